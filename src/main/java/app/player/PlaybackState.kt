/*
 * Where a playback session stands, as the player screen shows it: opening or reconnecting,
 * playing (or paused), at the end, or stopped with an error.
 */
package app.player

enum class PlaybackState { LOADING, PLAYING, ENDED, ERROR }
