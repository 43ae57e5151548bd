/*
 * The other names under which the decompiled files call the player's classes: the player itself
 * (VideoPlayer), the catch-up slot it plays (ArchiveSlot), the track matcher (TrackLanguageFilter),
 * the empty subtitle-search state and the HDR Enhance effect.
 */
package app.player

import app.auth.AppSession as AndroidSession
import tv.tordanex.firetv.core.CatalogItem

typealias PlayerViewModel = VideoPlayer
typealias VideoPlayerViewModel = VideoPlayer
typealias PlaybackSession = VideoPlayer
typealias PlayerHolder = ArchiveSlot
typealias CatchupProgram = ArchiveSlot
internal typealias FormatLanguageMatcher = TrackLanguageFilter

/** No subtitle search has run for the item yet. */
data object IdleState : SubtitleLoadState()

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

// ── The key handler's and menu actions' names for the same ──
fun VideoPlayer.getCurrentItem(): CatalogItem = currentItem
fun VideoPlayer.currentItem(): CatalogItem = currentItem
@JvmName("playbackStateNow")
fun VideoPlayer.getPlaybackState(): PlaybackState = playbackState_
@JvmName("isPlayingNow")
fun VideoPlayer.isPlaying(): Boolean = isPlayWhenReady()
/** Channel and page keys and up/down change the channel on live; left/right seek otherwise. */
fun VideoPlayer.errorMessage(): Boolean = isLiveDetached()
fun VideoPlayer.skipOffer(): SkipOffer? = currentSkipOffer
fun VideoPlayer.currentSkipSegment(): SkipOffer? = currentSkipOffer
fun VideoPlayer.adjacentItem(delta: Int): CatalogItem? = findItemAt(delta)
fun VideoPlayer.adjacentEpisode(delta: Int): CatalogItem? = findItemAt(delta)
fun VideoPlayer.step(direction: Int) = seekWithBackoff(direction)
fun VideoPlayer.showMessage(text: String, visibleMs: Long) = showToast(text, visibleMs)
val VideoPlayer.hdrSupported: Boolean get() = hdrEnhanceSupported
val AndroidSession.settings get() = settingsStore
/** A credits offer ends the episode; its target is where the segment ends. */
val SkipOffer.isOutro: Boolean get() = credits
val SkipOffer.end: Long get() = targetMs
/** A track row's click: LoadStateAction picks the audio (kind 0) or subtitle (other) track. */
fun OptionClick(player: VideoPlayer, choice: TrackChoice, kind: Int): () -> Unit {
    val action = LoadStateAction(player, choice, kind)
    return { action.a() }
}

/** Watch again (the finished card): the item reopened from its beginning. */
fun VideoPlayer.restart() = loadItem(currentItem, autoResume = false)
