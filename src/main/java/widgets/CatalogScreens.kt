/*
 * widgets.CatalogScreens.SectionHeader, the catalog section heading StorageActionLambda restarts
 * (missing from the first commit, written from that caller): one bold line of title.
 * OptionRow and ExpandableSection are the rows app.ui.catalog.CatalogActionLambda restarts (modes 4
 * and 5): OptionRow is the settings toggle row (title, On/Off, Left hands onExit, a click the
 * flipped value to onToggle); ExpandableSection, missing from the first commit and written from
 * that caller, a focusable heading whose click runs onToggle and, while expanded, its content in a
 * column below, handed that column's scope and the expanded flag.
 */
package widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.ui.settings.SettingsRows

object CatalogScreens {
    @Suppress("UNCHECKED_CAST")
    private fun run(composer: Composer, b: @Composable () -> Unit) = (b as (Composer, Int) -> Unit).invoke(composer, 0)

    @JvmStatic
    @Composable
    fun SectionHeader(title: String, modifier: Modifier) {
        Text(title, modifier, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }

    @JvmStatic
    fun OptionRow(title: String, checked: Boolean, onExit: () -> Any?, onToggle: (Any?) -> Any?, composer: Composer, changed: Int) =
        run(composer) { SettingsRows.ToggleRow(title, checked, { onExit() }, { onToggle(it) }) }

    @JvmStatic
    fun ExpandableSection(
        expanded: Boolean,
        title: String,
        onToggle: () -> Any?,
        content: Function4<Any?, Any?, Any?, Any?, Any?>,
        composer: Composer,
        changed: Int,
    ) = run(composer) {
        Column(Modifier.fillMaxWidth()) {
            Surface(
                onClick = { onToggle() },
                modifier = Modifier.fillMaxWidth(),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = Color.Transparent,
                    contentColor = Color.White,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.Black,
                ),
            ) {
                Row(Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
                    Text(if (expanded) "▾ " else "▸ ", fontSize = 18.sp)
                    Text(title, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
            if (expanded) {
                Column(Modifier.fillMaxWidth().padding(start = 16.dp)) {
                    content.invoke(this, expanded, currentComposer, 0)
                }
            }
        }
    }
}
