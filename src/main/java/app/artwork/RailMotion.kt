/*
 * Motion shared by the home rails: Easing is the curve their fades run on; CardHighlight is the
 * card highlight the two-step focus pulses step through between frames.
 */
package app.artwork

import androidx.compose.animation.core.FastOutSlowInEasing

internal val Easing: androidx.compose.animation.core.Easing = FastOutSlowInEasing

internal object CardHighlight
