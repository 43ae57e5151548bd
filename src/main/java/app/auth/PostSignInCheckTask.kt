/*
 * Runs while the first home bootstrap loads behind the loading screen: once the showcase shelves
 * are ready it ends the loading state through beginRefresh, so home shows while the rest loads.
 */
package app.auth

import kotlinx.coroutines.flow.first

internal suspend fun AppSession.PostSignInCheckTask() {
    catalogRepository.showcaseReady.first { it }
    if (loadingState.value) beginRefresh()
}
