/*
 * Bridge (not app code): X4.z_2 and X4.b_2 are R8 static-merged classes. z_2 holds activity
 * compose's BackHandler(enabled, onBack) on the caller's composer as a, coerceAtMost as x, and the
 * app's update dialog as o; b_2.s is
 * Modifier.clip(shape) and b_2.o Modifier.border(width.dp, color, shape).
 */
package X4

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object z_2 {
    fun z(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    fun a(enabled: Boolean, onBack: () -> Any?, composer: Composer, changed: Int, default: Int) {
        val isEnabled = if (default and 1 != 0) true else enabled
        val b: @Composable () -> Unit = { androidx.activity.compose.BackHandler(isEnabled) { onBack() } }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    fun x(value: Float, max: Float): Float = value.coerceAtMost(max)
    /** coerceIn(min, max). */
    fun A(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
    /** coerceAtLeast(min). */
    fun v(value: Float, min: Float): Float = value.coerceAtLeast(min)
    /** Offset(x, y). */
    fun j(x: Float, y: Float): androidx.compose.ui.geometry.Offset = androidx.compose.ui.geometry.Offset(x, y)

    /**
     * z_2.o(state, checker, onAccept, onDismiss, composer, changed) is the app's own update dialog,
     * merged by R8 into this class; it runs app.ui.screens.UpdateDialog on the caller's composer.
     */
    fun o(
        state: tv.tordanex.firetv.core.UpdateState,
        checker: tv.tordanex.firetv.core.AppUpdateChecker,
        onAccept: () -> Any?,
        onDismiss: () -> Any?,
        composer: Composer,
        changed: Int,
    ) {
        val b: @Composable () -> Unit = { app.ui.screens.UpdateDialog(state, checker, onAccept, onDismiss) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

object b_2 {
    fun s(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
    fun o(modifier: Modifier, width: Float, color: Color, shape: Shape): Modifier = modifier.border(width.dp, color, shape)
    /** clipToBounds. */
    fun t(modifier: Modifier): Modifier = modifier.clipToBounds()
    /** BitmapPainter(image) (kind 1: the whole image at the default filter quality). */
    fun a(image: androidx.compose.ui.graphics.ImageBitmap, kind: Int): androidx.compose.ui.graphics.painter.BitmapPainter =
        androidx.compose.ui.graphics.painter.BitmapPainter(image)
    /** Dialog(onDismissRequest, properties, content) on the caller's composer (null properties: the defaults). */
    @Suppress("UNCHECKED_CAST")
    fun c(onDismiss: () -> Any?, properties: androidx.compose.ui.window.DialogProperties?, content: @Composable () -> Unit, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = {
            androidx.compose.ui.window.Dialog({ onDismiss() }, properties ?: androidx.compose.ui.window.DialogProperties(), content)
        }
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

/**
 * x.e(horizontalAlignment, content, composer, changed, default): a Column with the given
 * horizontal alignment around content, on the caller's composer.
 */
object x {
    /** R8 merged two app functions here: the indicator weight and the slot-to-index map of the windowed rows. */
    fun D(count: Int, scale: Float, focus: Float, index: Int): Float = app.artwork.indicatorWeight(count, scale, focus, index)
    fun G(slot: Int, range: IntRange, slotCount: Int): Int = app.layout.slotItemIndex(slot, range, slotCount)

    fun e(alignment: androidx.compose.ui.Alignment.Horizontal, content: @Composable () -> Unit, composer: Composer, changed: Int, default: Int) {
        val b: @Composable () -> Unit = {
            androidx.compose.foundation.layout.Column(horizontalAlignment = alignment) { content() }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
