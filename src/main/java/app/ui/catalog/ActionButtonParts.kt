/*
 * The pieces ActionButtons draws its three buttons with: the style of the text button, the
 * contents of the text, filled and toggle buttons (run by the button as composable lambdas), the
 * toggle's pop and glow when it changes, the glow ring's layer and the toggle's semantics, and the
 * name of the focus host that withFocusHandler reports to when a screen provides one.
 */
package app.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Colours of ActionButtons.TextButton: translucent (the default), the brand accent, solid white, or none. */
enum class ButtonStyle { Glass, Brand, Solid, Plain }

/** Runs [content] on the composer a button hands its content lambda. */
private fun composeOn(composer: Composer, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 0)
}

/** The text button's content: the icon, when there is one, before the label. */
class LabelContent(
    private val icon: ImageVector?,
    private val label: String,
    private val kind: Int,
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) = composeOn(composer) {
        Row(
            Modifier.align(scope).padding(horizontal = 22.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) Icon(icon, null)
            Text(label, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
        }
    }

    private fun Modifier.align(scope: BoxScope) = with(scope) { align(Alignment.Center) }
}

/** The filled round button's content: its icon centred in a square of [size] dp, the label as its description. */
class IconLabelContent(
    private val icon: ImageVector?,
    private val label: String?,
    private val size: Float,
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) = composeOn(composer) {
        Box(Modifier.size(size.dp), contentAlignment = Alignment.Center) {
            if (icon != null) Icon(icon, label)
        }
    }
}

/** The toggle's content: its icon in [tint], scaled by the pop animation, centred in a square of [size] dp. */
class ToggleContent(
    private val size: Float,
    private val scale: Animatable<Float, AnimationVector1D>,
    private val icon: ImageVector?,
    private val tint: Color,
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) = composeOn(composer) {
        Box(Modifier.size(size.dp), contentAlignment = Alignment.Center) {
            if (icon != null) Icon(icon, null, Modifier.scale(scale.value), tint = tint)
        }
    }
}

/**
 * Runs when the toggle's checked state changes: the first run (the button's first composition)
 * only marks that it has run; later ones pop the icon and, on checking, flash the glow ring.
 */
class ToggleAnimation(
    private val checked: Boolean,
    private val scale: Animatable<Float, AnimationVector1D>,
    private val started: MutableState<Any?>,
    private val glow: Animatable<Float, AnimationVector1D>,
    private val continuation: Any?,
) : i4.e_2 {
    private val body: suspend (Any?) -> Unit = {
        if (started.value != true) {
            started.value = true
        } else {
            coroutineScope {
                launch {
                    scale.animateTo(1.25f, tween(120))
                    scale.animateTo(1f, tween(180))
                }
                if (checked) {
                    glow.snapTo(1f)
                    glow.animateTo(0f, tween(450))
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? = (body as (Any?, Any?) -> Any?)(scope, continuation)
}

/** The glow ring's layer: as opaque as the glow is strong. */
class GlowLayer(private val kind: Int, private val glow: Float) : i4.c_2 {
    override fun invoke(p1: Any?): Any? {
        (p1 as GraphicsLayerScope).alpha = glow.coerceIn(0f, 1f)
        return Unit
    }
}

/** The toggle's semantics: the text of its current state as its description, and whether it is checked. */
class ToggleSemantics(private val text: String?, private val checked: Boolean) : i4.c_2 {
    override fun invoke(p1: Any?): Any? {
        val receiver = p1 as SemanticsPropertyReceiver
        if (text != null) receiver.contentDescription = text
        receiver.selected = checked
        return Unit
    }
}

/**
 * Where a screen that provides one (ActionButtons.defaultStyle) learns which of its buttons holds
 * focus, so it can put focus back on that button later: the layer's PlaybackController, the same
 * focus host its cards report to.
 */
typealias FocusCoordinator = PlaybackController
