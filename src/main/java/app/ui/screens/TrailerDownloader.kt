/*
 * Starts concurrent downloads for the trailer video and, when an audio URL and an audio file are
 * given, for its audio. Files already present above the size limit are skipped, so a 2000-byte
 * video and a 100-byte audio file lead to one audio fetch.
 */
package app.ui.screens

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import tv.tordanex.firetv.core.ResolvedYoutubeTrailer

class TrailerFetcher(
    private val trailerFile: File,
    private val trailer: ResolvedYoutubeTrailer,
    private val audioFile: File?,
) {
    // Files below these sizes count as missing and are fetched again.
    suspend operator fun invoke(scope: CoroutineScope): List<Any?> {
        val fetches = buildList<Deferred<Any?>> {
            if (!trailerFile.exists() || trailerFile.length() < 1024L) {
                add(
                    scope.async { downloadTrailerVideo(trailer, trailerFile) }
                )
            }
            if (trailer.audioUrl != null && audioFile != null && (!audioFile.exists() || audioFile.length() < 256L)) {
                add(scope.async { downloadTrailerAudio(trailer, audioFile) })
            }
        }
        // Returns one result per download that was started, which is empty when nothing was
        // needed; awaitAll rethrows the first failure.
        return fetches.awaitAll()
    }
}
