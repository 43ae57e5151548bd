/*
 * Holds an optional playback focus target and a finished flag, which awaitFinish sets once its
 * focus attempts end.
 */
package app.ui.catalog

import androidx.compose.ui.focus.FocusRequester

class PlaybackController {
    var playback: FocusRequester? = null

    var finished: Boolean = false

    fun stop() {
        // Any exception from requestFocus is swallowed, and a null playback does nothing.
        playback?.runCatching { requestFocus() }
    }

    /** Tries [playback] first and falls back to [fixtureDuration] when that fails. */
    suspend fun awaitFinish(fixtureDuration: FocusRequester) {
        if (playback?.let { tryRequestFocus(it, 3) } != true) tryRequestFocus(fixtureDuration, 8)
        finished = true
    }
}
