/*
 * Runs one session command chosen by action. Each command either changes AppSession fields
 * directly or hands a task to t4.A_2.t with the session scope. Some codes share work: 3 and 4 both
 * call refresh, and 8 and every unknown code start a ReloadTask.
 */
package app.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.tordanex.firetv.core.AccountStatus

class SessionActions(val viewModel: AppSession, val action: Int) : i4.a_2 {
    override fun a(): Any? {
        val unit = Unit
        val viewModel = viewModel
        when (action) {
            0 -> {
                // The old accountSyncJob gets d(null) before the new result is stored, so the
                // field holds only the newest AccountSyncTask.
                viewModel.foregroundJob?.cancel(null)
                viewModel.foregroundJob = viewModel.scope.launch { AccountSyncTask(viewModel) }
            }
            1 -> {
                // Only this call passes A4.d_2.m and 2 in place of null and 3.
                viewModel.scope.launch(Dispatchers.IO) { viewModel.catalogRepository.refreshLibrary() }
            }
            2 -> viewModel._showAvatarPickerPrompt.value = false
            3 -> viewModel.refreshAccount()
            4 -> viewModel.refreshAccount()
            5 -> viewModel.integrationsStore.clearTrakt()
            6 -> viewModel.integrationsStore.clearSimkl()
            7 -> {
                // editingSource is cleared before the sources flag is set, so the sources panel
                // opens with no source chosen.
                viewModel.editingSource.value = null
                viewModel.mutableSourcesOpen.value = true
            }
            8 -> {
                viewModel.scope.launch { viewModel.catalogRepository.ensureLibrary(force = true) }
            }
            9 -> {
                // Sign out: stop running jobs, clear the stored session and reset all state.
                viewModel.credentialJob?.cancel(null)
                viewModel.catalogJob?.cancel(null)
                // loadJob is set to null before d(null) runs on the old value, so the field no
                // longer refers to it.
                val pendingJob = viewModel.libraryJob
                viewModel.libraryJob = null
                pendingJob?.cancel(null)
                viewModel._refreshingNow.value = false
                val store = viewModel.sessionStore
                store.clearSession()
                viewModel.catalogRepository.bind(null)
                viewModel.notificationsStore.bind(null)
                viewModel.userState.value = null
                viewModel.accountStatusState.value = AccountStatus.NONE
                viewModel.applyCredentials(emptyList(), true)
                val credentials = store.loadCustomCredentials().toList()
                viewModel._credentials.value = credentials
                // Auth state turns SIGNED_OUT before the panel flags are cleared, and SignOutTask
                // starts last, after all local state is reset.
                viewModel.appState.value = AuthState.SIGNED_OUT
                val closed = false
                viewModel.mutableDiagnosticsOpen.value = closed
                viewModel.mutableRemoteOpen.value = closed
                viewModel.mutableEpgSettingsOpen.value = closed
                viewModel.mutableSourcesOpen.value = closed
                viewModel.editingSource.value = null
                viewModel.scope.launch { SignOutTask(viewModel) }
            }
            else -> {
                viewModel.scope.launch { viewModel.catalogRepository.ensureLibrary(force = true) }
            }
        }
        return unit
    }
}
