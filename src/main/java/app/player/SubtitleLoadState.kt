/*
 * The online subtitle search state of the player: Loading while a search runs, Failed with a
 * message when it found nothing or broke, or Results holding what it found.
 */
package app.player

sealed class SubtitleLoadState {
    /** A subtitle search is running. */
    data object Loading : SubtitleLoadState()

    companion object {
        /** The search failed with [message]. */
        fun Failed(message: String): SubtitleLoadState = FailedState(message)
    }
}
