/*
 * Renders one of two settings rows as a composable lambda whose second argument is the Composer
 * and whose third is the changed flags: Max Quality for kind 0 and HDR Enhance for any other kind.
 * When enabled, the row shows On or Off from state, and its focus handler pushes the current state
 * into the view model. When disabled, it shows Unavailable with a focus handler that does nothing.
 * Clicks always go to onChange, so the caller decides what toggling does.
 */
package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import app.auth.AppSession as AppViewModel
import app.ui.settings.SettingsScreen

/**
 * state supplies both the On/Off label and the selected flag; enabled picks between the live row
 * and the Unavailable row.
 */
class QualityToggleItem(
    val enabled: Boolean,
    val onChange: () -> Unit,
    val viewModel: AppViewModel,
    val state: MutableState<Boolean>,
    val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    /**
     * p1 is not used; only the Composer and the changed flags are read.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the changed flags masked with 0x11 equal 0x10 and the composer reports it
                // may skip, the earlier output is kept and nothing below runs.
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (enabled) {
                        val sub = if (state.value) "On" else "Off"
                        val selected = state.value
                        // cache keeps one lambda across recompositions and rebuilds it only when
                        // the viewModel instance or the state object changes. The lambda reads
                        // state.value when called, so it sends the value current at focus time.
                        val onFocus: () -> Unit =
                            composer.cache(composer.changedInstance(viewModel) or composer.changed(state)) {
                                { SettingsCycleAction(viewModel, state, 1).invoke() }
                            }
                            // The changed argument is a fixed constant rather than one derived
                            // from the inputs.
                            SettingsScreen.optionRow(
                                group = "Max Quality",
                                label = sub,
                                selected = selected,
                                description = "Highest quality this device can play smoothly (up to 4K)",
                                onClick = onFocus,
                                onExit = onChange,
                                composer = composer,
                                changed = 3078
                            )
                    } else {
                        // Caching under a false key creates the empty handler once and then reuses
                        // it.
                        val onFocus: () -> Unit = composer.cache(false) { {} }
                        // selected is always false here, so the unavailable row never shows as
                        // chosen.
                        SettingsScreen.optionRow(
                            group = "Max Quality",
                            label = "Unavailable",
                            selected = false,
                            description = "Not available on this device",
                            onClick = onFocus,
                            onExit = onChange,
                            composer = composer,
                            changed = 1576374
                        )
                    }
                }
            }

            else -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same skip rule as the Max Quality branch.
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (enabled) {
                        val sub = if (state.value) "On" else "Off"
                        val selected = state.value
                        // Same caching keys as the quality handler, but this one calls setHdr.
                        val onFocus: () -> Unit =
                            composer.cache(composer.changedInstance(viewModel) or composer.changed(state)) {
                                { SettingsCycleAction(viewModel, state, 6).invoke() }
                            }
                            SettingsScreen.optionRow(
                                group = "HDR Enhance",
                                label = sub,
                                selected = selected,
                                description = "Richer color and contrast on SDR titles",
                                onClick = onFocus,
                                onExit = onChange,
                                composer = composer,
                                changed = 3078
                            )
                    } else {
                        val onFocus: () -> Unit = composer.cache(false) { {} }
                        SettingsScreen.optionRow(
                            group = "HDR Enhance",
                            label = "Unavailable",
                            selected = false,
                            description = "Not available on this device",
                            onClick = onFocus,
                            onExit = onChange,
                            composer = composer,
                            changed = 1576374
                        )
                    }
                }
            }
        }
    }
}
