/*
 * Refreshes the signed-in account when the app comes to the foreground: it reloads the user and
 * status and the line list from the app backend, as SessionRestore does, and restarts the home
 * load only when the active line changed. A 401 or 403 signs out; other failures keep the session.
 */
package app.auth

import tv.tordanex.firetv.core.AppApiException

internal suspend fun AccountSyncTask(session: AppSession) {
    val token = session.sessionStore.token?.takeIf { it.isNotBlank() } ?: return
    try {
        val (user, status) = session.api.me(token)
        session.userState.value = user
        session.accountStatusState.value = status
        session.sessionStore.saveUser(user)
        session.sessionStore.accountStatus = status
        // An empty server list falls back to the stored lines, so the account lines are not dropped.
        val fresh = session.api.credentials(token).ifEmpty {
            session.sessionStore.loadAccountCredentials() + session.sessionStore.loadCustomCredentials()
        }
        val before = session.activeCredentialState.value
        session.applyCredentials(session.syncCustomCredentials(fresh), force = false)
        if (!session.sameCredential(before, session.activeCredentialState.value)) session.refreshAccount()
    } catch (e: AppApiException) {
        if (e.statusCode == 401 || e.statusCode == 403) {
            session.sessionStore.clearSession()
            session.catalogRepository.bind(null)
            session.loadingState.value = false
            session.appState.value = AuthState.SIGNED_OUT
        }
    } catch (_: Exception) {
        // Network and parse failures keep the current session; the next activation retries.
    }
}
