/*
 * Binds the library store to the credential id (null when there is none), then syncs it using the
 * session token.
 */
package app.auth

import tv.tordanex.firetv.core.IptvCredential

internal class LibrarySync(
    private val auth: AppSession,
    private val credential: IptvCredential?,
) {

    suspend fun run() {
        auth.libraryStore.bind(credential?.id)
        auth.libraryStore.syncWithAccount(auth.api, auth.sessionStore.token)
    }
}
