/*
 * The setup screen's splash ring: the splash backdrop (RippleCanvasDraw's glow, rings and streak)
 * played once from 0 to the start of the closing flash. ComposableInvoker restarts it with its
 * kind; a new kind plays the ring again from the start.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

object SetupScreen {
    /** The splash screen, as PlaybackOptionAction restarts it: the loading screen's splash (StatusScreens). */
    @JvmStatic
    fun SplashScreen(changed: Int, composer: androidx.compose.runtime.Composer) = screens.StatusScreens.LoadingScreen(changed, composer)

    // The decompiled restart lambda calls this from Java with its composer and change mask.
    @JvmStatic
    @Composable
    fun SplashRing(kind: Int) {
        val progress = remember(kind) { Animatable(0f) }
        LaunchedEffect(kind) {
            progress.animateTo(2.5f, tween(2500, easing = LinearEasing))
        }
        // The ring's unit is the splash logo's edge at its largest (190 px at most).
        val unit = with(LocalDensity.current) { 95.dp.toPx() }.coerceIn(110f, 190f)
        val time = progress.value
        Canvas(Modifier.fillMaxSize(), onDraw = remember(unit, time) { RippleCanvasDraw(unit, time) })
    }
}
