/*
 * Fetches ratings for one title id from IntegrationsApi and returns null instead of throwing when
 * the request fails.
 */
package app.ui.screens

import tv.tordanex.firetv.core.IntegrationsApi
import tv.tordanex.firetv.core.TitleRatings

class RatingsLoader(
    private val api: IntegrationsApi,
    private val refresh: Boolean,
    private val titleId: String,
) {
    suspend fun load(): TitleRatings? = runCatching { api.ratings(refresh, titleId) }.getOrNull()
}
