/*
 * Turns a catalog item into a stream URL, builds a media item from it and starts the player, then
 * launches background loads for the item's kind. Reconnect reuses the playing item and, where
 * there is one, its current position. A fresh open picks candidate extensions, a resume point and
 * the active item. Each launched job receives generation so it can tell whether a newer open has
 * replaced it.
 */
package app.player

import F1.*
import N1.*
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import kotlinx.coroutines.CoroutineScope
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.launch
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.tmdbIdOrNull
import java.util.Collections
import com.google.common.collect.ImmutableList

//  ━━━━━  open a stream  ━━━━━

/** Resolves the item, builds its stream URL and hands it to the player. */
private suspend fun VideoPlayer.openStream(item: CatalogItem, reconnect: Boolean, generation: Int, restart: Boolean) {
    val client = appContainer.catalogRepository.xtream()
    if (client == null) {
        fallbackDone("No active subscription on this device.", "no line bound")
        return
    }
    val resolved: CatalogItem? = if (reconnect) currentItem else resolveEpisode(client, item) // reconnect reopens what's playing
    if (generation != sessionId) return // a newer open superseded us
    if (resolved == null) {
        fallbackDone("This title has no episodes available yet.", "series without episodes")
        return
    }
    currentItemState.value = resolved

    if (!reconnect) {
        // Set only on a fresh open. It falls back to fallbackTmdbId when the item's own id gives
        // null.
        sourceKey = tmdbIdOrNull(resolved.tmdbId) ?: tmdbShowId
        // Candidate container extensions, the title's own first; none for live.
        playlist = if (resolved.kind == CatalogKind.LIVE) emptyList()
                   else (buildSet {
                       // buildSet keeps insertion order and drops duplicates. A container
                       // extension of " MKV " yields mkv, mp4, avi, ts.
                       resolved.containerExtension?.trim()?.lowercase()
                           ?.takeIf { it.isNotEmpty() }?.let { add(it) }
                       addAll(listOf("mp4", "mkv", "avi", "ts"))
                   }.toList())
    }

    // The same shift decides both the URL and which start rule applies.
    val shift = playerHolder.value
    val url = if (shift != null && resolved.kind == CatalogKind.LIVE) {
        // Timeshift (catch-up) playback of a live channel.
        client.timeshiftUrl(resolved.id, shift.startSecs, shift.minutes, shift.startText)
    } else when (resolved.kind) {
        CatalogKind.LIVE -> client.liveUrl(resolved.id, liveExtension)
        CatalogKind.MOVIES -> client.movieUrl(resolved.id, streamExtension(resolved))
        CatalogKind.SERIES -> client.seriesEpisodeUrl(resolved.id, streamExtension(resolved))
    }

    val start: Long = when {
        shift != null -> when {
            // Keeps the value of player.A() only when it is positive; otherwise uses the same
            // start value as a fresh open.
            reconnect -> player.A().takeIf { it > 0 } ?: C.TIME_UNSET
            else -> C.TIME_UNSET
        }
        resolved.kind != CatalogKind.LIVE -> when {
            reconnect -> player.A().takeIf { it > 0 } ?: C.TIME_UNSET
            // Resume 3 s before the saved position unless restarting.
            else -> if (restart) C.TIME_UNSET
                    else (appContainer.libraryStore.progressFor(resolved))
                        ?.let { ((it.positionSecs - 3.0).coerceAtLeast(0.0) * 1000).toLong() }
                        ?: C.TIME_UNSET
        }
        else -> C.TIME_UNSET // live
    }
    val noTracks = ImmutableList.of<MediaItem.SubtitleConfiguration>()

    val uri = url?.let { Uri.parse(it) }
    // An explicit HLS mime type is set only for non-timeshift live streams with the m3u8
    // extension; every other case passes null.
    val mime = if (resolved.kind == CatalogKind.LIVE && shift == null && liveExtension == "m3u8")
        "application/x-mpegURL" else null
    val subtitle = externalSubtitle
    val tracks = if (subtitle != null) ImmutableList.of(subtitle) else noTracks
    // With no URL there is no local configuration, so the media item is built without one.
    val mediaItem = MediaItem.Builder().setMediaId("").setUri(uri).setMimeType(mime).setSubtitleConfigurations(tracks).build()

    Log.i("SCPlayer", "open ${resolved.key} ext=${streamExtension(resolved)} start=$start reconnect=$reconnect")
    // Recorded just before the player receives the new items.
    openedAt = SystemClock.elapsedRealtime()
    val items = ImmutableList.of(mediaItem)
    player.g0()
    val sources = player.s(items)
    player.g0()
    player.T(sources, 0, start, false)

    // HDR Enhance: apply the video effect when supported and enabled.
    hdrSuppressed = false
    if (hdrEnhanceSupported && appContainer.settingsStore.hdrEnhance.value) {
        // If player.Y throws, setHdrActive is not called and hdrEnhanceApplied ends false.
        try {
            player.Y(listOf(CanvasEffect))
            setHdrColorMode(true)
            hdrEnhanceApplied = true
        } catch (t: Throwable) {
            Log.w("SCPlayer", "HDR Enhance prime failed", t)
            hdrEnhanceApplied = false
        }
    } else {
        hdrEnhanceApplied = false
        setHdrColorMode(false)
    }
    player.O()
    player.V(true)

    // Shown only for a fresh open that resumes past zero, such as "Resumed at" formatTime(122500).
    if (start != C.TIME_UNSET && start > 0 && !reconnect) showToast("Resumed at ${formatTime(start)}", 2200L)

    // Skipped on reconnect, so reopening does not rebind or relaunch lookups.
    if (!reconnect) {
        appContainer.selectedItem = resolved
        appContainer.bindCatalog()
        when (resolved.kind) {
            CatalogKind.MOVIES -> {
                // The lookup runs only when no id could be derived above.
                if (sourceKey == null) {
                    scope.launch { loadVodInfo(generation, this@openStream, client, resolved) }
                }
            }
            CatalogKind.LIVE -> {
                appContainer.scope.launch { RememberRecentCoroutine(this@openStream, resolved).run() }
                // During timeshift the choices are emptied and the live detail loads are skipped.
                if (playerHolder.value != null) {
                    siblingItems.value = emptyList()
                } else {
                    scope.launch { loadEpg(generation, this@openStream, client, resolved) }
                    scope.launch { loadSiblings(this@openStream, resolved, generation) }
                }
            }
            CatalogKind.SERIES -> {
                scope.launch { loadSeriesDetail(resolved, this@openStream, generation, client) }
            }
        }
    }
}

/** The open as VideoPlayer launches it; autoResume false starts from the beginning. */
class OpenStreamJob(val player: VideoPlayer, val reconnect: Boolean, val item: CatalogItem, val generation: Int, val autoResume: Boolean, cont: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = player.openStream(item, reconnect, generation, !autoResume)
}
