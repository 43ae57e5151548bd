/*
 * Reports playback progress for catalog items to Trakt and Simkl. Each action builds one JSON body
 * from the item's TMDB id, kind, episode numbers and progress. It then launches one IO coroutine
 * per provider that has a token, so the calls run independently and are never awaited. Items that
 * can't be identified produce no body and are skipped silently.
 */
package tv.tordanex.firetv.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

class ScrobbleService(
  private val store: IntegrationsStore,
  private val api: IntegrationsApi,
  private val scope: CoroutineScope,
) {
  /**
   * Tests the store flags and whether a body can be built at all; progress plays no part in that
   * test, so zero is passed.
   */
  fun canScrobble(item: CatalogItem): Boolean =
    (store.hasTrakt || store.hasSimkl) && payload(item, progress = 0.0) != null

  fun start(item: CatalogItem, progress: Double) = send(ScrobbleAction.START, item, progress)
  fun pause(item: CatalogItem, progress: Double) = send(ScrobbleAction.PAUSE, item, progress)
  fun stop(item: CatalogItem, progress: Double) = send(ScrobbleAction.STOP, item, progress)

  /** Called on every library change; the integrations bridge has no watchlist endpoint, so there is nothing to send. */
  fun syncWatchlist() = Unit

  private fun send(action: ScrobbleAction, item: CatalogItem, progress: Double) {
    val body = payload(item, progress) ?: return
    // An empty token counts as absent, so a provider whose flag is set but whose token is blank
    // gets no request.
    val traktToken = store.traktAccessToken.value.ifEmpty { null }
    val simklToken = store.simklAccessToken.value.ifEmpty { null }
    if (traktToken == null && simklToken == null) return
    traktToken?.let {
      scope.launch(Dispatchers.IO) { api.scrobble(ScrobbleProvider.TRAKT, it, action, body) }
    }
    simklToken?.let {
      scope.launch(Dispatchers.IO) { api.scrobble(ScrobbleProvider.SIMKL, it, action, body) }
    }
  }

  private fun payload(item: CatalogItem, progress: Double): JsonObject? {
    if (item.kind == CatalogKind.LIVE) return null
    // Only a positive integer id after trimming counts: " 42 " gives 42, while "0" or "abc" drops
    // the event.
    val id = item.tmdbId?.trim()?.toLongOrNull()?.takeIf { it > 0 } ?: return null
    // Progress arrives as a fraction and is sent as a clamped percentage.
    val clampedProgress = (progress * 100.0).coerceIn(0.0, 100.0)
    // Series items also need both a season and an episode number; if either is missing, nothing is
    // sent.
    if (item.kind == CatalogKind.SERIES) {
      val season = item.season ?: return null
      val episode = item.episodeNum ?: return null
      return buildJsonObject {
        put("show", buildJsonObject { put("ids", buildJsonObject { put("tmdb", JsonPrimitive(id)) }) })
        put("episode", buildJsonObject { put("season", JsonPrimitive(season)); put("number", JsonPrimitive(episode)) })
        put("progress", JsonPrimitive(clampedProgress))
      }
    }
    return buildJsonObject {
      put("movie", buildJsonObject { put("ids", buildJsonObject { put("tmdb", JsonPrimitive(id)) }) })
      put("progress", JsonPrimitive(clampedProgress))
    }
  }
}
