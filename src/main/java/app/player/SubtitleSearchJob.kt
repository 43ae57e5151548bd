/*
 * Waits for a source key, searches subtitles by key or title, and publishes ranked results to
 * seekSource, optionally auto-loading the best match. After each suspension it returns if the
 * session changed or the player was released, so stale searches never touch the current one.
 * Failures become a Failed state; cancellation is rethrown so the coroutine still stops.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.IntegrationsStore
import tv.tordanex.firetv.core.LanguageMatch
import java.util.concurrent.CancellationException

private suspend fun subtitleSearchJob(requestId: Int, controller: VideoPlayer, item: CatalogItem, silent: Boolean, language: String, s: IntegrationsStore) {
    try {
        // Give the source key a moment to appear; if it is still blank, wait once
        // more and read it again.
        delay(700); if (requestId != controller.sessionId || controller.released) return
        var hash = controller.sourceKey
        if (hash.isNullOrBlank()) {
            delay(1_200); if (requestId != controller.sessionId || controller.released) return
            hash = controller.sourceKey
        }
        controller.seekSource.value = SubtitleLoadState.Loading
        val appContainer = controller.appContainer
        // The requested language leads, then the configured list with blanks and duplicates
        // dropped: "en" with "fr, en,," gives "en,fr".
        val languages = (setOf(language) + s.searchLanguages.split(',').map { it.trim() }.filter { it.isNotEmpty() })
            .toList().joinToString(",")
        val found = appContainer.integrationsApi.searchSubtitles(
            // Search by title only when there is no source key.
            if (hash.isNullOrBlank()) item.seriesTitle ?: item.title else null,
            hash,
            if (item.isEpisode) item.season else null,
            if (item.isEpisode) item.episodeNum else null,
            languages,
            item.isEpisode,
            null,
        )
        if (requestId != controller.sessionId || controller.released) return
        // Preferred-language results first, at most 30.
        val hits = found.sortedBy { !LanguageMatch.matches(language, it.language, it.label) }.take(30)
        controller.seekSource.value =
            if (hits.isEmpty()) SubtitleLoadState.Failed("No subtitles found.") else Results(hits)
        controller.setTrackEpoch(controller.trackEpoch.intValue + 1)
        if (silent) return
        // Auto-load the first match for the preferred language unless a subtitle
        // is already settled.
        if (controller.subtitleChosen && controller.externalSubtitleId == null &&
            controller.pendingSubtitleId.value == null) return
        // When no result matches the language the results stay listed and nothing is loaded.
        controller.onSubtitleDownloaded(hits.firstOrNull { LanguageMatch.matches(language, it.language, it.label) } ?: return)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Only report failures for the current session.
        if (requestId != controller.sessionId) return
        controller.seekSource.value = SubtitleLoadState.Failed(e.message ?: "Subtitle search failed.")
        controller.setTrackEpoch(controller.trackEpoch.intValue + 1)
    }
}

/** The subtitle search as VideoPlayer launches it. */
class SubtitleSearchJob(val requestId: Int, val controller: VideoPlayer, val item: CatalogItem, val silent: Boolean, val language: String, val s: IntegrationsStore, cont: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = subtitleSearchJob(requestId, controller, item, silent, language, s)
}
