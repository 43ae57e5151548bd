/*
 * Restores a saved session at startup. With no token, the app goes signed out. If a cached user
 * and credentials exist, the app is signed in from cache at once, and the server is then queried
 * for the user, status and credentials. Without a cache, the signed-in state waits for that
 * response. A 401 or 403 clears the stored session; other failures sign out only when no cache was
 * used.
 */
package app.auth

import tv.tordanex.firetv.catalog.ContentRegion
import tv.tordanex.firetv.core.AppApiException
import tv.tordanex.firetv.core.Avatars

internal class SessionRestore(
    private val auth: AppSession,
) {

    suspend fun run() {
        val token = auth.sessionStore.token
        if (token.isNullOrBlank()) {
            auth.appState.value = AuthState.SIGNED_OUT
            return
        }

        val cachedUser = auth.sessionStore.loadUser()
        val cachedAccountCreds = auth.sessionStore.loadAccountCredentials()
        // Needs a cached user plus at least one account or custom credential; a cached user alone
        // does not count.
        val hasCachedSession = cachedUser != null && (cachedAccountCreds.isNotEmpty() || auth.sessionStore.loadCustomCredentials().isNotEmpty())
        if (hasCachedSession && cachedUser != null) {
            auth.userState.value = cachedUser
            auth.accountStatusState.value = auth.sessionStore.accountStatus
            auth.applyCredentials(cachedAccountCreds, force = true)
            auth.appState.value = AuthState.SIGNED_IN
            auth.notificationsStore.bind(token)
            auth.updateAvatarFlags()
            auth.refreshAccount()
            auth.launchCredentialSync()
            auth.launchCatalogSync()
        }

        try {
            val me = auth.api.me(token)
            val user = me.first
            val status = me.second
            auth.userState.value = user
            auth.catalogRepository.contentRegion = ContentRegion.Companion.fromCode(user.contentRegion)
            auth.catalogRepository.contentFilter = user.contentFilter
            auth.accountStatusState.value = status
            auth.sessionStore.saveUser(user)
            auth.sessionStore.accountStatus = status
            val fresh = auth.api.credentials(token)
            // An empty server list falls back to the stored account and custom credentials
            // combined.
            val accountCreds = fresh.ifEmpty {
                auth.sessionStore.loadAccountCredentials() + auth.sessionStore.loadCustomCredentials()
            }
            val resolved = auth.syncCustomCredentials(accountCreds)
            if (!hasCachedSession) {
                auth.applyCredentials(resolved, force = true)
                auth.appState.value = AuthState.SIGNED_IN
                auth.notificationsStore.bind(token)
                auth.updateAvatarFlags()
                auth.refreshAccount()
                auth.launchCredentialSync()
                auth.launchCatalogSync()
            } else {
                val before = auth.activeCredentialState.value
                auth.applyCredentials(resolved, force = false)
                // Avatar flags are recomputed when the fresh user's avatar is unknown and no
                // avatar update is pending.
                if (!Avatars.isKnown(auth.userState.value?.avatar) && !auth.avatarPendingState.value) {
                    auth.updateAvatarFlags()
                }
                if (!auth.sameCredential(before, auth.activeCredentialState.value)) {
                    auth.refreshAccount()
                }
            }
        } catch (e: AppApiException) {
            val code = e.statusCode
            // Only auth rejections discard a cached session; for example, a 500 leaves the cached
            // sign-in in place.
            if (code == 401 || code == 403) {
                auth.sessionStore.clearSession()
                auth.catalogRepository.bind(null)
                auth.loadingState.value = false
                auth.appState.value = AuthState.SIGNED_OUT
            } else if (!hasCachedSession) {
                auth.appState.value = AuthState.SIGNED_OUT
            }
        } catch (e: Exception) {
            // Any other error leaves a cached session signed in.
            if (!hasCachedSession) {
                auth.appState.value = AuthState.SIGNED_OUT
            }
        }
    }
}
