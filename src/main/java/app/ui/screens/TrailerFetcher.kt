/*
 * Runs the trailer fetch inside its own coroutineScope, so the call returns only when every
 * started download has ended, and one failing download cancels the rest.
 */
package app.ui.screens

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import tv.tordanex.firetv.core.ResolvedYoutubeTrailer

class TrailerDownloader(
    private val trailerFile: File,
    private val trailer: ResolvedYoutubeTrailer,
    private val audioFile: File?,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Any?> =
        coroutineScope {
            TrailerFetcher(trailerFile, trailer, audioFile)(this)
        }
}

/** The download coroutines of one resolved trailer stream, run in the caller's coroutine. */
@Suppress("UNCHECKED_CAST")
internal suspend fun downloadTrailerVideo(trailer: ResolvedYoutubeTrailer, file: File): Any? =
    coroutineScope { (DownloadVideoCoroutine(trailer, file, null) as suspend CoroutineScope.() -> Any?)(this) }

@Suppress("UNCHECKED_CAST")
internal suspend fun downloadTrailerAudio(trailer: ResolvedYoutubeTrailer, file: File): Any? =
    coroutineScope { (DownloadAudioCoroutine(trailer, file, null) as suspend CoroutineScope.() -> Any?)(this) }
