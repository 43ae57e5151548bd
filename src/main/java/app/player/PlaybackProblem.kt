/*
 * Holds a message string and a detail string, compared and copied by value as a data class.
 */
package app.player

data class PlaybackProblem(
    val message: String,
    val detail: String?,
)
