/*
 * Focus restoring for a screen layer. A layer's FocusHost is the PlaybackController the shell
 * keeps for it; LocalFocusHost hands it to the layer's content, and every focusable card marked
 * with focusHostItem records itself as the host's focus target when it gains focus, so the shell
 * can put focus back on that card (PlaybackController.stop) when the layer above it closes.
 */
package focus

import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import app.ui.catalog.PlaybackController

typealias FocusHost = PlaybackController

/** The host of the layer being composed, or null outside any layer. */
val LocalFocusHost = staticCompositionLocalOf<FocusHost?> { null }

/** Makes this card the host's focus target whenever it is focused. */
fun Modifier.focusHostItem(): Modifier = composed {
    val host = LocalFocusHost.current
    val requester = remember { FocusRequester() }
    this
        .focusRequester(requester)
        .onFocusChanged { if (it.isFocused) host?.playback = requester }
}
