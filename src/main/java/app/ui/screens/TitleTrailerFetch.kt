/*
 * Fetches a title's trailer and returns null when the call throws or the trailer has no watchUrl,
 * so any non-null result carries one.
 */
package app.ui.screens

import tv.tordanex.firetv.core.IntegrationsApi
import tv.tordanex.firetv.core.TitleTrailer

internal class TitleTrailerFetch(
    private val integrations: IntegrationsApi,
    private val isMovie: Boolean,
    private val titleId: String,
) {
    suspend fun fetch(): TitleTrailer? = runCatching { integrations.trailer(!isMovie, titleId) }
        .getOrNull()?.takeIf { it.watchUrl != null }
}
