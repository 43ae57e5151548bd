/*
 * Stores the optional painter and the n3.e_2 result of a failed load as an
 * AsyncImagePainter.State, with equality and hashing over both fields.
 */
package app.image

import coil.compose.AsyncImagePainter
import androidx.compose.ui.graphics.painter.Painter

/** A failed load. */
class ErrorState(
    val painter: Painter?,
    val result: n3.e_2,
) : AsyncImagePainter.State() {
    override fun a(): Painter? = painter

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false
        if (painter != other.painter) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is result's hash plus 31 times the painter's hash, and a null painter counts as
        // 0. For example, painter hash 2 and result hash 5 give 67.
        val painterHash = (painter?.hashCode() ?: 0) * 31
        return result.hashCode() + painterHash
    }

    override fun toString(): String = "Error(painter=" + painter + ", result=" + result + ")"
}
