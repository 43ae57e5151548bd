/*
 * Bundles a parent BoxScope with an image painter and its drawing settings. Every BoxScope call
 * goes to the parent, so content can use Box layout modifiers.
 */
package app.image

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

/**
 * As a data class, its equality and copy cover all eight properties, while toString is written out
 * by hand with its own label.
 */
data class SubcomposeImageScope(
    val parentScope: BoxScope,
    val painter: ImagePainter,
    val contentDescription: String?,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?,
    val clipToBounds: Boolean,
) : BoxScope by parentScope {

    // The receiver modifier is forwarded; the alignment is appended to it.
    override fun Modifier.align(alignment: Alignment): Modifier {
        // Runs align inside the parent scope so the parent Box resolves the alignment.
        return with(parentScope) {
            this@align.align(alignment)
        }
    }

    override fun toString(): String {
        return "RealSubcomposeAsyncImageScope(parentScope=$parentScope, painter=$painter, " +
            "contentDescription=$contentDescription, alignment=$alignment, contentScale=$contentScale, " +
            "alpha=$alpha, colorFilter=$colorFilter, clipToBounds=$clipToBounds)"
    }
}
