/*
 * Loads full detail for one catalog item into the screen's Compose state holders. It starts the
 * title-art loader concurrently, resolves movie or series detail from the Xtream client, waits for
 * the art job, and then, for non-live items, applies TMDB art and fetches credits. Every remote
 * call is wrapped in runCatching, so a failure leaves the placeholder item or an empty list
 * instead of throwing. Loading flags are cleared in stages so parts of the screen can settle
 * independently.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.CreditHeadshot
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TmdbArt
import tv.tordanex.firetv.core.XtreamClient

class ItemDetailLoader2(
    private val session: AppSession,
    private val item: CatalogItem,
    private val isLoadingDetails: MutableState<Boolean>,
    private val isLoadingArt: MutableState<Boolean>,
    private val artState: MutableState<TitleArt?>,
    private val selectedItem: MutableState<CatalogItem>,
    private val episodesState: MutableState<List<CatalogItem>>,
    private val isLoadingCredits: MutableState<Boolean>,
    private val creditsState: MutableState<List<CreditHeadshot>>,
) {
    suspend fun run(scope: CoroutineScope) {
        val tmdb: TmdbArt = session.tmdbArt
        val client: XtreamClient? = session.catalogRepository.xtream()
        // Without an Xtream client, both detail and art flags are cleared and nothing else runs,
        // not even the art loader.
        if (client == null) {
            isLoadingDetails.value = false
            isLoadingArt.value = false
            return
        }
        // Launched in the caller's scope so title art loads while the detail request below is in
        // flight.
        val artJob = scope.launch { TitleArtLoader(item, session, artState, selectedItem, isLoadingArt)() }
        when (item.kind) {
            CatalogKind.LIVE -> {
                // Live channels have no VOD/series detail to resolve.
            }
            CatalogKind.MOVIES -> {
                // VOD info replaces the placeholder item; on failure the placeholder stays.
                runCatching { client.vodInfo(item.id, item) }.getOrNull()?.let { selectedItem.value = it }
            }
            CatalogKind.SERIES -> {
                // The series detail replaces the placeholder item and provides
                // the episode list.
                val detail = runCatching { client.seriesDetail(item.id, item) }.getOrNull()
                detail?.show?.let { selectedItem.value = it }
                // A failed request yields an empty episode list rather than keeping any previous
                // one.
                episodesState.value = detail?.episodes ?: emptyList()
                // Only the series branch clears isLoadingDetails within this method.
                isLoadingDetails.value = false
            }
        }
        // Wait for the title art job before loading TMDB data.
        artJob.join()

        if (item.kind == CatalogKind.LIVE) {
            isLoadingArt.value = false
            return
        }

        // VOD/series: TMDB art settles the hero first, then the credits.
        runCatching { tmdb.artFor(selectedItem.value, true) }.getOrNull()?.let { art ->
            artState.value = art
            // The logo is copied only when non-blank, so an art result without a logo never wipes
            // an existing one.
            if (!art.logo.isNullOrBlank()) {
                selectedItem.value = selectedItem.value.copy(logoUrl = art.logo)
            }
        }
        isLoadingArt.value = false
        isLoadingCredits.value = true
        // A thrown or null result becomes an empty credits list.
        creditsState.value = runCatching { tmdb.creditsFor(selectedItem.value) }.getOrNull() ?: emptyList()
        isLoadingCredits.value = false
    }
}
