/*
 * Draws the content first on every call, and only while visible() returns true strokes an outline
 * on top. The outline's corner value comes from shape.k_2 applied to canvasScope.e().
 */
package app.artwork

import A0.A
import A0.a
import A0.e
import A0.k
import E.a
import E.k_2
import h0.b
import h0.d
import i0.c
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.CornerRadius

class FocusRingDrawer(
    private val visible: () -> Boolean,
    private val widthDp: Float,
    private val shape: E.e_2,
) : (A0.L) -> Unit {
    override fun invoke(drawWithContent: A0.L) {
        drawWithContent.a()
        if (visible()) {
            val strokePx = drawWithContent.A(widthDp)
            val canvasScope = drawWithContent.k
            val cornerPx = shape.k_2.a(canvasScope.e(), drawWithContent)
            // With a 4 px stroke on a 100 by 60 area, the outline starts at 2, 2 and spans 96 by
            // 56, and its radius is derived from cornerPx minus 2 together with 0.0f.
            val inset = strokePx / 2.0f
            val radius = X4.z_2.v(cornerPx - inset, 0.0f)
            // The ring is drawn inside the bounds, inset by half the stroke width.
            k0.d_2.F(
                drawWithContent,
                i0.u_2.c,
                X4.z_2.j(inset, inset),
                Size(h0.f_2.d(canvasScope.e()) - strokePx, h0.f_2.b(canvasScope.e()) - strokePx),
                CornerRadius(radius, radius),
                k0.g_2(strokePx, 0.0f, 0, 0, 30),
                224,
            )
        }
    }
}
