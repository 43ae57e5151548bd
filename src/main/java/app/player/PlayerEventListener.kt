/*
 * Reacts to player callbacks by updating the VideoPlayer controller's state. On track changes it
 * warns once about unplayable audio, applies a pending external subtitle or else the saved
 * language preferences, and records whether HDR video is present. Size, play-intent and state
 * callbacks drive progress saving, scrobbling and autoplay of the next item, and errors become one
 * detail line for onPlaybackError. The audioChosen and subtitleChosen flags persist across calls,
 * so each preference is applied once and retried on later track changes until a match appears.
 */
package app.player

import F1.*
import N1.*
import F1.S_2
import F1.W_2
import F1.i_2
import F1.m0_2
import F1.q0_2
import androidx.media3.datasource.HttpDataSource
import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.launch

class PlayerEventListener(val controller: VideoPlayer) : W_2 {
    override fun A(tracks: m0_2) {
        // Bump the track-change counter.
        controller.setTrackEpoch(controller.trackEpoch.intValue + 1)

        // No supported audio track: warn once, naming the format.
        if (!controller.unsupportedAudioLogged) {
            val audioGroups = tracks.a.filter { it.b.c == 1 } // 1 = audio
            if (audioGroups.isNotEmpty()) {
                // The warning fires only when audio groups exist and no index in any of them
                // passes d; with no audio groups at all nothing is logged.
                val hasSupported = audioGroups.any { group ->
                    (0 until group.a).any { group.d(it) }
                }
                if (!hasSupported) {
                    controller.unsupportedAudioLogged = true
                    // The format comes from the first audio group's first entry, keeping the text
                    // after the last slash, so "audio/eac3" shows as "eac3"; a null value shows as
                    // "this".
                    val mime = (audioGroups.first().a(0).n ?: "this")
                        .substringAfterLast('/')
                    Log.w("SCPlayer", "no supported audio track ($mime) for ${controller.currentItem.key}")
                    controller.showToast("This device can't play the audio format ($mime)", 6000)
                }
            }
        }

        // A pending external subtitle takes precedence over the saved preferences.
        val wantExternalId = controller.externalSubtitleId
        val external = if (wantExternalId != null) {
            VideoPlayer.findTrack(tracks, 3, TrackLanguageFilter(wantExternalId, 1)) // 3 = text
        } else {
            null
        }
        // Clearing the id stops later track changes from reapplying it, and setting subtitleChosen
        // keeps the saved preference from replacing it. Without a match the id stays set, so a
        // later call retries.
        if (external != null) {
            controller.externalSubtitleId = null
            controller.subtitleChosen = true
            controller.applyTrackOverride(external.first, external.second, 3)
        } else {
            // Apply the saved audio/subtitle language preferences until one matches.
            val s = controller.appContainer.integrationsStore
            if (!controller.audioChosen) {
                val pref = s.preferredAudioLang.value
                // An empty preference settles audio without an override, leaving the player's own
                // choice.
                if (pref.isEmpty()) {
                    controller.audioChosen = true
                } else {
                    val t = VideoPlayer.findTrack(tracks, 1, TrackLanguageFilter(pref, 2))
                    // Without a match audioChosen stays false, so the next track change searches
                    // again.
                    if (t != null) {
                        controller.audioChosen = true
                        // The override is applied only when the matched index's e entry is false.
                        if (!t.first.e[t.second]) controller.applyTrackOverride(t.first, t.second, 1)
                    }
                }
            }
            if (!controller.subtitleChosen) {
                val pref = s.preferredSubtitleLang.value
                // "off" disables subtitles through a null group override.
                if (pref == "off") {
                    controller.subtitleChosen = true
                    controller.applyTrackOverride(null, 0, 3)
                } else {
                    // A blank preference falls back to "en", tried with filter mode 3 first and
                    // mode 4 only when that finds nothing.
                    val target = pref.ifBlank { "en" }
                    val t = VideoPlayer.findTrack(tracks, 3, TrackLanguageFilter(target, 3))
                        ?: VideoPlayer.findTrack(tracks, 3, TrackLanguageFilter(target, 4))
                    if (t != null) {
                        controller.subtitleChosen = true
                        if (!t.first.e[t.second]) controller.applyTrackOverride(t.first, t.second, 3)
                    }
                }
            }
        }

        // Flag whether any video track carries an HDR colour transfer.
        var hdr = false
        for (i in 0 until tracks.a().size) {
            val group = tracks.a()[i]
            if (group.b() != 2) continue // 2 = video
            for (k in 0 until group.a) {
                if (group.a(k)?.B?.let { i_2.g(it) } == true) {
                    hdr = true; break
                }
            }
            if (hdr) break
        }
        // Set on every track change, so the flag drops back to false once HDR tracks are gone.
        controller.hdrSuppressed = hdr
        controller.applyHdrEnhance()
    }

    override fun h(videoSize: q0_2) {
        controller.videoWidth.intValue = videoSize.a
        controller.videoHeight.intValue = videoSize.b
        controller.lockDisplayMode(videoSize)
    }

    override fun o(reason: Int, playWhenReady: Boolean) {
        controller.playWhenReadyState.value = playWhenReady
        if (!playWhenReady) {
            // Each pause saves progress; the scrobble pause is sent once, because clearing
            // scrobbleStarted stops repeats.
            controller.saveProgress(false)
            if (controller.scrobbleStarted) {
                controller.scrobbleStarted = false
                controller.scrobbledItem?.let { item ->
                    controller.appContainer.scrobbleService.pause(item, controller.currentFraction())
                }
            }
        } else {
            // 3 = ready
            if (controller.player.H() == 3) controller.onReady()
        }
    }

    override fun s(state: Int) {
        val now = SystemClock.elapsedRealtime()
        Log.i("SCPlayer", "state=$state after ${now - controller.openedAt} ms")
        val player = controller.player
        when (state) {
            2 -> controller.setBuffering(true) // buffering
            3 -> { // ready
                controller.setBuffering(false)
                controller.mediaReady = true
                // Only LOADING moves to PLAYING; a paused state is kept.
                if (controller.playbackState_ == PlaybackState.LOADING) controller.playbackState_ = PlaybackState.PLAYING
                controller.refreshTimes()
                if (player.G()) controller.onReady()
                controller.startScrobble()
            }
            4 -> { // ended
                // Live streams and ends well before the duration (under 90 %)
                // are reported as errors instead of a finished playback.
                if (controller.isLiveDetached()) {
                    controller.onPlaybackError("stream ended", null, 2000)
                    return
                }
                val dur = player.F()
                val pos = player.A()
                // A zero or unknown duration skips this check. Example: duration 3,600,000 ms and
                // position 3,000,000 ms is below 3,240,000, so it is an error.
                if (dur > 0 && pos < dur * 0.9) {
                    controller.onPlaybackError("ended early at ${formatTime(pos)}", null, 2001)
                    return
                }
                // The scrobble fields are cleared before stop, so a repeated ended state cannot
                // stop twice.
                controller.scrobbledItem?.let { item ->
                    controller.scrobbledItem = null
                    controller.scrobbleStarted = false
                    controller.appContainer.scrobbleService.stop(item, 1.0)
                }
                controller.saveProgress(true)
                controller.setBuffering(false)
                controller.playbackState_ = PlaybackState.ENDED
                // Autoplay needs an item at offset 1 and the setting on; the job is kept in
                // autoplayJob.
                if (controller.findItemAt(1) != null && controller.appContainer.settingsStore.autoplayNext.value) {
                    controller.autoplayJob = controller.scope.launch { controller.runRetryCountdown() }
                }
            }
            // Other states: keep the current state
        }
    }

    override fun t(error: S_2) {
        val http = (error.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode
        val detail = buildString {
            // Error code name, then the HTTP status or, without one, the cause's message.
            append(error.a())
            if (http != null) append(" · HTTP $http")
            // The cause's message is added only without an HTTP status, cut to 120 characters,
            // giving e.g. "name · HTTP 404" or "name · message".
            val cause = error.cause?.message?.takeIf { it.isNotBlank() && http == null }
            if (cause != null) append(" · ").append(cause.take(120))
        }
        Log.w("SCPlayer", "player error ${controller.currentItem.key}: $detail", error)
        controller.onPlaybackError(detail, http, error.k)
    }
}
