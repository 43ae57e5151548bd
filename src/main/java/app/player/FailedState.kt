/*
 * Failed subtitle-load state carrying its message, printed as Failed(message=...).
 */
package app.player

/** Subtitle loading failed with [message]. */
data class FailedState(val message: String) : SubtitleLoadState() {
	override fun toString(): String = "Failed(message=$message)"
}
