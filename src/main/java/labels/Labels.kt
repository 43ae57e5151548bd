/*
 * Labels.drawText as TextBlock (mode 0) restarts it: the search panel's one-line status label
 * ("Searching …", SearchingLabel) at the screen's scale, on the caller's composer.
 */
package labels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.screens.SearchingLabel

object Labels {
    @JvmStatic
    fun drawText(scale: Float, changed: Int, composer: Composer, modifier: Modifier, text: String) {
        val b: @Composable () -> Unit = { SearchingLabel(scale, modifier, text) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
