/*
 * Restores the home cache and, by whether it comes back fresh, stale or absent, sets the
 * avatar-prompt and loading flags and refreshes or bootstraps the catalog, while a background task
 * runs on IO alongside; it then restarts the art prefetch on the view model's scope.
 */
package app.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import tv.tordanex.firetv.catalog.HomeCacheState

suspend fun AppSession.HomeCacheBootstrapCoroutine() = coroutineScope {
    homeLoadStarted = true
    // Started before the cache restore and awaited once the home setup is done.
    val backgroundTask = launch(Dispatchers.IO) { HomeBackgroundTask() }
    when (catalogRepository.restoreHomeCache()) {
        HomeCacheState.FRESH -> {
            _showAvatarPickerPrompt.value = false
            catalogRepository.ensureLibrary(force = true)
        }
        HomeCacheState.STALE -> {
            // The prompt is raised only when neither the missing nor the pending avatar flag is
            // set.
            if (!_avatarPickerMissing.value && !avatarPendingState.value) {
                _showAvatarPickerPrompt.value = true
            }
            catalogRepository.bootstrapHome()
        }
        HomeCacheState.NONE -> {
            _showAvatarPickerPrompt.value = false
            if (!_refreshingNow.value) {
                loadingState.value = true
            }
            // This child runs only while bootstrapHome runs; the finally cancels it even when
            // bootstrap throws.
            val guard = launch { PostSignInCheckTask() }
            try {
                catalogRepository.bootstrapHome()
            } finally {
                guard.cancel()
                if (catalogRepository.showcaseReady.value && loadingState.value) {
                    beginRefresh()
                }
            }
        }
    }
    catalogRepository.refreshSpotlight(scope)
    libraryJob?.cancel()
    // Launched on scope rather than this coroutineScope, so it outlives the call; the previous job
    // is cancelled first.
    libraryJob = scope.launch(Dispatchers.IO) { HomeArtPrefetchCoroutine() }
    backgroundTask.join()
}
