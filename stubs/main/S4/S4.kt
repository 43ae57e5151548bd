/*
 * Bridge (not app code): R8 name of Compose ui's painterResource as the decompiled code calls it
 * with an explicit composer (l_2.y(res, composer)).
 */
package S4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

object l_2 {
    @Suppress("UNCHECKED_CAST")
    fun y(res: Int, composer: Composer): Painter {
        val b: @Composable () -> Painter = { painterResource(res) }
        return (b as (Composer, Int) -> Painter).invoke(composer, 0)
    }
}
