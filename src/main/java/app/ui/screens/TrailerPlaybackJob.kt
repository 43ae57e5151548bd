/*
 * Resolves a trailer stream for videoId, downloads its video and optional audio into cacheDir off
 * the main thread, then hands the local files to exoPlayer and starts playback. run wraps play so
 * that a failure on the first attempt raises the shared stepCounter, which makes the next play
 * call pass true as the resolver's third argument. A failure once the counter is at 1 or more
 * calls uiState.reset instead.
 */
package app.ui.screens

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import tv.tordanex.firetv.core.resolveYoutubeTrailer

@OptIn(UnstableApi::class)
internal class TrailerPlaybackJob(
    private val stepCounter: MutableState<Int>,
    private val videoId: String,
    private val uiState: PlayerControlsState,
    private val cacheDir: File,
    private val context: Context,
    private val exoPlayer: ExoPlayer,
) {
    suspend fun run() {
        runCatching { play() }.onFailure { e ->
            if (e is CancellationException) throw e
            Log.w("SCTrailer", "play failed step=${stepCounter.value}: ${e.message}")
            // Worked path: a failure at counter 0 moves it to 1 without a reset; another failure
            // at 1 leaves the counter at 1 and resets the state.
            if (stepCounter.value < 1) stepCounter.value++ else uiState.reset()
        }
    }

    private suspend fun play() {
        val resolved = resolveYoutubeTrailer(videoId, 720, stepCounter.value >= 1)
        val videoFile = File(cacheDir, "v-${resolved.itag ?: 0}.mp4")
        val audioFile = if (resolved.audioUrl != null) File(cacheDir, "a-${resolved.itag ?: 0}.m4a") else null
        withContext(Dispatchers.IO) { TrailerDownloader(videoFile, resolved, audioFile)(this) }
        Log.i("SCTrailer", "cached ${resolved.height}p video=${videoFile.length()} audio=${audioFile?.length() ?: 0}")
        // The audio file is merged with the video only if it was actually written; otherwise the
        // video file plays alone, even when the resolver gave an audio URL.
        if (audioFile != null && audioFile.exists()) {
            exoPlayer.setMediaSources(
                listOf(MergingMediaSource(buildSource(videoFile), buildSource(audioFile))),
                /* resetPosition = */ true,
            )
        } else {
            exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(videoFile.toURI().toString())))
        }
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    private fun buildSource(file: File): ProgressiveMediaSource {
        val uri = Uri.parse(file.toURI().toString())
        return ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context))
            .createMediaSource(MediaItem.fromUri(uri))
    }
}
