/*
 * Renders one settings row as the body of a lazy-list item and picks among four rows by kind:
 * preferred audio language, preferred subtitle language, library refresh and the update check.
 * Each branch reads its current value from the session, turns it into a title or subtitle and
 * keeps an action in the composer, so recomposition reuses that action until its inputs change.
 * Remembered slots sit inside matching startReplaceGroup and endReplaceGroup calls, and they must
 * be read in the same order on every pass because the composer matches them by position. Every row
 * ends in CatalogScreens.settingsRow with the caller's onClick and the cached action.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.auth.AppSession
import app.auth.SessionActions
import app.ui.settings.SettingsRows as CatalogScreens
import tv.tordanex.firetv.core.LanguageMatch
import tv.tordanex.firetv.core.UpdatePhase
import tv.tordanex.firetv.core.downloadStatusLine

/**
 * kind selects the row: 0 is the audio language, 1 is the subtitle language, 2 is the library
 * refresh, and any other value is the update row.
 */
class SettingsItemContent(
    val viewModel: AppSession,
    val onClick: () -> Unit,
    val kind: Int,
) : (LazyItemScope, Composer, Int) -> Unit {

    /**
     * This constructor fixes kind at 2, so a caller that passes only a click handler and a session
     * gets the library refresh row.
     */
    constructor(onClick: () -> Unit, viewModel: AppSession) : this(viewModel, onClick, 2)

    override fun invoke(holderItem: LazyItemScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When the masked changed flags equal 16 and the composer is skipping, the whole
                // group is skipped and the output from the last pass stays on screen.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val preferredAudio = P.d_2.y(viewModel.integrationsStore.preferredAudioLang, composer)
                    composer.startReplaceGroup(-2019637457)
                    // The list of language codes is built only on the first composition, which
                    // Composer.Empty marks, and is then reused from the slot on every later pass.
                    var langAction = composer.rememberedValue()
                    if (langAction === Composer.Empty) {
                        // The leading empty code stands for Auto, so the first entry in the list
                        // always means no explicit preference.
                        val languageCodes = listOf("")
                        langAction = languageCodes + LanguageMatch.choices.map { it.first }
                        composer.updateRememberedValue(langAction)
                    }
                    val languages1 = langAction as List<String>
                    composer.endReplaceGroup()
                    val subtitle1: String
                    // An empty stored code shows Auto and leaves explicitValue false, while a code
                    // such as one from LanguageMatch.choices shows its display name and marks the
                    // row as explicit.
                    if (preferredAudio.value.length == 0) {
                        subtitle1 = "Auto"
                    } else {
                        subtitle1 = LanguageMatch.displayName(preferredAudio.value)
                    }
                    val explicitValue = preferredAudio.value.length > 0
                    composer.startReplaceGroup(-2019626494)
                    // The picker action is rebuilt when the list instance, the value holder or the
                    // session changes; otherwise the cached lambda is reused and stays stable
                    // across recompositions.
                    val invalid = composer.changedInstance(languages1) or
                        composer.changed(preferredAudio) or
                        composer.changedInstance(viewModel)
                    var pickerAction = composer.rememberedValue()
                    if (invalid || pickerAction === Composer.Empty) {
                        // The last argument is 0 here and 1 in the subtitle branch, so the two
                        // rows share one action class.
                        pickerAction = AudioSubtitleCycler(languages1, viewModel, preferredAudio, 0)
                        composer.updateRememberedValue(pickerAction)
                    }
                    val languagePickerAction1 = pickerAction as () -> Unit
                    composer.endReplaceGroup()
                    CatalogScreens.settingsRow(
                        "Preferred audio language", subtitle1, explicitValue, null, null,
                        onClick, languagePickerAction1, composer, 6, 24,
                    )
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val preferredSub = P.d_2.y(viewModel.integrationsStore.preferredSubtitleLang, composer)
                    composer.startReplaceGroup(-2019616624)
                    var langAction1 = composer.rememberedValue()
                    if (langAction1 === Composer.Empty) {
                        // The subtitle list places an off code right after the Auto entry, so it
                        // has one more fixed choice than the audio list.
                        val languages0 = listOf("", "off")
                        langAction1 = languages0 + LanguageMatch.choices.map { it.first }
                        composer.updateRememberedValue(langAction1)
                    }
                    val languages2 = langAction1 as List<String>
                    composer.endReplaceGroup()
                    val value = preferredSub.value
                    // For example, "" maps to Auto, "off" maps to Off, and any other code maps to
                    // its display name; only "" leaves explicitValue1 false, so "off" counts as an
                    // explicit choice.
                    val subtitle0 = if (value == "") {
                        "Auto"
                    } else if (value == "off") {
                        "Off"
                    } else {
                        LanguageMatch.displayName(preferredSub.value)
                    }
                    val explicitValue1 = preferredSub.value.length > 0
                    composer.startReplaceGroup(-2019601341)
                    val invalid = composer.changedInstance(languages2) or
                        composer.changed(preferredSub) or
                        composer.changedInstance(viewModel)
                    var pickerAction = composer.rememberedValue()
                    if (invalid || pickerAction === Composer.Empty) {
                        pickerAction = AudioSubtitleCycler(languages2, viewModel, preferredSub, 1)
                        composer.updateRememberedValue(pickerAction)
                    }
                    val languagePickerAction2 = pickerAction as () -> Unit
                    composer.endReplaceGroup()
                    CatalogScreens.settingsRow(
                        "Preferred subtitle language", subtitle0, explicitValue1, null, null,
                        onClick, languagePickerAction2, composer, 6, 24,
                    )
                }
            }
            2 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1619723135)
                    // The labels in this row are constants, so the session is the only input that
                    // can make the cached action stale.
                    val invalid = composer.changedInstance(viewModel)
                    var label = composer.rememberedValue()
                    if (invalid || label === Composer.Empty) {
                        label = SessionActions(viewModel, 8)
                        composer.updateRememberedValue(label)
                    }
                    val label1 = label as () -> Unit
                    composer.endReplaceGroup()
                    CatalogScreens.settingsRow(
                        "Refresh library", "Optional \u2014 updates on its own", false, null, null,
                        onClick, label1, composer, 438, 24,
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val updateState = P.d_2.y(viewModel.updateChecker.state, composer)
                    val uiState = updateState.value
                    val phase = uiState.phase
                    // The when covers every UpdatePhase and turns the phase into the row title;
                    // for example, Failed with a null message falls back to "Check failed".
                    val subtitle1 = when (phase) {
                        UpdatePhase.Idle -> "Check for updates"
                        UpdatePhase.Checking -> "Checking\u2026"
                        UpdatePhase.Available -> "Update ${uiState.remote?.versionName ?: ""} available"
                        UpdatePhase.Downloading -> downloadStatusLine(
                            uiState.bytesReceived,
                            uiState.bytesTotal,
                        )
                        UpdatePhase.Ready -> "Ready to install"
                        UpdatePhase.Failed -> uiState.message ?: "Check failed"
                    }
                    // The row is marked only in the Available and Ready phases.
                    val explicitValue2 = uiState.phase === UpdatePhase.Available || uiState.phase === UpdatePhase.Ready
                    composer.startReplaceGroup(1619792267)
                    // The action is keyed on the state holder and the session, so it is rebuilt
                    // whenever either one changes.
                    val invalid = composer.changed(updateState) or composer.changedInstance(viewModel)
                    var label2 = composer.rememberedValue()
                    if (invalid || label2 === Composer.Empty) {
                        label2 = SettingsCycleAction(viewModel, updateState, 3)
                        composer.updateRememberedValue(label2)
                    }
                    val label4 = label2 as () -> Unit
                    composer.endReplaceGroup()
                    // In this row the phase text is the title and the subtitle is empty.
                    CatalogScreens.settingsRow(
                        subtitle1, "", explicitValue2, null, null,
                        onClick, label4, composer, 48, 24,
                    )
                }
            }
        }
    }
}
