/*
 * Bridge (not app code): the R8 package N1 names media3's ExoPlayer. D_2 is the player; the
 * extension functions below give its one-letter member names to the real calls.
 */
package N1

import androidx.media3.exoplayer.ExoPlayer

typealias D_2 = ExoPlayer

fun ExoPlayer.V(playWhenReady: Boolean) = setPlayWhenReady(playWhenReady)

fun ExoPlayer.a0(volume: Float) = setVolume(volume)
