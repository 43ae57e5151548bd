/*
 * Stores the painter and the n3.o_2 result of a successful load as an AsyncImagePainter.State,
 * equal to another SuccessState only when both fields are equal.
 */
package app.image

import coil.compose.AsyncImagePainter
import androidx.compose.ui.graphics.painter.Painter

/** A successful load. */
class SuccessState(
    val painter: Painter,
    val result: n3.o_2,
) : AsyncImagePainter.State() {
    override fun a(): Painter = painter

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessState) return false
        if (painter != other.painter) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // The mix matches ErrorState, result hash plus 31 times painter hash, but the painter here
        // is non-null and needs no zero fallback.
        val painterHash = painter.hashCode() * 31
        return result.hashCode() + painterHash
    }

    override fun toString(): String = "Success(painter=" + painter + ", result=" + result + ")"
}
