/*
 * Runs one session command chosen by action. Each command either changes AppSession fields
 * directly or hands a task to t4.A_2.t with the session scope. Some codes share work: 3 and 4 both
 * call refresh, and 8 and every unknown code start a ReloadTask.
 */
package app.auth

import tv.tordanex.firetv.core.AccountStatus

class SessionActions(val viewModel: AppSession, val action: Int) : i4.a_2 {
    override fun a(): Any? {
        val unit = U3.y_2.a
        val viewModel = viewModel
        when (action) {
            0 -> {
                // The old accountSyncJob gets d(null) before the new result is stored, so the
                // field holds only the newest AccountSyncTask.
                viewModel.accountSyncJob?.d(null)
                viewModel.accountSyncJob = t4.A_2.t(viewModel.scope, null, null, AccountSyncTask(viewModel, null), 3)
            }
            1 -> {
                // Only this call passes A4.d_2.m and 2 in place of null and 3.
                t4.A_2.t(viewModel.scope, A4.d_2.m, null, RefreshTask(viewModel, null), 2)
            }
            2 -> viewModel.dialog.dismiss()
            3 -> viewModel.refresh()
            4 -> viewModel.refresh()
            5 -> viewModel.trackers.clearTrakt()
            6 -> viewModel.trackers.clearSimkl()
            7 -> {
                // editingSource is cleared before the sources flag is set, so the sources panel
                // opens with no source chosen.
                viewModel.editingSource.g(null)
                viewModel.mutableSourcesOpen.i(null, true)
            }
            8 -> {
                t4.A_2.t(viewModel.scope, null, null, ReloadTask(viewModel, null), 3)
            }
            9 -> {
                // Sign out: stop running jobs, clear the stored session and reset all state.
                viewModel.pollJob?.d(null)
                viewModel.watchJob?.d(null)
                // loadJob is set to null before d(null) runs on the old value, so the field no
                // longer refers to it.
                val pendingJob = viewModel.loadJob
                viewModel.loadJob = null
                pendingJob?.d(null)
                viewModel.lastSync = null
                val store = viewModel.sessionStore
                store.clearSession()
                viewModel.catalogRepository.bind(null)
                viewModel.sourceBinder.bind(null)
                viewModel.accountInfo.g(null)
                viewModel.accountStatus.g(AccountStatus.NONE)
                viewModel.applyCredentials(V3.v_2.k_2, true)
                val credentials = V3.m_2.e1(store.loadCustomCredentials())
                viewModel.customCredentials.g(credentials)
                // Auth state turns SIGNED_OUT before the panel flags are cleared, and SignOutTask
                // starts last, after all local state is reset.
                viewModel.mutableAuthState.i(null, AuthState.SIGNED_OUT)
                val closed = false
                viewModel.mutableDiagnosticsOpen.i(null, closed)
                viewModel.mutableRemoteOpen.i(null, closed)
                viewModel.mutableEpgSettingsOpen.i(null, closed)
                viewModel.mutableSourcesOpen.i(null, closed)
                viewModel.editingSource.g(null)
                t4.A_2.t(viewModel.scope, null, null, SignOutTask(viewModel, null), 3)
            }
            else -> {
                t4.A_2.t(viewModel.scope, null, null, ReloadTask(viewModel, null), 3)
            }
        }
        return unit
    }
}
