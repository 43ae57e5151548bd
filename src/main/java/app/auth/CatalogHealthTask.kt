/*
 * Keeps the active line's catalog whole while the app is active: every 30 minutes it asks the
 * repository to ensure the library, which re-crawls only missing, partly loaded or expired
 * categories (all of them once the 6-hour playlist TTL has passed) and is ignored while a crawl
 * runs. launchCatalogSync cancels it when the app turns inactive or the session ends.
 */
package app.auth

import kotlinx.coroutines.delay

private const val CATALOG_CHECK_MS = 30 * 60_000L

internal suspend fun CatalogHealthTask(session: AppSession) {
    while (true) {
        delay(CATALOG_CHECK_MS)
        session.catalogRepository.ensureLibrary()
    }
}
