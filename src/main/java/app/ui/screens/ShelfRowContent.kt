/*
 * Renders one settings row inside a lazy list, with caseIndex choosing which setting it stands for
 * and whether it is drawn as a choice row or a toggle row. The current value is read from
 * valueState. The click or toggle handler is built from the session and remembered across
 * recompositions. onSelect is passed unchanged to whichever row is drawn. The caller must pair
 * each caseIndex with a state that holds the matching value type.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.auth.AppSession
import app.ui.settings.SettingsRows
import tv.tordanex.firetv.core.LiveFormat
import tv.tordanex.firetv.core.ScreenFit
import tv.tordanex.firetv.core.ShelfExpander

// One settings row per caseIndex: choice rows show the current label, toggle rows the current flag.
internal class ShelfRowContent(
    val onSelect: () -> Unit,
    val valueState: androidx.compose.runtime.MutableState<*>,
    val viewModel: AppSession,
    val caseIndex: Int
) {
    /**
     * Takes viewModel before valueState and only reorders them into the primary constructor, so
     * either argument order builds the same row.
     */
    constructor(
        onSelect: () -> Unit,
        viewModel: AppSession,
        valueState: androidx.compose.runtime.MutableState<*>,
        caseIndex: Int
    ) : this(onSelect, valueState, viewModel, caseIndex)

    @Composable
    fun invoke(item: LazyItemScope) {
        // The value types by index are: 0 is ShelfExpander, 4 is LiveFormat, 5 is ScreenFit, and
        // all others are Boolean. A mismatched state throws ClassCastException during composition.
        // Any index from 6 up, or below 0, lands in the last toggle row.
        when (this.caseIndex) {
            0 -> {
                val value = this.valueState.value as ShelfExpander
                val label = value.label
                // Choice actions receive valueState itself and are keyed on it as well as on the
                // session, so swapping in a different state object rebuilds the handler.
                val onClick = remember(this.valueState, this.viewModel) {
                    SettingsCycleAction(this.viewModel, this.valueState, 2)
                }
                SettingsRows.ChoiceRow("Shelf focus", label, this.onSelect, onClick)
            }

            1 -> {
                val valueBoolean = this.valueState.value as Boolean
                // Toggle actions receive only the session and a fixed number, so they are rebuilt
                // only when the session object changes. The flag shown still comes from
                // valueState.
                val onToggle = remember(this.viewModel) { SettingsCallbacks(this.viewModel, 4) }
                SettingsRows.ToggleRow("Show all countries", valueBoolean, this.onSelect, onToggle)
            }

            2 -> {
                val valueBoolean = this.valueState.value as Boolean
                val onToggle = remember(this.viewModel) { SettingsCallbacks(this.viewModel, 5) }
                SettingsRows.ToggleRow("Show adult categories", valueBoolean, this.onSelect, onToggle)
            }

            3 -> {
                val valueBoolean = this.valueState.value as Boolean
                val onToggle = remember(this.viewModel) { SettingsCallbacks(this.viewModel, 6) }
                SettingsRows.ToggleRow("Play next episode", valueBoolean, this.onSelect, onToggle)
            }

            4 -> {
                val value = this.valueState.value as LiveFormat
                val label = value.label
                val onClick = remember(this.valueState, this.viewModel) {
                    SettingsCycleAction(this.viewModel, this.valueState, 4)
                }
                SettingsRows.ChoiceRow("Live TV playback", label, this.onSelect, onClick)
            }

            5 -> {
                val value = this.valueState.value as ScreenFit
                val label = value.label
                val onClick = remember(this.valueState, this.viewModel) {
                    SettingsCycleAction(this.viewModel, this.valueState, 5)
                }
                SettingsRows.ChoiceRow("Screen fit", label, this.onSelect, onClick)
            }

            else -> {
                val valueBoolean = this.valueState.value as Boolean
                val onToggle = remember(this.viewModel) { SettingsCallbacks(this.viewModel, 7) }
                SettingsRows.ToggleRow("Compatible video mode", valueBoolean, this.onSelect, onToggle)
            }
        }
    }
}
