/*
 * Status screens the root screen calls with its own composer: the loading screen, which plays the
 * splash while the session boots, and the tools and diagnostics panels. Each entry takes the
 * caller's composer and runs its composable on it.
 */
package screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.auth.AppSession
import app.ui.screens.SplashLogoContent
import theme.AppTheme

object StatusScreens {
    /**
     * The splash runs from 0 to the start of its closing flash (2.5) in as many seconds, then
     * holds the logo until the session leaves BOOTING.
     */
    private const val SPLASH_HOLD = 2.5f

    fun LoadingScreen(changed: Int, composer: Composer) {
        val b: @Composable () -> Unit = { Loading() }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    fun ToolsScreen(onClose: () -> Any?, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { Tools(onClose) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    fun DiagnosticsScreen(session: AppSession, onClose: () -> Any?, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { Diagnostics(session, onClose) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    fun Loading() {
        val progress = remember { Animatable(0f) }
        LaunchedEffect(Unit) {
            progress.animateTo(SPLASH_HOLD, tween((SPLASH_HOLD * 1000).toInt(), easing = LinearEasing))
        }
        val splash = SplashLogoContent(progress.value)
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize().background(AppTheme.background),
            contentAlignment = Alignment.Center,
        ) {
            splash.invoke(this, currentComposer, 0)
        }
    }

    @Composable
    fun Tools(onClose: () -> Any?) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("Tools", fontSize = 28.sp)
        }
    }

    @Composable
    fun Diagnostics(session: AppSession, onClose: () -> Any?) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("Diagnostics", fontSize = 28.sp)
        }
    }
}
