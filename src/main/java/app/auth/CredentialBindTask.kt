/*
 * Loads a line the user switched to as sign-in loads its line: the library store is bound to the
 * line and synced with the account, then the line's home is restored from its snapshot or
 * bootstrapped from its panel and the home rebuilt (HomeCacheBootstrapCoroutine). switchLine has
 * already bound the catalog to the line; the load is claimed at once, so a prefetch of the same
 * bind (LibraryActions) leaves it to this task.
 */
package app.auth

import tv.tordanex.firetv.core.IptvCredential

internal suspend fun CredentialBindTask(session: AppSession, credential: IptvCredential) {
    session.homeLoadStarted = true
    LibrarySync(session, credential).run()
    session.HomeCacheBootstrapCoroutine()
}
