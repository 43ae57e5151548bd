/*
 * Turns a catalog item into a stream URL, builds a media item from it and starts the player, then
 * launches background loads for the item's kind. Reconnect reuses the playing item and, where
 * there is one, its current position. A fresh open picks candidate extensions, a resume point and
 * the active item. Each launched job receives generation so it can tell whether a newer open has
 * replaced it.
 */
package app.player

import android.net.Uri
import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.launch
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.tmdbIdOrNull
import java.util.Collections

//  ━━━━━  open a stream  ━━━━━

/** Resolves the item, builds its stream URL and hands it to the player. */
private suspend fun VideoPlayer.openStream(item: CatalogItem, reconnect: Boolean, generation: Int, restart: Boolean) {
    val client = appContainer.catalogRepository.xtream()
    if (client == null) {
        failOpen("No active subscription on this device.", "no line bound")
        return
    }
    val resolved: CatalogItem? = if (reconnect) playingItem() else resolveItem(client, item) // reconnect reopens what's playing
    if (generation != openGeneration) return // a newer open superseded us
    if (resolved == null) {
        failOpen("This title has no episodes available yet.", "series without episodes")
        return
    }
    currentItem.value = resolved

    if (!reconnect) {
        // Set only on a fresh open. It falls back to fallbackTmdbId when the item's own id gives
        // null.
        gTitle = tmdbIdOrNull(resolved.tmdbId) ?: fallbackTmdbId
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
    val shift = activeTimeshift()
    val url = if (shift != null && resolved.kind == CatalogKind.LIVE) {
        // Timeshift (catch-up) playback of a live channel.
        client.timeshiftUrl(resolved.id, shift.start, shift.duration, shift.format)
    } else when (resolved.kind) {
        CatalogKind.LIVE -> client.liveUrl(resolved.id, liveExtension)
        CatalogKind.MOVIE -> client.movieUrl(resolved.id, extensionFor(resolved))
        CatalogKind.SERIES -> client.seriesEpisodeUrl(resolved.id, extensionFor(resolved))
    }

    val start: Long = when {
        shift != null -> when {
            // Keeps the value of player.A() only when it is positive; otherwise uses the same
            // start value as a fresh open.
            reconnect -> player.A().takeIf { it > 0 } ?: (-9223372036854775807L)
            else -> -9223372036854775807L
        }
        resolved.kind != CatalogKind.LIVE -> when {
            reconnect -> player.A().takeIf { it > 0 } ?: (-9223372036854775807L)
            // Resume 3 s before the saved position unless restarting.
            else -> if (restart) (-9223372036854775807L)
                    else (appContainer.libraryStore.progressFor(resolved))
                        ?.let { ((it.positionSecs - 3.0).coerceAtLeast(0.0) * 1000).toLong() }
                        ?: (-9223372036854775807L)
        }
        else -> (-9223372036854775807L) // live
    }
    val clipping = C.a_2()
    A2.k(6)
    val headers: List<Nothing> = Collections.emptyList()
    val noTracks = u3.d0_2.o
    val liveConfig = F1.C_2()
    val requestMetadata = F1.F_2.a

    val uri = url?.let { Uri.parse(it) }
    // An explicit HLS mime type is set only for non-timeshift live streams with the m3u8
    // extension; every other case passes null.
    val mime = if (resolved.kind == CatalogKind.LIVE && shift == null && liveExtension == "m3u8")
        "application/x-mpegURL" else null
    val subtitle = subtitleTrack
    val tracks = if (subtitle != null) u3.I_2.p(listOf(subtitle)) else noTracks
    // With no URL there is no local configuration, so the media item is built without one.
    val localConfig = if (uri != null) F1.E_2(uri, mime, null, headers, tracks, -9223372036854775807L) else null
    val mediaItem = F1.J_2("", F1.B_2(clipping), localConfig, F1.D_2(liveConfig), F1.M.z, requestMetadata)

    Log.i("SCPlayer", "open ${resolved.key} ext=${extensionFor(resolved)} start=$start reconnect=$reconnect")
    // Recorded just before the player receives the new items.
    openedAt = SystemClock.elapsedRealtime()
    val items = u3.I_2.t(mediaItem)
    player.g0()
    val sources = player.s(items)
    player.g0()
    player.T(sources, 0, start, false)

    // HDR Enhance: apply the video effect when supported and enabled.
    hdrFailed = false
    if (hdrSupported && appContainer.settings.hdrEnhance.value) {
        // If player.Y throws, setHdrActive is not called and hdrPrimed ends false.
        try {
            player.Y(listOf(hdrEnhanceEffect))
            setHdrActive(true)
            hdrPrimed = true
        } catch (t: Throwable) {
            Log.w("SCPlayer", "HDR Enhance prime failed", t)
            hdrPrimed = false
        }
    } else {
        hdrPrimed = false
        setHdrActive(false)
    }
    player.O()
    player.V(true)

    // Shown only for a fresh open that resumes past zero, such as "Resumed at" formatTime(122500).
    if (start != -9223372036854775807L && start > 0 && !reconnect) showNotice("Resumed at ${formatTime(start)}", 2200L)

    // Skipped on reconnect, so reopening does not rebind or relaunch lookups.
    if (!reconnect) {
        appContainer.activeItem = resolved
        appContainer.bindCatalog()
        when (resolved.kind) {
            CatalogKind.MOVIE -> {
                // The lookup runs only when no id could be derived above.
                if (gTitle == null) {
                    screenScope.launch { lookUpTmdbId(generation, resolved, client) }
                }
            }
            CatalogKind.LIVE -> {
                appContainer.appScope.launch { noteLiveChannel(resolved) }
                // During timeshift the choices are emptied and the live detail loads are skipped.
                if (activeTimeshift() != null) {
                    selectedChoice.value = emptyList()
                } else {
                    screenScope.launch { loadLiveDetails(resolved, generation) }
                    screenScope.launch { loadLiveExtras(generation, resolved, client) }
                }
            }
            CatalogKind.SERIES -> {
                screenScope.launch { loadSeriesDetails(generation, resolved, client) }
            }
        }
    }
}
