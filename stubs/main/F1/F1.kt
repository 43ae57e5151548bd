/*
 * Bridge: the R8 package F1 names media3-common. l0_2 is Tracks.Group (one group of tracks of the
 * same type), m0_2 Tracks, u_2 Format, q0_2 VideoSize, S_2 PlaybackException, W_2 Player.Listener
 * (its callbacks under their R8 names), e0_2 Timeline.Window, I_2 a side-loaded subtitle
 * configuration (H_2 the values it is built from), i_2 ColorInfo, n0_2
 * VideoFrameProcessingException, h0_2 TrackSelectionOverride, P_2 MimeTypes.
 * The members below give the one-letter names to the real calls.
 */
package F1

import android.net.Uri
import androidx.media3.common.ColorInfo
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize

typealias l0_2 = androidx.media3.common.Tracks.Group
typealias m0_2 = Tracks
typealias u_2 = Format
typealias q0_2 = VideoSize
typealias S_2 = PlaybackException
typealias e0_2 = Timeline.Window
typealias I_2 = MediaItem.SubtitleConfiguration
typealias n0_2 = androidx.media3.common.VideoFrameProcessingException
typealias h0_2 = TrackSelectionOverride

/** Tracks.Group: a = length, a(i) the format, b the track group, c() selected, d(i) supported, e the selected flags. */
val Tracks.Group.a: Int get() = length
fun Tracks.Group.a(i: Int): Format = getTrackFormat(i)
val Tracks.Group.b: TrackGroup get() = mediaTrackGroup
fun Tracks.Group.b(): Int = type
fun Tracks.Group.c(): Boolean = isSelected
fun Tracks.Group.d(i: Int): Boolean = isTrackSupported(i)
val Tracks.Group.e: BooleanArray get() = BooleanArray(length) { isTrackSelected(it) }
val TrackGroup.c: Int get() = type
val Tracks.a: List<Tracks.Group> get() = groups
fun Tracks.a(): List<Tracks.Group> = groups

/** Format fields: b label, d language, n sample MIME type, w frame rate, B colour info, C channels. */
val Format.b: String? get() = label
val Format.d: String? get() = language
val Format.n: String? get() = sampleMimeType
val Format.w: Float get() = frameRate
val Format.B: ColorInfo? get() = colorInfo
val Format.C: Int get() = channelCount

val VideoSize.a: Int get() = width
val VideoSize.b: Int get() = height

/** PlaybackException: a() the error code name, k the error code. */
fun PlaybackException.a(): String = errorCodeName
val PlaybackException.k: Int get() = errorCode

fun Timeline.p(): Boolean = isEmpty
fun Timeline.m(index: Int, window: Timeline.Window, projectionUs: Long): Timeline.Window = getWindow(index, window, projectionUs)
val Timeline.Window.c: MediaItem get() = mediaItem
fun MediaItem.a(): MediaItem.Builder = buildUpon()
fun MediaItem.Builder.a(): MediaItem = build()

object i_2 {
    fun g(info: ColorInfo): Boolean = ColorInfo.isTransferHdr(info)
}

object P_2 {
    fun l(mime: String?): String? = if (mime == null) null else MimeTypes.normalizeMimeType(mime)
}

/** The values a side-loaded subtitle is built from: a selection flags, b file, c MIME type, d language, e label, f id. */
class H_2 {
    var a: Int = 0
    var b: Uri? = null
    var c: String? = null
    var d: String? = null
    var e: String? = null
    var f: String? = null
}

fun I_2(h: H_2): MediaItem.SubtitleConfiguration =
    MediaItem.SubtitleConfiguration.Builder(h.b!!).setSelectionFlags(h.a).setMimeType(h.c)
        .setLanguage(h.d).setLabel(h.e).setId(h.f).build()

/** Player.Listener under the R8 names of the callbacks the app overrides. */
interface W_2 : Player.Listener {
    fun A(tracks: Tracks) {}
    fun h(videoSize: VideoSize) {}
    fun o(reason: Int, playWhenReady: Boolean) {}
    fun s(state: Int) {}
    fun t(error: PlaybackException) {}
    override fun onTracksChanged(tracks: Tracks) = A(tracks)
    override fun onVideoSizeChanged(videoSize: VideoSize) = h(videoSize)
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = o(reason, playWhenReady)
    override fun onPlaybackStateChanged(playbackState: Int) = s(playbackState)
    override fun onPlayerError(error: PlaybackException) = t(error)
}
