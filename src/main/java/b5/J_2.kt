/*
 * The content of a rail tab pill (ShellScreens.NavigationRail) under its R8 name: the tab's label
 * at 15, semibold when the tab is selected, with 18 of padding at each side.
 */
package b5

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

class J_2(private val label: String, private val selected: Boolean) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = {
            with(scope) {
                Text(
                    label,
                    modifier = Modifier.align(Alignment.Center).padding(horizontal = 18.dp),
                    fontSize = 15.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
