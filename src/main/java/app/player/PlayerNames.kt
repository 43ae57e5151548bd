/*
 * The other names under which the decompiled files call the player's classes: the player itself
 * (VideoPlayer), the catch-up slot it plays (ArchiveSlot), the track matcher (TrackLanguageFilter),
 * the empty subtitle-search state and the HDR Enhance effect.
 */
package app.player

import tv.tordanex.firetv.core.CatalogItem

typealias PlayerViewModel = VideoPlayer
typealias VideoPlayerViewModel = VideoPlayer
typealias PlaybackSession = VideoPlayer
typealias PlayerHolder = ArchiveSlot
typealias CatchupProgram = ArchiveSlot
internal typealias FormatLanguageMatcher = TrackLanguageFilter

/** No subtitle search has run for the item yet. */
data object IdleState

/** The HDR Enhance video effect: the tone-map shader program. */
val CanvasEffect = PlayerFactory()

internal typealias CastLauncher = CastControl

/** The cast launcher where the cast framework is missing: nothing to click. */
internal object NoOpCastLauncher : CastControl {
    override fun performCastClick(): Boolean = false
}

/** Holder of the screen file's shared values. */
class PlayerSingletons

// ── The player screen's names for VideoPlayer's state and actions ──
val VideoPlayer.playbackState: PlaybackState get() = playbackState_
val VideoPlayer.isPlaying: Boolean get() = playWhenReadyState.value
val VideoPlayer.buffering get() = bufferingState
val VideoPlayer.isLive: Boolean get() = isLiveDetached()
val VideoPlayer.catchup: ArchiveSlot? get() = playerHolder.value
val VideoPlayer.canSeek: Boolean get() = isReady()
val VideoPlayer.upNext: SkipOffer? get() = currentSkipOffer
val VideoPlayer.hdrEnabled get() = hdrEnhanceEnabled
val VideoPlayer.supports4k: Boolean get() = maxQualitySupported
val VideoPlayer.uhdEnabled get() = maxQualityEnabled
val VideoPlayer.scrubPosition get() = pendingSeekMs
val VideoPlayer.position get() = positionMs
val VideoPlayer.duration get() = durationMs
val VideoPlayer.bufferedPosition get() = bufferedMs
val VideoPlayer.toast get() = toastText
val VideoPlayer.tracksVersion get() = trackEpoch
fun VideoPlayer.neighbor(delta: Int): CatalogItem? = findItemAt(delta)
fun VideoPlayer.playNeighbor(delta: Int) = playAdjacent(delta)
fun VideoPlayer.trackOptions(type: Int): List<TrackChoice> = buildTrackList(type)
fun VideoPlayer.retry() = togglePlayPause()
/** A 10 s press seeks one step in its direction; quick presses grow the step. */
fun VideoPlayer.seekBy(deltaMs: Long) = seekWithBackoff(if (deltaMs < 0) -1 else 1)
