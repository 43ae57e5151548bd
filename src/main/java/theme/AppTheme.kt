/*
 * The app's theme: a dark material3 colour scheme around the red accent, and the background the
 * root screen paints. Content is the entry MainContent calls with its own composer; it runs the
 * themed wrapper, a real composable, on that composer.
 */
package theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import app.ui.theme.Palette

object AppTheme {
    val background = Color(0xFF0E0E12)
    private val surface = Color(0xFF16161A)

    private val colors = darkColorScheme(
        primary = Palette.Accent,
        onPrimary = Color.White,
        background = background,
        onBackground = Color.White,
        surface = surface,
        onSurface = Color.White,
    )

    fun Content(content: @Composable () -> Unit, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { Themed(content) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** Text and icons default to white on the dark background. */
    @Composable
    fun Themed(content: @Composable () -> Unit) {
        MaterialTheme(colorScheme = colors) {
            CompositionLocalProvider(LocalContentColor provides Color.White, content = content)
        }
    }
}
