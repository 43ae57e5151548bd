/*
 * A suspending wrapper that starts the given player's playback through VideoPlayer.startPlayback.
 */
package app.player

class StartPlaybackCoroutine(val player: VideoPlayer) {
    suspend fun run() {
        VideoPlayer.startPlayback(player)
    }
}
