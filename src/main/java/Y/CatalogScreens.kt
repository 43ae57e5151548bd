/*
 * The empty-state message of a screen: a title with a line under it, centred. showEmptyState is
 * the form DispatchLambda's restart calls it by (the composer and the changed flags last).
 */
package Y

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

object CatalogScreens {
    @JvmStatic
    fun showEmptyState(title: String, subtitle: String, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { EmptyState(title, subtitle) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    fun EmptyState(title: String, subtitle: String) {
        Column(
            Modifier.fillMaxWidth().padding(48.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(title, color = Color.White, fontSize = 20.sp)
            Text(subtitle, color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)
        }
    }
}
