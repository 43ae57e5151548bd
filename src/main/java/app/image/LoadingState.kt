/*
 * Stores the optional painter of a load in progress as an AsyncImagePainter.State, with equality
 * and hashing over that painter alone and a null painter hashing to 0.
 */
package app.image

import coil.compose.AsyncImagePainter
import androidx.compose.ui.graphics.painter.Painter

/** A load in progress. */
class LoadingState(
    val painter: Painter?,
) : AsyncImagePainter.State() {
    override fun a(): Painter? = painter

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingState) return false
        if (painter != other.painter) return false
        return true
    }

    override fun hashCode(): Int = painter?.hashCode() ?: 0

    override fun toString(): String = "Loading(painter=" + painter + ")"
}
