/*
 * The state of one detail screen's trailer: the player playing it, if any, and whether it is
 * ready, playing, audible, finished or failed. The detail screen reads these flags to decide
 * whether the trailer shows, and stopTrailerAndPlay silences and pauses it before playback.
 */
package app.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.Player

class TrailerPlayback {
    var player: Player? by mutableStateOf(null)
    var isReady by mutableStateOf(false)
    var isPlaying by mutableStateOf(false)
    var isAudible by mutableStateOf(false)
    var hasEnded by mutableStateOf(false)
    var hasFailed by mutableStateOf(false)
}
