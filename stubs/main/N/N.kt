/*
 * Bridge (not app code): the R8 name of Compose material3's ProgressIndicatorKt: f_2.a(modifier,
 * color, strokeWidth, trackColor, strokeCap, composer, changed) is the indeterminate
 * CircularProgressIndicator.
 */
package N

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

object f_2 {
    fun a(modifier: Modifier, color: Color, strokeWidth: Float, trackColor: Color, strokeCap: Int, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = {
            CircularProgressIndicator(modifier, color, strokeWidth.dp, trackColor, when (strokeCap) { 0 -> StrokeCap.Butt; 1 -> StrokeCap.Round; else -> StrokeCap.Square })
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
