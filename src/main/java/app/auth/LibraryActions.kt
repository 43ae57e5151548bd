/*
 * The library work that AppSession.applyCredentials starts for the line it picked. prefetchAll binds
 * the library store to the line and syncs it (LibrarySync), then loads the line's home
 * (HomeCacheBootstrapCoroutine) unless a load has started since the bind: sign-in, restore and the
 * account sync follow applyCredentials with refreshAccount and an added line with a switch
 * (CredentialBindTask), while a line removed in the sources panel has only this prefetch. The
 * session registers itself here when it is built.
 */
package app.auth

import tv.tordanex.firetv.core.IptvCredential

internal object LibraryActions {
    lateinit var session: AppSession

    suspend fun prefetchAll(credential: IptvCredential?) {
        LibrarySync(session, credential).run()
        // Signed out (a stored custom line picked at sign-out) nothing is loaded.
        if (credential != null && !session.homeLoadStarted && session.state.value == AuthState.SIGNED_IN) {
            session.HomeCacheBootstrapCoroutine()
        }
    }
}
