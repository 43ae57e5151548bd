/*
 * Small blocks under their R8 name, chosen by kind: 12 is a frame callback that only marks that a
 * frame passed (ActionButtons.retryUntilSuccess waits for one before each focus attempt); 13 is
 * the focus properties of ActionButtons.applyFocusModifier's group, which itself takes no focus,
 * only its children do; 26 is the layer of the trailer player's video, composited offscreen so the
 * trailer's fade applies to the video view too.
 */
package E4

import androidx.compose.ui.focus.FocusProperties

class l_2(private val kind: Int) : i4.c_2 {
    override fun invoke(p1: Any?): Any? {
        if (kind == 13) (p1 as FocusProperties).canFocus = false
        if (kind == 26) (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).compositingStrategy =
            androidx.compose.ui.graphics.CompositingStrategy.Offscreen
        return Unit
    }
}
