/*
 * Fetches intro segments for a series, passing season and episode only for episodes. Errors and
 * empty results become null and are dropped, and segments from an outdated session are never
 * written to introSegments.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.CatalogItem

private suspend fun introSegmentsFetch(
    requestId: Int,
    controller: VideoPlayer,
    seriesId: String,
    item: CatalogItem,
    positionMs: Long,
) {
    val segments = runCatching {
        controller.appContainer.integrationsApi
            .intro(
                seriesId,
                season = if (item.isEpisode) item.season else null,
                episode = if (item.isEpisode) item.episodeNum else null,
                durationMs = positionMs,
            )
            ?.takeUnless { it.isEmpty }
    }.getOrNull()
    // Only the current session's segments are applied.
    if (requestId != controller.sessionId || segments == null) return
    controller.introSegments.value = segments
}

/** The intro-segment fetch as VideoPlayer launches it. */
class IntroSegmentsFetch(val requestId: Int, val controller: VideoPlayer, val seriesId: String, val item: CatalogItem, val durationMs: Long, cont: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = introSegmentsFetch(requestId, controller, seriesId, item, durationMs)
}
