/*
 * Bridge (not app code): the R8 package N1 names media3's ExoPlayer. D_2 is the player; the
 * extension functions below give its one-letter member names to the real calls. l_2 is
 * DefaultRenderersFactory, j_2 DefaultLoadControl (built from its values, with its argument
 * check a), x a codec selector that puts software decoders first when asked.
 */
package N1

import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector

typealias D_2 = ExoPlayer
typealias l_2 = DefaultRenderersFactory

fun ExoPlayer.V(playWhenReady: Boolean) = setPlayWhenReady(playWhenReady)

fun ExoPlayer.a0(volume: Float) = setVolume(volume)

fun ExoPlayer.A(): Long = currentPosition
fun ExoPlayer.C(): Timeline = currentTimeline
fun ExoPlayer.D(): Tracks = currentTracks
fun ExoPlayer.F(): Long = duration
fun ExoPlayer.G(): Boolean = playWhenReady
fun ExoPlayer.H(): Int = playbackState
fun ExoPlayer.J(): TrackSelectionParameters = trackSelectionParameters
fun ExoPlayer.O() = prepare()
fun ExoPlayer.X(parameters: TrackSelectionParameters) { trackSelectionParameters = parameters }
fun ExoPlayer.Y(effects: List<Effect>) = setVideoEffects(effects)
fun ExoPlayer.h(): Boolean = isPlaying
fun ExoPlayer.l(positionMs: Long, command: Int) = seekTo(positionMs)
fun ExoPlayer.y(): Int = currentMediaItemIndex
/** The thread check the player makes before each call; media3 makes it itself. */
fun ExoPlayer.g0() {}
/** s(items) prepares the items as sources; T(sources, index, position, reset) sets them. */
fun ExoPlayer.s(items: List<MediaItem>): List<MediaItem> = items
fun ExoPlayer.T(items: List<MediaItem>, index: Int, positionMs: Long, resetPosition: Boolean) = setMediaItems(items, index, positionMs)
/** A fresh window for Timeline.getWindow. */
val ExoPlayer.a: Timeline.Window get() = Timeline.Window()

object j_2 {
    /** DefaultLoadControl's argument check: value must be at least min. */
    fun a(value: Int, min: Int, name: String, minName: String) = require(value >= min) { "$name cannot be less than $minName" }

    operator fun invoke(
        allocator: DefaultAllocator, minBufferMs: Int, maxBufferMs: Int, bufferForPlaybackMs: Int,
        bufferAfterRebufferMs: Int, targetBufferBytes: Int, backBufferMs: Int, retainBackBuffer: Boolean,
    ): DefaultLoadControl = DefaultLoadControl.Builder().setAllocator(allocator)
        .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferAfterRebufferMs)
        .setTargetBufferBytes(targetBufferBytes).setBackBuffer(backBufferMs, retainBackBuffer).build()
}

class x(private val kind: Int, private val softwareFirst: Boolean) : MediaCodecSelector {
    override fun getDecoderInfos(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): List<MediaCodecInfo> {
        val infos = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        return if (softwareFirst && mimeType.startsWith("video/")) infos.sortedWith(app.player.HighlightFirstComparator()) else infos
    }
}

/*
 * ExoPlayer.Builder's build() and setAudioAttributes(attributes, true) as the trailer player has
 * them inlined: p_2 is the builder (its renderers and media-source suppliers b_2 are the
 * builder's own defaults; x is its build-called flag), D_2(builder) builds the player. The
 * player's private fields the inlined setter reads and writes hand on to its public calls: e0 is
 * isReleased, X the audio attributes (setting them is setAudioAttributes with audio focus, which
 * does the renderer message, the listener event, the focus request and the play-when-ready
 * update that S, l, B, h and d0 stand for, so those do nothing of their own); W is the repeat mode.
 */
class b_2(val context: android.content.Context, val kind: Int)

class p_2(context: android.content.Context, renderers: b_2, mediaSources: b_2) {
    val builder = ExoPlayer.Builder(context)
    @JvmField var x = false
}

fun D_2(builder: p_2): ExoPlayer = builder.builder.build()

val ExoPlayer.e0: Boolean get() = isReleased

var ExoPlayer.X: androidx.media3.common.AudioAttributes
    get() = audioAttributes
    set(value) = setAudioAttributes(value, true)

fun ExoPlayer.S(trackType: Int, payload: Any?, messageType: Int) {}

object PlayerInternals {
    fun c(event: Int, invocation: Any?) {}
    fun b() {}
    fun b(attributes: Any?) {}
    fun a(attributes: Any?) {}
    fun d(playbackState: Int, playWhenReady: Boolean): Int = 1
}

val ExoPlayer.l: PlayerInternals get() = PlayerInternals
val ExoPlayer.B: PlayerInternals get() = PlayerInternals
val ExoPlayer.h: PlayerInternals get() = PlayerInternals
fun ExoPlayer.d0(focusResult: Int, reason: Int, playWhenReady: Boolean) {}

fun ExoPlayer.W(repeatMode: Int) = setRepeatMode(repeatMode)
