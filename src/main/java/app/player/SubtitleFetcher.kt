/*
 * Extension on the view model that downloads one online subtitle result into a subs folder under
 * the cache directory, named by its fileId, and then attaches it to playback. After both
 * suspending calls it compares seq with sessionId and checks released, so a stale or late request
 * never attaches. Cancellation is rethrown, other errors show a four-second message, and
 * seekSource is cleared on every exit path.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.concurrent.CancellationException
import tv.tordanex.firetv.core.SubtitleResult

// Downloads the chosen subtitle into the cache and attaches it, unless the
// session that asked for it is no longer current or the player was released.
internal suspend fun VideoPlayerViewModel.fetchSubtitle(result: SubtitleResult, seq: Int) {
    try {
        val api = appContainer.integrationsApi
        val download = api.downloadSubtitle(result, null)
        // Keep the file's own extension when it is a supported one, else fall back to srt.
        val ext = download.fileName.substringAfterLast('.', "srt").lowercase()
            .takeIf { it in VideoPlayerViewModel.SUBTITLE_EXT } ?: "srt"
        val file = api.fetchFile(
            download.link,
            File(File(appContext.cacheDir, "subs"), "${result.fileId}.$ext"),
        )
        // This check must come after the network calls, because the session can change while they
        // are suspended.
        if (seq != sessionId || released) return
        attachExternalSubtitle(result, file, ext)
    // Any other failure surfaces as a message rather than dying silently.
    } catch (c: CancellationException) {
        // Rethrowing keeps coroutine cancellation working instead of reporting it as a load
        // failure.
        throw c
    } catch (e: Exception) {
        val message = e.message ?: "Could not load that subtitle."
        showToast(message, 4000L)
    } finally {
        setPendingSubtitleId(null)
    }
}

/** The subtitle download as VideoPlayer launches it. */
class SubtitleFetcher(val player: VideoPlayer, val result: SubtitleResult, val seq: Int, cont: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = player.fetchSubtitle(result, seq)
}
