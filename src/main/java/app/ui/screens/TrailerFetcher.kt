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
