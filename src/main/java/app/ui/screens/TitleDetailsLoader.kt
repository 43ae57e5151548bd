/*
 * Fills three caller-owned Compose states with a title's ratings, certification and trailer. Each
 * comes from its own helper using the same integrations, media type and id, and only certification
 * also receives extraId.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import tv.tordanex.firetv.core.IntegrationsApi
import tv.tordanex.firetv.core.TitleCertification
import tv.tordanex.firetv.core.TitleRatings
import tv.tordanex.firetv.core.TitleTrailer

internal class TitleDetailsLoader(
    private val integrations: IntegrationsApi,
    private val isMovie: Boolean,
    private val titleId: String,
    private val extraId: String?,
    private val ratingsState: MutableState<TitleRatings?>,
    private val certificationState: MutableState<TitleCertification?>,
    private val trailerState: MutableState<TitleTrailer?>,
) {
    /**
     * The deferreds are children of the passed scope, so cancelling it cancels all three. If a
     * helper throws, its await rethrows and the states after it keep their old values.
     */
    suspend fun load(scope: CoroutineScope) {
        // Fetch ratings, certification and trailer in parallel, then publish
        // each result in that order as it is awaited.
        val ratingsDeferred = scope.async {
            RatingsLoader(integrations, !isMovie, titleId).load()
        }
        val certificationDeferred = scope.async {
            CertificationLoader(integrations, !isMovie, titleId, extraId).load()
        }
        val trailerDeferred = scope.async { TitleTrailerFetch(integrations, isMovie, titleId).fetch() }
        // Because results are awaited in a fixed order, a fast trailer still waits for ratings and
        // certification before it is published.
        ratingsState.value = ratingsDeferred.await()
        certificationState.value = certificationDeferred.await()
        trailerState.value = trailerDeferred.await()
    }
}
