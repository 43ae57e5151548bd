/*
 * Bridge (not app code): R8 names of Compose animation-core as the decompiled code uses them.
 * d_2.m is a Float tween(duration, delay, easing) with the library's defaults for the bits set in
 * mask (2 delay, 4 easing), and z_2 holds easing curves: b the
 * standard FastOutSlowIn curve, c the linear one.
 */
package t

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

object d_2 {
    fun m(durationMillis: Int, delayMillis: Int, easing: Easing, mask: Int): TweenSpec<Float> =
        tween(durationMillis, if (mask and 2 != 0) 0 else delayMillis, if (mask and 4 != 0) FastOutSlowInEasing else easing)

    /** The same with the easing left out (null): the standard curve. */
    fun m(durationMillis: Int, delayMillis: Int, easing: Any?, mask: Int): TweenSpec<Float> =
        m(durationMillis, delayMillis, (easing as Easing?) ?: FastOutSlowInEasing, mask)
}

/** g_2.a is animateFloatAsState(target, spec, label) on the caller's composer. */
object g_2 {
    @Suppress("UNCHECKED_CAST")
    fun a(
        targetValue: Float, animationSpec: androidx.compose.animation.core.AnimationSpec<Float>, label: String,
        composer: androidx.compose.runtime.Composer, changed: Int, default: Int,
    ): androidx.compose.runtime.State<Float> {
        val b: @androidx.compose.runtime.Composable () -> androidx.compose.runtime.State<Float> = {
            androidx.compose.animation.core.animateFloatAsState(targetValue, animationSpec, label = label)
        }
        return (b as (androidx.compose.runtime.Composer, Int) -> androidx.compose.runtime.State<Float>).invoke(composer, 0)
    }
}

object z_2 {
    val b: Easing = FastOutSlowInEasing
    val c: Easing = LinearEasing
}

/** The animatable's current value under its R8 name. */
fun Animatable<Float, AnimationVector1D>.d(): Float = value

/** u_2(a, b, c): the cubic Bézier easing (a, b, c, 1). */
fun u_2(a: Float, b: Float, c: Float): Easing = CubicBezierEasing(a, b, c, 1f)
