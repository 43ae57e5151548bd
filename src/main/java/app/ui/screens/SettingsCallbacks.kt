/*
 * Runs one settings action, chosen by the kind fixed at construction. The single argument is cast
 * to the type that action needs: a String for subtitle languages and stored keys, a Boolean for
 * toggles, or a DisposableEffectScope for device linking. A mismatched argument fails with a
 * ClassCastException at the cast. Every kind except 3 returns Unit.
 */
package app.ui.screens

import androidx.compose.runtime.DisposableEffectScope
import app.auth.AppSession as AppViewModel
import kotlinx.coroutines.launch
import tv.tordanex.firetv.core.IptvCredential

class SettingsCallbacks(
    val viewModel: AppViewModel,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> viewModel.integrationsStore.setOpenSubtitlesLanguages(p as String)
            1 -> viewModel.integrationsStore.saveByokKeys(geminiKey = p as String)
            2 -> viewModel.integrationsStore.saveByokKeys(deepgramKey = p as String)
            3 -> {
                // Start the link job unless one is already running.
                val job = viewModel.deviceLinkJob
                // Reusing an active job keeps repeated effect entries from starting parallel
                // polls. A finished or cancelled job is replaced.
                if (job == null || !job.isActive) {
                    viewModel.deviceLinkJob = viewModel.scope.launch { viewModel.pollDeviceLink() }
                }
                // The dispose callback cancels whatever job is stored at disposal time, which
                // stops polling when the effect leaves composition.
                return (p as DisposableEffectScope).onDispose { viewModel.deviceLinkJob?.cancel() }
            }
            4 -> {
                val on = p as Boolean
                viewModel.settingsStore.setShowAllCountries(on)
                // Both the stored preference and the repository are updated, so the choice
                // persists and also applies to the current catalog.
                viewModel.catalogRepository.setShowAllCountries(on)
            }
            5 -> {
                val on = p as Boolean
                viewModel.settingsStore.setShowAdult(on)
                viewModel.catalogRepository.setShowAdult(on)
                // Rebind the catalog for the active credential and refresh.
                val binding: IptvCredential? = viewModel.activeCredentialState.value
                if (binding != null) {
                    viewModel.bindCatalog(binding)
                    // The rebind has already cleared the catalog's ready flag; the refreshing flag
                    // is cleared so the account refresh shows its loading state, as after sign-in.
                    viewModel._refreshingNow.value = false
                    viewModel.refreshAccount()
                }
            }
            6 -> viewModel.settingsStore.setAutoplayNext(p as Boolean)
            else -> viewModel.settingsStore.setSoftwareVideo(p as Boolean)
        }
        return Unit
    }
}
