/*
 * Builds a TitleDetailsLoader for one title and hands it to t4.A.g, giving it the ratings,
 * certification and trailer states to fill. The TMDB id is read from the current itemState,
 * falling back to the artwork's id. The region comes from the signed-in user flow and is null when
 * that flow holds no user.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import kotlinx.coroutines.coroutineScope
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TitleCertification
import tv.tordanex.firetv.core.TitleRatings
import tv.tordanex.firetv.core.TitleTrailer
import tv.tordanex.firetv.core.tmdbIdOrNull

class IntegrationSyncJob(
    private val item: CatalogItem,
    private val session: AppSession,
    private val itemState: MutableState<CatalogItem>,
    private val artState: MutableState<TitleArt?>,
    private val isMovie: Boolean,
    private val ratingsState: MutableState<TitleRatings?>,
    private val certificationState: MutableState<TitleCertification?>,
    private val trailerState: MutableState<TitleTrailer?>,
) {
    suspend fun run() {
        val tmdb = itemState.value.tmdbId.tmdbIdOrNull()
            ?: (artState.value?.tmdbId).tmdbIdOrNull()
        // Live entries and titles with no usable id return before any loader is built.
        if (item.kind == CatalogKind.LIVE || tmdb == null) return
        coroutineScope {
            TitleDetailsLoader(
                integrations = session.integrationsApi,
                isMovie = isMovie,
                titleId = tmdb,
                extraId = session.user.value?.contentRegion,
                ratingsState = ratingsState,
                certificationState = certificationState,
                trailerState = trailerState,
            ).load(this)
        }
    }
}
