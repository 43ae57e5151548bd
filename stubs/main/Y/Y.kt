/*
 * Bridge (not app code): R8 name of Compose foundation's ImageKt (c_2.m = Image(painter, …)) with
 * an explicit composer; the default bits (3 alignment, 5 alpha, 6 colorFilter) give the library's
 * own defaults.
 */
package Y

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

object c_2 {
    @Suppress("UNCHECKED_CAST")
    fun m(
        painter: Painter, contentDescription: String?, modifier: Modifier?, alignment: Alignment?,
        contentScale: ContentScale?, alpha: Float, colorFilter: ColorFilter?,
        composer: Composer, changed: Int, default: Int,
    ) {
        fun given(bit: Int) = (default and (1 shl bit)) == 0
        val b: @Composable () -> Unit = {
            Image(
                painter, contentDescription,
                if (given(2)) modifier ?: Modifier else Modifier,
                if (given(3)) alignment ?: Alignment.Center else Alignment.Center,
                if (given(4)) contentScale ?: ContentScale.Fit else ContentScale.Fit,
                if (given(5)) alpha else 1.0f,
                if (given(6)) colorFilter else null,
            )
        }
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
