/*
 * The Settings screen's option row as the quality toggles call it on their composer: a group title
 * (Max Quality, HDR Enhance) with its current label (On, Off or Unavailable), marked while the
 * option is selected, and a description under the title. A click runs onClick; onExit takes
 * D-pad Left, as on every other settings row.
 */
package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object SettingsScreen {
    fun optionRow(
        group: String,
        label: String,
        selected: Boolean,
        description: String,
        onClick: () -> Unit,
        onExit: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val b: @Composable () -> Unit = {
            SettingsRows.SettingRow(group, label, selected, description, null, onExit, onClick)
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
