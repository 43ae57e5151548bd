/*
 * Chooses the catalog repository's see-all query for the series, live or movies hub from kind, and
 * returns its result for the title held in titleState.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogKind

class HubSeeAllLoader(
    private val titleState: MutableState<String?>,
    private val container: AppSession,
    private val kind: CatalogKind,
    private val limit: Int,
) {
    // Every kind other than series and live falls back to the movies hub
    suspend fun run() = when (kind) {
        // titleState must be non-null before run is called; a null title throws on whichever
        // branch is taken.
        CatalogKind.SERIES -> container.catalogRepository.seriesHubSeeAllItems(titleState.value!!, limit)
        CatalogKind.LIVE -> container.catalogRepository.liveHubSeeAllItems(titleState.value!!, limit)
        else -> container.catalogRepository.moviesHubSeeAllItems(titleState.value!!, limit)
    }
}
