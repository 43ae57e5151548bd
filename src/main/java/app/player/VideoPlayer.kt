/*
 * Drives one playback session: it builds a media player with tuned buffering, HTTP timeouts and
 * track limits, then opens catalog items through loadItem. loadItem bumps sessionId and resets
 * per-item state, and every background job gets that number so work from a replaced stream can be
 * told apart from the current one. Errors from the listener go through onPlaybackError, which
 * picks a quality fallback, a reconnect, the next playlist extension, or a final error screen, in
 * that order. A 500 ms watcher loop refreshes position, duration and buffered times, counts stalls
 * and saves progress. UI-facing values live in snapshot state objects that the setters and jobs
 * write and the screen reads.
 */
package app.player

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.util.Log
import F1.*
import N1.*
import P.j
import P.k
import a2.*
import t4.b
import t4.d
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.lifecycle.Lifecycle
import app.auth.AppSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import tv.tordanex.firetv.core.EpgEntry
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.DeviceCaps
import tv.tordanex.firetv.core.IntroSegments
import tv.tordanex.firetv.core.LiveFormat
import tv.tordanex.firetv.core.ScreenFit
import tv.tordanex.firetv.core.SubtitleResult
import tv.tordanex.firetv.core.WatchProgress
import tv.tordanex.firetv.core.XtreamClient
import tv.tordanex.firetv.core.tmdbIdOrNull
import java.io.File
import java.util.Locale
import com.google.common.collect.ImmutableList

/**
 * The player engine.
 *
 * Builds the player with its track selector and load control, and owns the HDR helpers,
 * the reconnect/stall watcher, progress saving, scrobbling, audio/subtitle track choice
 * and intro/recap/credits skip offers. State is exposed as Compose snapshot state so the
 * player UI observes it directly.
 *
 * [loadItem] is the single replace-the-stream primitive; adjacent-item navigation
 * ([playAdjacent]) resolves the neighbour from the current episode list and starts it
 * with autoResume=false.
 */
class VideoPlayer(
    context: Context,
    appSession: AppSession,
    initial: CatalogItem,
    autoResume: Boolean,
    holder: PlayerHolder?,
) {
    val appContainer = appSession
    val autoResume = autoResume
    val appContext: Context = context.applicationContext
    val activity: Activity? = context.findActivity()
    /**
     * Coroutine scope for every job this player launches (seek, toast, load, subtitle and intro
     * fetches). watchStalls and the loops it drives check that this scope is still active.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Device capability flags are read once at construction and never refreshed, so a display
     * change during a session is not picked up.
     */
    val hdrEnhanceSupported = DeviceCaps.supportsHdrEnhance(appContext)
    val hdrDisplaySupported = DeviceCaps.supportsHdrDisplay(appContext)
    val maxQualitySupported = DeviceCaps.supportsMaxQuality(appContext)
    val uhdDisplaySupported = DeviceCaps.supportsUhdDisplay(appContext)

    /**
     * Observable state for the screen. currentItemState always holds the item passed to the latest
     * non-retry loadItem call.
     */
    val currentItemState = P.d_2.P(initial, P.S_2.p)
    val playbackStateFlow = P.d_2.P(PlaybackState.LOADING, P.S_2.p)
    val bufferingState = P.d_2.P(true, P.S_2.p)
    val playWhenReadyState = P.d_2.P(true, P.S_2.p)

    /**
     * Millisecond times written by refreshTimes every watcher tick. durationMs stays 0 while the
     * duration is unknown, which keeps isReady false and blocks seeking.
     */
    val positionMs = P.d_2.O(0L)
    val durationMs = P.d_2.O(0L)
    val bufferedMs = P.d_2.O(0L)
    val playbackProblem = P.d_2.P<PlaybackProblem?>(null, P.S_2.p)
    val toastText = P.d_2.P<String?>(null, P.S_2.p)
    val episodes = P.d_2.P<List<CatalogItem>>(emptyList(), P.S_2.p)
    val siblingItems = P.d_2.P<List<CatalogItem>>(emptyList(), P.S_2.p)
    val pendingSeekMs = P.d_2.P<Long?>(null, P.S_2.p)
    val selectedIndex = P.d_2.P<Int?>(null, P.S_2.p)
    val screenFit = P.d_2.P(appContainer.settingsStore.screenFit.value, P.S_2.p)
    val hdrEnhanceEnabled = P.d_2.P(appContainer.settingsStore.hdrEnhance.value, P.S_2.p)
    val maxQualityEnabled = P.d_2.P(appContainer.settingsStore.maxQuality.value, P.S_2.p)
    /**
     * Counters that loadItem resets to 0 for each new item.
     */
    val loadGeneration = P.d_2.N(0)
    val seekGeneration = P.d_2.N(0)
    val playerHolder = P.d_2.P<PlayerHolder?>(null, P.S_2.p)
    val introSegments = P.d_2.P<IntroSegments?>(null, P.S_2.p)
    val seekSource = P.d_2.P<Any>(IdleState, P.S_2.p)
    val pendingSubtitleId = P.d_2.P<Long?>(null, P.S_2.p)
    val chosenSubtitleId = P.d_2.P<Long?>(null, P.S_2.p)
    val trackEpoch = P.d_2.N(0)

    /**
     * Container extension used for live streams. onPlaybackError swaps it between "m3u8" and "ts"
     * on each live reconnect, and the chosen value persists across later loads.
     */
    var liveExtension: String = (appContainer.settingsStore.liveFormat.value as LiveFormat).ext
    /**
     * Candidate extensions for on-demand streams. playlistIndex selects the current one, and
     * streamExtension falls back to "mp4" when the index is past the end.
     */
    var playlist: List<String> = emptyList()

    lateinit var trackSelector: DefaultTrackSelector
    val player: N1.D_2
    val playerListener: PlayerEventListener

    /**
     * Incremented by every loadItem call and passed to each launched job, so a job can be matched
     * to the load that started it.
     */
    var sessionId = 0
    var playlistIndex = 0
    var mediaReady = false
    /**
     * Retries used for the current item. It is capped at 4 for detached live and at 2 for
     * reconnect codes, and it resets after 15 s of healthy playback or on a new item.
     */
    var reconnectCount = 0
    /**
     * Time in ms that playback has been stuck buffering, counted in 500 ms watcher ticks.
     */
    var stallMs = 0L
    /**
     * Time in ms of continuous healthy watcher ticks, used to forget earlier reconnects.
     */
    var stallClearMs = 0L
    /**
     * Wall-clock time of the last saveProgress call, whether it saved or not. The watcher waits 15
     * s after it before saving again.
     */
    var lastResumeMs = 0L

    var seekJob: t4.o0_2? = null
    /**
     * Number of seek presses arriving less than 700 ms apart. It selects the seek step size.
     */
    var seekBurst = 0
    var lastSeekMs = 0L
    var loadJob: t4.o0_2? = null
    var toastJob: t4.o0_2? = null
    var pendingReset = false
    var progressSentMs = 0L
    var hasPosition = false
    var released = false
    var lastSaveMs = 0L

    /**
     * Id used for scrobbling and intro-segment lookup. It is null until set for the current item,
     * and fetchIntroSegments does nothing while it is null.
     */
    var sourceKey: String? = null
    var tmdbShowId: String? = null
    var scrobbledItem: CatalogItem? = null
    var scrobbleStarted = false

    /**
     * Ensures intro segments are fetched at most once per item. The other flags track whether the
     * user or the auto-pick already chose audio or subtitles.
     */
    var resumeChecked = false
    var audioChosen = false
    var subtitleChosen = false

    var externalSubtitleId: String? = null
    var externalSubtitle: F1.I_2? = null
    /**
     * Auto subtitle selection runs once per item, even when no track matched.
     */
    var subtitleAutoPicked = false

    var hdrSuppressed = false
    var hdrEnhanceApplied = false
    /**
     * Window colour mode captured before HDR mode was first switched on, so switching off restores
     * it.
     */
    var savedColorMode: Int? = null

    /**
     * Display mode captured before the first UHD lock. restoreDisplayMode reapplies it and clears
     * it.
     */
    var savedDisplayModeId: Int? = null
    /**
     * Set after the first decode error under Max Quality. From then on isMaxQualityActive reports
     * false until the next new item.
     */
    var fallbackUsed = false

    // ── members the listener, the jobs and the screen call ──
    /** Elapsed time of the latest open, for the state log. */
    var openedAt = 0L
    var unsupportedAudioLogged = false
    var autoplayJob: t4.o0_2? = null
    val videoWidth = P.d_2.N(0)
    val videoHeight = P.d_2.N(0)
    /** A live channel's now and next, from get_short_epg. */
    val epg = P.d_2.P<List<EpgEntry>>(emptyList(), P.S_2.p)
    /** Seconds left before the next episode starts on its own, null while no countdown runs. */
    val autoplayCountdown = P.d_2.P<Int?>(null, P.S_2.p)

    init {
        // Low-RAM devices get the smallest buffers and no back buffer.
        val lowRamDevice = (appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
        val softwareVideo = appContainer.settingsStore.softwareVideo.value
        // Largest buffers are used only on a device that is not low-RAM, supports max quality, has
        // the setting on, and is not in software video mode.
        val roomy = !lowRamDevice && DeviceCaps.supportsMaxQuality(appContext) &&
            appContainer.settingsStore.maxQuality.value && !softwareVideo

        // HTTP data source: VLC user agent and connect/read timeouts
        val httpFactory = DefaultHttpDataSource.Factory()
        httpFactory.setUserAgent("VLC/3.0.18 LibVLC/3.0.18")
        httpFactory.setAllowCrossProtocolRedirects(true)
        httpFactory.setConnectTimeoutMs(20000)
        httpFactory.setReadTimeoutMs(25000)
        val dataSourceFactory = DefaultDataSource.Factory(appContext, httpFactory)
        val extractorsFactory = DefaultExtractorsFactory()
        // Two separate configuration writes, each made while holding the factory's lock.
        synchronized(extractorsFactory) {
            extractorsFactory.setConstantBitrateSeekingEnabled(true)
        }
        synchronized(extractorsFactory) {
            extractorsFactory.setTsExtractorFlags(9)
        }
        val codecSelector = N1.x(2, softwareVideo)
        val renderersFactory = DefaultRenderersFactory(appContext)
        renderersFactory.setEnableDecoderFallback(true)
        renderersFactory.setMediaCodecSelector(codecSelector)
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)

        val selector = DefaultTrackSelector(appContext)
        val parametersBuilder = a2.i_2(selector.e())
        parametersBuilder.setExceedRendererCapabilitiesIfNecessary(true)
        parametersBuilder.setExceedVideoConstraintsIfNecessary(true)
        selector.i(a2.j_2(parametersBuilder))
        trackSelector = selector

        // buffer sizes shrink on low-RAM devices and grow when 4K playback is possible
        val maxBufferMs = if (lowRamDevice) 30000 else if (roomy) 70000 else 50000
        val bufferForPlaybackMs = if (lowRamDevice) 2000 else 1000
        val bufferAfterRebufferMs = if (lowRamDevice) 4000 else 3000
        // These checks encode the ordering the load control needs: 0 ≤ bufferForPlayback (1000 or
        // 2000) ≤ minBuffer 15000, 0 ≤ rebuffer (3000 or 4000) ≤ 15000, and 15000 ≤ maxBuffer
        // (30000, 50000 or 70000).
        N1.j_2.a(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0")
        N1.j_2.a(bufferAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0")
        N1.j_2.a(15000, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs")
        N1.j_2.a(15000, bufferAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
        N1.j_2.a(maxBufferMs, 15000, "maxBufferMs", "minBufferMs")
        // Byte budget in MiB. Low-RAM gives 32 × 1048576 = 33,554,432 bytes, roomy gives 96 MiB
        // and the rest get 64 MiB.
        val targetBufferBytes = (if (lowRamDevice) 32 else if (roomy) 96 else 64) * 1048576
        val backBufferMs: Int
        val retainBackBuffer: Boolean
        // Back buffer is 25 s with retention on normal devices. Low-RAM devices get 0 ms and no
        // retention.
        if (!lowRamDevice) {
            N1.j_2.a(25000, 0, "backBufferDurationMs", "0")
            backBufferMs = 25000
            retainBackBuffer = true
        } else {
            backBufferMs = 0
            retainBackBuffer = false
        }
        val loadControl = N1.j_2(
            DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE), 15000, maxBufferMs, bufferForPlaybackMs, bufferAfterRebufferMs,
            targetBufferBytes, backBufferMs, retainBackBuffer
        )

        val builder = ExoPlayer.Builder(appContext, renderersFactory)
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory)
        // The builder's setters each check that it has not been built yet; build comes last.
        builder.setMediaSourceFactory(mediaSourceFactory)
        builder.setTrackSelector(trackSelector)
        builder.setLoadControl(loadControl)
        val seekParameters = SeekParameters.DEFAULT
        builder.setSeekParameters(seekParameters)
        val audioAttributes = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build()
        builder.setAudioAttributes(audioAttributes, true)
        builder.setHandleAudioBecomingNoisy(true)
        player = builder.build()

        // The listener is attached before the first load, so errors and state changes from the
        // initial stream reach this object.
        playerListener = PlayerEventListener(this)
        player.addListener(playerListener)

        // Turns off saved settings the device cannot honour, before applyQualityLimit and the HDR
        // and quality jobs read them.
        if (appContainer.settingsStore.hdrEnhance.value && !hdrEnhanceSupported) appContainer.settingsStore.setHdrEnhance(false)
        if (appContainer.settingsStore.maxQuality.value && !maxQualitySupported) appContainer.settingsStore.setMaxQuality(false)

        // Applies the track-size limits before the first stream opens. The helper jobs are started
        // before loadItem so they exist for the first item.
        applyQualityLimit()
        t4.A_2.t(scope, null, null, HdrEnhanceCoroutine(this, null), 3)
        t4.A_2.t(scope, null, null, MaxQualityCoroutine(this, null), 3)
        t4.A_2.t(scope, null, null, StartPlaybackCoroutine(this, null), 3)
        loadItem(initial, this.autoResume, holder = holder)
    }

    val currentItem: CatalogItem get() = currentItemState.value

    /** The media plays: the scrobble starts and the lookups that need a duration run. */
    fun onReady() {
        mediaReady = true
        startScrobble()
        fetchIntroSegments()
        autoPickSubtitle()
    }

    /** The screen closes: progress is saved, the scrobble stops and the player is freed. */
    fun release() {
        if (released) return
        saveProgress(false)
        scrobbledItem?.let { appContainer.scrobbleService.stop(it, currentFraction()) }
        scrobbledItem = null
        released = true
        restoreDisplayMode()
        setHdrColorMode(false)
        scope.cancel()
        player.release()
    }

    fun setRemaining(seconds: Int?) {
        autoplayCountdown.value = seconds
    }

    /** Phase 1: the countdown ran out, the next episode starts. */
    fun setPhase(phase: Int) {
        if (phase == 1) playAdjacent(+1)
    }

    fun cancelCountdown() {
        autoplayJob?.d(null)
        setRemaining(null)
    }

    /** Takes the offered skip: the playhead jumps to the end of the segment. */
    fun playUpNext() {
        val offer = currentSkipOffer ?: return
        seekTo(offer.targetMs, immediate = true)
    }

    /** Playback moves to the cast device, so the local player pauses. */
    fun onCastStarted() {
        player.V(false)
    }

    fun cycleScreenFit() {
        val fits = ScreenFit.getEntries()
        val next = fits[(fits.indexOf(screenFit.value) + 1) % fits.size]
        screenFit.value = next
        appContainer.settingsStore.setScreenFit(next)
    }

    fun toggleHdr() = appContainer.settingsStore.setHdrEnhance(!hdrEnhanceEnabled.value)

    fun toggleUhd() = appContainer.settingsStore.setMaxQuality(!maxQualityEnabled.value)

    /** The host pausing pauses playback; the listener then saves progress. */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) player.pause()
    }
    /**
     * Writes go straight to the snapshot state the screen observes.
     */
    var playbackState_: PlaybackState
        get() = playbackStateFlow.value
        set(value) {
            playbackStateFlow.value = value
        }
    val selectedChoice_: PlayerHolder? get() = playerHolder.value

    fun autoPickSubtitle() {
        // Live items never auto-pick subtitles, and a released player ignores the call.
        if (subtitleAutoPicked || released || currentItem.kind == CatalogKind.LIVE) return
        val store = appContainer.integrationsStore
        val code = store.preferredSubtitleLang.value
        // A preferred language of "off" disables auto-pick. A blank preference falls back to "en".
        if (code == "off") return
        val lang = if (code.isBlank()) "en" else code
        val match = findTrack(player.D(), 3, FormatLanguageMatcher(lang, 0))
        if (match != null) {
            subtitleChosen = true
            chosenSubtitleId.value = null
            val (group, index) = match
            if (!group.e[index]) applyTrackOverride(group, index, 3)
        }
        // Marked done whether or not a track matched. The search job is told whether a built-in
        // match was found.
        subtitleAutoPicked = true
        t4.A_2.t(scope, null, null, SubtitleSearchJob(sessionId, this, currentItem, match != null, lang, store, null), 3)
    }

    fun fetchIntroSegments() {
        // Runs once per item and only after the media is ready, because it needs a known duration.
        if (resumeChecked || released || !mediaReady) return
        val item = currentItem
        if (item.kind == CatalogKind.LIVE) return
        val key = sourceKey ?: return
        // The sentinel C.TIME_UNSET and non-positive values both mean the duration is not
        // usable yet, so the fetch waits for a later call.
        val duration = player.F().takeIf { it != C.TIME_UNSET && it > 0L } ?: return
        resumeChecked = true
        t4.A_2.t(scope, null, null, IntroSegmentsFetch(sessionId, this, key, item, duration, null), 3)
    }

    fun lockDisplayMode(size: F1.q0_2) {
        if (released) return
        // UHD display locking applies only while Max Quality is active on a UHD-capable display.
        // Otherwise any earlier lock is undone.
        if (!isMaxQualityActive() || !uhdDisplaySupported) {
            restoreDisplayMode()
            return
        }
        // A size below both thresholds (2000 and 3800) does not warrant a UHD mode, so the saved
        // mode is restored instead.
        if (size.b < 2000 && size.a < 3800) {
            restoreDisplayMode()
            return
        }
        val act = activity ?: return
        // frame rate of the selected video track, 0 when unknown
        var frameRate = 0f
        // Takes the first selected track above 1 fps in type-2 groups. If none is found, frameRate
        // stays 0 and the best mode is chosen without a rate.
        search@ for (entry in player.D().a) {
            val group = entry as F1.l0_2
            if (group.b.c != 2 || !group.c()) continue
            for (i in 0 until group.a) {
                if (group.e[i]) {
                    val rate = group.a(i).w
                    if (rate > 1f) {
                        frameRate = rate
                        break@search
                    }
                }
            }
        }
        val best = DeviceCaps.bestUhdDisplayMode(appContext, frameRate) ?: return
        try {
            // Only the first lock records the original mode, so repeated locks still restore to
            // the mode the session started with.
            if (savedDisplayModeId == null) savedDisplayModeId = act.windowManager.defaultDisplay.mode.modeId
            val lp = act.window.attributes
            // Skips the window update when the best mode is already requested.
            if (lp.preferredDisplayModeId == best.modeId) return
            lp.preferredDisplayModeId = best.modeId
            act.window.attributes = lp
            Log.i("SCPlayer", "Locked display mode " + best.physicalWidth + "x" + best.physicalHeight + "@" + best.refreshRate)
        } catch (t: Throwable) {
            Log.w("SCPlayer", "preferredDisplayModeId failed", t)
        }
    }

    suspend fun resolveEpisode(client: XtreamClient, item: CatalogItem): CatalogItem? {
        // Movies, live items and single episodes pass through unchanged. Only a series entry needs
        // an episode picked.
        if (item.kind != CatalogKind.SERIES) return item
        if (item.isEpisode) return item
        val id = item.id
        if (id.isBlank()) return null
        // An in-progress episode whose categoryId equals the series id wins over fetching the
        // series.
        val resume = appContainer.libraryStore.continueWatching.value
            .firstOrNull { it.item.categoryId == id && it.item.isEpisode }
            ?.item
        if (resume != null) return resume
        // A failed detail request becomes null, so the result is null and episodes stay unchanged.
        // Success fills episodes for next and previous navigation and returns the first episode.
        val detail = runCatching { client.seriesDetail(id, item) }.getOrNull()
        val episodes = detail?.episodes.orEmpty()
        tmdbIdOrNull(detail?.show?.tmdbId)?.let { tmdbShowId = it }
        if (episodes.isNotEmpty()) this.episodes.value = episodes
        return episodes.firstOrNull()
    }

    fun startScrobble() {
        if (scrobbleStarted || released) return
        // The scrobbled copy carries sourceKey as its tmdbId. It is kept so loadItem can stop
        // exactly this item later.
        val item = currentItem.copy(tmdbId = sourceKey)
        val scrobble = appContainer.scrobbleService
        if (!scrobble.canScrobble(item)) return
        scrobbledItem = item
        scrobbleStarted = true
        scrobble.start(item, currentFraction())
    }

    fun attachExternalSubtitle(r: SubtitleResult, file: File, type: String) {
        val timeline = player.C()
        // Nothing happens when the timeline is empty.
        val item = (if (timeline.p()) null else timeline.m(player.y(), player.a as F1.e0_2, 0L).c) ?: return
        // Subtitle type maps to a MIME type. Anything other than vtt, ass or ssa is treated as
        // SubRip.
        val mime = when (type) {
            "vtt" -> "text/vtt"
            "ass", "ssa" -> "text/x-ssa"
            else -> "application/x-subrip"
        }
        // The "os-" prefixed file id keys the attached track, and chosenSubtitleId holds the raw
        // file id for the picker.
        val id = "os-" + r.fileId
        val sub = F1.H_2()
        sub.b = Uri.fromFile(file)
        sub.f = id
        sub.c = F1.P_2.l(mime)
        val language = r.language
        sub.d = if (!language.isBlank()) language else null
        sub.e = ("OpenSubtitles · " + r.label).take(60)
        sub.a = 1
        val subtitle = F1.I_2(sub)
        externalSubtitle = subtitle
        externalSubtitleId = id
        chosenSubtitleId.value = r.fileId
        subtitleChosen = true
        // Position and play-when-ready are captured first because the media item is replaced
        // below. Playback resumes at the same spot and in the same paused or playing state.
        val position = player.A()
        val playWhenReady = player.G()
        val parameters = a2.i_2(player.J())
        parameters.b(3)
        parameters.f(3, false)
        player.X(a2.j_2(parameters))
        // Rebuilds the current media item with the subtitle attached and sets it as the only
        // source, starting at the saved position.
        val itemBuilder = item.a()
        itemBuilder.setSubtitleConfigurations(ImmutableList.copyOf(k4.a_2.q0(subtitle)))
        val mediaItems = ImmutableList.of(itemBuilder.a())
        player.g0()
        val sources = player.s(mediaItems)
        player.g0()
        player.T(sources, 0, position, false)
        player.O()
        player.V(playWhenReady)
        // Bumping the epoch tells track observers to rebuild their lists.
        setTrackEpoch(trackEpoch.j() + 1)
        showToast(("Subtitles: " + r.label).take(70), 2_200)
    }

    // ── reconnect / stall / liveness watcher ──
    suspend fun watchStalls() {
        // The loop exits when the scope stops being active or when the player is released, checked
        // every 500 ms.
        if (!t4.A_2.r(scope)) return
        t4.A_2.h(500L)
        // Each tick first refreshes the times, then either counts a stall or counts healthy time.
        while (!released) {
            refreshTimes()
            val exo = player
            // still buffering while playback is wanted
            if (exo.H() == 2 && exo.G() &&
                (playbackState_ == PlaybackState.LOADING || playbackState_ == PlaybackState.PLAYING)
            ) {
                // Example: on-demand needs 90 consecutive stuck ticks (45,000 ms) before reporting
                // error code 2002, which is in RECONNECT_CODES. Detached live needs 40 ticks (20
                // s).
                stallMs += 500L
                stallClearMs = 0L
                val limit = if (isLiveDetached()) 20_000L else 45_000L
                if (stallMs >= limit) {
                    stallMs = 0L
                    Log.w("SCPlayer", "stalled " + currentItem.key)
                    onPlaybackError("no data for " + limit / 1000 + "s", null, 2002)
                }
            } else {
                stallMs = 0L
                if (exo.h()) {
                    stallClearMs += 500L
                    // After 15 s of continuous healthy ticks, earlier reconnect attempts are
                    // forgotten, so a later drop gets its full retry budget again.
                    if (stallClearMs >= 15_000L) reconnectCount = 0
                    // Periodic save, at most once every 15 s, since saveProgress updates
                    // lastResumeMs on every call.
                    if (System.currentTimeMillis() - lastResumeMs > 15_000L) saveProgress(false)
                }
            }
            if (!t4.A_2.r(scope)) break
            t4.A_2.h(500L)
        }
    }

    fun applyHdrEnhance() {
        if (released) return
        val shouldOn = hdrEnhanceSupported && appContainer.settingsStore.hdrEnhance.value && !hdrSuppressed
        // When nothing changes, an enabled effect still reapplies HDR colour mode, and the effect
        // list is left alone.
        if (shouldOn == hdrEnhanceApplied) {
            if (shouldOn) setHdrColorMode(true)
            return
        }
        val none: List<Nothing> = emptyList()
        val p = player
        try {
            if (shouldOn) {
                p.Y(k4.a_2.q0(CanvasEffect))
                setHdrColorMode(true)
                // After changing effects, a non-idle player is re-prepared and sought back to its
                // position, keeping its play-when-ready value.
                if (p.H() != 1) {
                    val pos = p.A()
                    val pwr = p.G()
                    p.O()
                    if (pos > 0) p.l(pos, 5)
                    p.V(pwr)
                }
            } else {
                p.Y(none)
                setHdrColorMode(false)
            }
            hdrEnhanceApplied = shouldOn
        } catch (t: Throwable) {
            Log.w("SCPlayer", "HDR Enhance apply failed", t)
            try {
                p.Y(none)
            } catch (_: Throwable) {
            }
            setHdrColorMode(false)
            hdrEnhanceApplied = false
        }
    }

    fun loadItem(item: CatalogItem, autoResume: Boolean, clearGraph: Boolean = false, holder: PlayerHolder? = null) {
        // A retry (clearGraph = true) keeps the scrobble running. A real item change stops it with
        // the fraction reached so far.
        if (!clearGraph) {
            val scrobbled = scrobbledItem
            if (scrobbled != null) {
                scrobbledItem = null
                scrobbleStarted = false
                appContainer.scrobbleService.stop(scrobbled, currentFraction())
            }
        }
        // The new session number is captured before any job is launched. Pending load and seek
        // jobs are cancelled so they cannot act on the new stream.
        val generation = ++sessionId
        loadJob?.d(null)
        setSelectedIndex(null)
        seekJob?.d(null)
        pendingSeekMs.value = null
        playbackProblem.value = null
        playbackState_ = PlaybackState.LOADING
        setBuffering(true)
        stallMs = 0
        // A retry keeps the item, its tracks, subtitles, counters and fallback flag. Only a fresh
        // load clears them and reapplies quality limits.
        if (!clearGraph) {
            playerHolder.value = holder
            sourceKey = null
            tmdbShowId = null
            introSegments.value = null
            resumeChecked = false
            audioChosen = false
            subtitleChosen = false
            externalSubtitleId = null
            externalSubtitle = null
            subtitleAutoPicked = false
            chosenSubtitleId.value = null
            seekSource.value = IdleState
            setPendingSubtitleId(null)
            currentItemState.value = item
            mediaReady = false
            reconnectCount = 0
            playlistIndex = 0
            hasPosition = false
            positionMs.k(0)
            durationMs.k(0)
            bufferedMs.k(0)
            siblingItems.value = emptyList()
            loadGeneration.k(0)
            seekGeneration.k(0)
            fallbackUsed = false
            applyQualityLimit()
        }
        // The stream itself is opened asynchronously under this generation.
        t4.A_2.t(scope, null, null, OpenStreamJob(this, clearGraph, item, generation, autoResume, null), 3)
    }

    fun onPlaybackError(code: String?, httpCode: Int?, playbackCode: Int) {
        if (released) return
        // A decode error under Max Quality falls back to capped quality once per item, then
        // retries after 400 ms.
        if (playbackCode in DECODE_CODES && isMaxQualityActive() && !fallbackUsed) {
            fallbackUsed = true
            restoreDisplayMode()
            applyQualityLimit()
            showToast("4K unavailable — playing at 1080p", 3_500)
            Log.i("SCPlayer", "Max Quality session fallback to 1080 after decode error")
            scheduleRetry(400)
            return
        }
        // Detached live alternates m3u8 and ts on each try, waiting 600, 1200, 1800, then 2400 ms.
        // The fifth error shows the off-air message.
        if (isLiveDetached()) {
            if (reconnectCount < 4) {
                reconnectCount++
                liveExtension = if (liveExtension == "m3u8") "ts" else "m3u8"
                showToast("Reconnecting… ($reconnectCount/4)", 2_200)
                scheduleRetry(reconnectCount * 600L)
                return
            }
            fallbackDone("This channel isn't responding right now. It may be off air for a moment, or your account may be streaming on another device.", code)
            return
        }
        // A non-fatal HTTP status before the media is ready moves to the next playlist extension
        // with no delay. Example: a 404 on the first of three candidates retries with the second.
        // 405 is fatal and goes straight to the message.
        if (httpCode != null && httpCode !in FATAL_HTTP && !mediaReady && playlistIndex < playlist.lastIndex) {
            playlistIndex++; scheduleRetry(0); return
        }
        // Network-type codes without an HTTP status get two retries, after 900 ms and 1800 ms.
        if (httpCode == null && playbackCode in RECONNECT_CODES && reconnectCount < 2) {
            reconnectCount++
            showToast("Reconnecting… ($reconnectCount/2)", 2_200)
            scheduleRetry(reconnectCount * 900L); return
        }
        // Progress is saved before the error screen so the user can resume later.
        saveProgress(false)
        val earlyHttp = httpCode == 456
        val hardDenial = httpCode == 401 || httpCode == 403 || httpCode == 509
        // Conditions are checked top-down: HTTP statuses first, then decode codes, then network
        // codes. Example: a 503 matches the generic "try again" HTTP text.
        val msg = when {
            earlyHttp -> "This subscription line cannot stream right now. Sign out and back in, or contact support if it keeps failing."
            httpCode == 404 || httpCode == 551 || httpCode == 405 -> "This title isn't available from the service right now."
            hardDenial -> "The service refused this stream. Your account may be streaming on another device."
            httpCode != null -> "The service couldn't start this title. Please try again in a moment."
            playbackCode in DECODE_CODES -> "This device can't decode this video. Try \"Compatible video mode\" in Settings."
            playbackCode in RECONNECT_CODES -> "The connection dropped. Check your internet and try again."
            else -> "Playback couldn't start. Please try again."
        }
        fallbackDone(msg, code)
    }

    fun fallbackDone(message: String, backend: String?) {
        // stop the player and clear its cues
        player.g0()
        player.stop()
        setBuffering(false)
        // The problem is published before the state flips to ERROR, so an observer of the state
        // sees the message already set.
        playbackProblem.value = PlaybackProblem(message, backend)
        playbackState_ = PlaybackState.ERROR
    }

    fun scheduleRetry(delayMs: Long) {
        // Uses the current session number without incrementing it. A retry never counts as a new
        // load.
        val generation = sessionId
        playbackState_ = PlaybackState.LOADING
        setBuffering(true)
        t4.A_2.t(scope, null, null, GenerationCheck(delayMs, generation, this, null), 3)
    }

    fun saveProgress(force: Boolean) {
        // Stamped before any early return, so the watcher's 15 s spacing also counts calls that
        // saved nothing.
        lastResumeMs = System.currentTimeMillis()
        val item = currentItem
        if (item.kind == CatalogKind.LIVE || !item.isPlayable) return
        val duration = player.F()
        // Skipped when the duration is unknown or shorter than 60,000 ms.
        if (duration == C.TIME_UNSET || duration < 60_000) return
        // A forced save records the full duration as the position. A normal save ignores the first
        // 5 s.
        val position = if (force) duration else player.A()
        if (!force && position < 5_000) return
        // resumeSeconds is set from the duration. Example: 2,700,000 ms becomes 2700.
        val bookmark = item.copy(durationSecs = (duration / 1_000).toInt())
        // Episodes also carry their id and a label such as "S2E5". A missing season counts as 1
        // and a missing episode number as 0.
        val saved = WatchProgress(
            bookmark, position / 1000.0, duration / 1000.0,
            if (item.isEpisode) item.id else null,
            if (item.isEpisode) "S${item.season ?: 1}E${item.episodeNum ?: 0}" else null
        )
        // The next item is resolved now, while currentItem is still this one, and handed to the
        // job.
        val nextUp = findItemAt(+1)
        // Launched on the session's scope rather than this player's scope.
        t4.A_2.t(appContainer.scope, null, null, SaveProgressJob(this, saved, item, nextUp, null), 3)
    }

    fun seekWithBackoff(direction: Int) {
        if (!isReady() || playbackState_ == PlaybackState.ERROR) return
        val now = System.currentTimeMillis()
        // Presses less than 700 ms apart grow the burst. A slower press resets it to 0.
        seekBurst = if (now - lastSeekMs < 700) seekBurst + 1 else 0
        lastSeekMs = now
        // Bursts 0–5 step 10 s, 6–15 step 30 s, and 16 and up step 60 s. Example: the seventh
        // rapid press jumps 30 s.
        val step = when { seekBurst < 6 -> 10_000L; seekBurst < 16 -> 30_000L; else -> 60_000L }
        // Steps build on the pending, not-yet-applied target, so rapid presses add up.
        val target = direction * step + (pendingSeekMs.value ?: player.A())
        seekTo(target, immediate = false)
    }

    fun seekTo(ms: Long, immediate: Boolean) {
        if (!isReady()) return
        // The target is clamped to [0, duration − 1000]. Example: with a 600,000 ms duration, a
        // request for 700,000 becomes 599,000. A duration under 1 s clamps everything to 0.
        val target = ms.coerceIn(0L, (durationMs.j() - 1_000).coerceAtLeast(0L))
        seekJob?.d(null)
        // Seeking after the end cancels the pending load and brings the session back to PLAYING.
        if (playbackState_ == PlaybackState.ENDED) {
            loadJob?.d(null)
            setSelectedIndex(null)
            playbackState_ = PlaybackState.PLAYING
        }
        // An immediate seek happens at once. A non-immediate one is held in pendingSeekMs and
        // carried out later by the seek job.
        if (immediate) {
            pendingSeekMs.value = null
            player.l(target, 5)
            positionMs.k(target)
            return
        }
        pendingSeekMs.value = target
        seekJob = t4.A_2.t(scope, null, null, ClearPositionJob(target, null, this), 3)
    }

    // ── track selection ──
    fun selectTrack(choice: TrackChoice, type: Int) {
        // A manual subtitle pick clears the downloaded-subtitle choice. Any manual pick also drops
        // the external subtitle id.
        if (type == 1) audioChosen = true else { subtitleChosen = true; chosenSubtitleId.value = null }
        externalSubtitleId = null
        applyTrackOverride(choice.group, choice.index, type)
        setTrackEpoch(trackEpoch.j() + 1)
        showToast((if (type == 1) "Audio: " else "Subtitles: ") + choice.label, 2_200)
    }

    fun setBuffering(buffering: Boolean) {
        bufferingState.value = buffering
    }

    fun setSelectedIndex(index: Int?) {
        selectedIndex.value = index
    }

    fun setPendingSubtitleId(id: Long?) {
        pendingSubtitleId.value = id
    }

    fun setTrackEpoch(epoch: Int) {
        trackEpoch.k(epoch)
    }

    fun setHdrColorMode(enable: Boolean) {
        // Colour mode changes are made only on API 26+ with an HDR-capable display and an attached
        // activity.
        if (!hdrDisplaySupported || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val window = (activity ?: return).window ?: return
        try {
            if (enable) {
                // The original mode is captured only on the first enable, so repeated enables do
                // not overwrite it.
                if (savedColorMode == null) savedColorMode = window.colorMode
                B0.Z_2.w(window)
            } else {
                // With nothing saved, the default colour mode is used.
                window.colorMode = savedColorMode ?: ActivityInfo.COLOR_MODE_DEFAULT
                savedColorMode = null
            }
        } catch (t: Throwable) {
            Log.w("SCPlayer", "colorMode failed", t)
        }
    }

    fun playAdjacent(delta: Int): Boolean {
        // Returns false, with no save or load, when there is no neighbour.
        val next = findItemAt(delta) ?: return false
        saveProgress(false)
        // Detached live zapping shows the next channel's title, since it has no other heading.
        if (isLiveDetached()) showToast(next.title, 2_200)
        loadItem(next, autoResume = false)
        return true
    }

    fun refreshTimes() {
        val job = seekJob
        // positionMs is not updated while a seek job is held and its check returns true, so the
        // pending target shown is not overwritten.
        if (job == null || !job.b()) positionMs.k(player.A().coerceAtLeast(0L))
        val duration = player.F()
        durationMs.k(if (duration == C.TIME_UNSET) 0L else duration.coerceAtLeast(0L))
        val exo = player
        exo.g0()
        // buffered position, taking the loading period into account
        val buffered = exo.bufferedPosition
        bufferedMs.k(buffered.coerceAtLeast(0L))
    }

    fun togglePlayPause() {
        when (playbackState_) {
            // Retrying after an error resets counters and passes mediaReady as clearGraph. A
            // stream that had played keeps its tracks and state, while one that never started
            // reloads fresh.
            PlaybackState.ERROR -> { reconnectCount = 0; playlistIndex = 0; loadItem(currentItem, false, mediaReady) }
            PlaybackState.ENDED -> loadItem(currentItem, autoResume = true)
            else -> player.V(!player.G())
        }
    }

    fun onSubtitleDownloaded(r: SubtitleResult) {
        // Only one download is handled at a time. Later results are ignored until
        // pendingSubtitleId is cleared.
        if (pendingSubtitleId.value != null) return
        setPendingSubtitleId(r.fileId)
        t4.A_2.t(scope, null, null, SubtitleFetcher(this, r, sessionId, null), 3)
    }

    /**
     * Also false for the rest of the item once a decode fallback has happened.
     */
    fun isMaxQualityActive(): Boolean =
        maxQualitySupported && appContainer.settingsStore.maxQuality.value &&
            !appContainer.settingsStore.softwareVideo.value && !fallbackUsed

    fun applyQualityLimit() {
        // This guard covers any call made before the track selector is assigned.
        if (released || !this::trackSelector.isInitialized) return
        val capped = isMaxQualityActive()
        val builder = a2.i_2(trackSelector.e())
        builder.setExceedRendererCapabilitiesIfNecessary(true)
        builder.setExceedVideoConstraintsIfNecessary(true)
        // While Max Quality is active, height is limited to the device's playable maximum.
        // Otherwise both limits are Int.MAX_VALUE (height 1080 after a decode fallback) and the
        // display lock is undone.
        if (capped) {
            val maxHeight = DeviceCaps.maxPlayableHeight(appContext)
            builder.setMaxVideoSize(Int.MAX_VALUE, maxHeight)
            builder.setForceHighestSupportedBitrate(true)
        } else {
            builder.setMaxVideoSize(Int.MAX_VALUE, if (fallbackUsed) 1080 else Int.MAX_VALUE)
            builder.setForceHighestSupportedBitrate(false)
        }
        trackSelector.i(a2.j_2(builder))
        if (!capped) restoreDisplayMode()
    }

    fun applyTrackOverride(group: F1.l0_2?, index: Int, type: Int) {
        val builder = a2.i_2(player.J())
        builder.b(type)
        // A null group sets the type's flag to true with no override. A group sets the flag to
        // false and overrides that single index.
        if (group == null) {
            builder.f(type, true)
        } else {
            builder.f(type, false)
            builder.d(F1.h0_2(group.b, ImmutableList.of(index)))
        }
        player.X(a2.j_2(builder))
    }

    fun buildTrackList(type: Int): ArrayList<TrackChoice> {
        val out = ArrayList<TrackChoice>()
        var n = 0
        // Only tracks of the requested type that pass the per-track check are listed, and n counts
        // just those, giving fallbacks such as "Track 2".
        for (entry in player.D().a) {
            val group = entry as F1.l0_2
            if (group.b.c != type) continue
            for (i in 0 until group.a) {
                if (!group.d(i)) continue
                n++
                val f = group.a(i)
                // Blank and "und" languages are ignored. Example: "en" shows as "English". If the
                // display name is blank or equals the code, the code is shown in upper case.
                val lang = f.d?.takeIf { !it.isBlank() && it != "und" }?.let { code ->
                    Locale.forLanguageTag(code).getDisplayLanguage(Locale.ENGLISH)
                        .takeIf { s -> !s.isBlank() && !s.equals(code, true) } ?: code.uppercase(Locale.ROOT)
                }
                val name = f.b?.takeIf { !it.isBlank() }
                // Language and name are joined only when they differ, e.g. "English · Commentary".
                // Otherwise whichever exists is used.
                var label = if (lang != null && name != null && !name.equals(lang, true)) "$lang · $name"
                else name ?: lang ?: ((if (type == 1) "Track " else "Subtitle ") + n)
                // Audio labels gain codec and channel layout when known. Example: E-AC-3 with six
                // channels gives "English · Dolby Digital+ · 5.1".
                if (type == 1) {
                    val layout = when (f.C) { 1 -> "Mono"; 2 -> "Stereo"; 6 -> "5.1"; 8 -> "7.1"; else -> null }
                    val codec = when (f.n) {
                        "audio/eac3-joc" -> "Dolby Digital+"; "audio/eac3" -> "Dolby Digital+"
                        "audio/ac3" -> "Dolby Digital"; "audio/vnd.dts.hd" -> "DTS"; "audio/vnd.dts.hd;profile=lbr" -> "DTS"
                        "audio/vnd.dts" -> "DTS"; "audio/true-hd" -> "Dolby TrueHD"; "audio/mp4a-latm" -> "AAC"
                        else -> null }
                    label = listOf(label, codec, layout).filterNotNull().joinToString(" · ")
                }
                // Each choice keeps its group and index, so selectTrack can apply it directly.
                out += TrackChoice(label, group.e[i], group, i)
            }
        }
        return out
    }

    fun restoreDisplayMode() {
        // Does nothing unless a lock was recorded. The saved id is cleared first, so a later lock
        // records a fresh original.
        val preferredModeId = savedDisplayModeId ?: return
        savedDisplayModeId = null
        val act = activity ?: return
        try {
            act.window.attributes.let { lp ->
                lp.preferredDisplayModeId = preferredModeId
                act.window.attributes = lp
            }
        } catch (t: Throwable) {
            Log.w("SCPlayer", "restore display mode failed", t)
        }
    }

    /**
     * Live streams use liveExtension. Others use the current playlist candidate, or "mp4" when
     * none is left.
     */
    fun streamExtension(item: CatalogItem): String =
        if (item.kind == CatalogKind.LIVE) liveExtension else playlist.getOrNull(playlistIndex) ?: "mp4"

    fun showToast(text: String, visibleMs: Long) {
        toastText.value = text
        // The previous dismiss job is cancelled so the new text gets its full visible time.
        toastJob?.d(null)
        toastJob = t4.A_2.t(scope, null, null, ToastDismissJob(visibleMs, null, this), 3)
    }

    /**
     * Seeking needs a known, positive duration and is never allowed for detached live.
     */
    fun isReady(): Boolean = !isLiveDetached() && durationMs.j() > 0

    fun isPlayWhenReady(): Boolean = playWhenReadyState.value

    val currentSkipOffer: SkipOffer?
        get() {
            // Offers are shown only while PLAYING and not for detached live. A pending seek target
            // counts as the playhead, so the offer follows the seek at once.
            val segments = introSegments.value ?: return null
            if (isLiveDetached() || playbackState_ != PlaybackState.PLAYING) return null
            val playheadMs = pendingSeekMs.value ?: positionMs.j()
            // Intro is checked first, then recap, then credits. Only the credits offer sets the
            // third flag to true.
            segments.intro?.takeIf { it.contains(playheadMs) }?.let { return SkipOffer("Skip Intro", it.endMs, false) }
            segments.recap?.takeIf { it.contains(playheadMs) }?.let { return SkipOffer("Skip Recap", it.endMs, false) }
            segments.credits?.takeIf { it.contains(playheadMs) }?.let { return SkipOffer("Skip Credits", it.endMs, true) }
            return null
        }

    // a live item without a holder
    fun isLiveDetached(): Boolean = currentItem.kind == CatalogKind.LIVE && selectedChoice_ == null

    fun findItemAt(delta: Int): CatalogItem? {
        val list = episodes.value
        if (list.isEmpty()) return null
        // Returns null when the list is empty or the current item is not in it.
        val index = list.indexOfFirst { it.id == currentItem.id }.takeIf { it >= 0 } ?: return null
        // Detached live wraps around. Example: with 5 items, index 4 + 1 goes to 0. A single-item
        // list gives null. Other items stop at the ends.
        return if (isLiveDetached()) list[(index + delta).mod(list.size)].takeIf { list.size > 1 }
        else list.getOrNull(index + delta)
    }

    fun currentFraction(): Double {
        // An unknown or zero duration gives 0.0. Otherwise the result is clamped to [0, 1].
        val duration = player.F()
        return if (duration != C.TIME_UNSET && duration > 0) (player.A().toDouble() / duration).coerceIn(0.0, 1.0) else 0.0
    }

    /**
     * Walks the ContextWrapper base chain until it finds an Activity. It returns null for an
     * application context.
     */
    private fun Context.findActivity(): Activity? = generateSequence(this) {
        if (it is ContextWrapper) it.baseContext else null
    }.filterIsInstance<Activity>().firstOrNull()

    companion object {
        val SUBTITLE_EXT = setOf("srt", "vtt", "ass", "ssa")
        // These statuses never advance to the next playlist extension.
        val FATAL_HTTP = setOf(401, 403, 405, 456, 509)
        // player error codes treated as a dropped connection
        val RECONNECT_CODES = setOf(2000, 2001, 2002, 1002, 1003)
        // player error codes treated as decoder failures
        val DECODE_CODES = setOf(4001, 4002, 4003, 4004, 4005)

        // Returns the first group and index of the given type that passes both the per-track check
        // and the matcher, in group order.
        fun findTrack(tracks: F1.m0_2, type: Int, match: (F1.u_2) -> Any?): Pair<F1.l0_2, Int>? {
            for (entry in tracks.a) {
                val group = entry as F1.l0_2
                if (group.b.c != type) continue
                for (i in 0 until group.a) {
                    if (!group.d(i)) continue
                    val format = group.a(i)
                    if (match(format) == true) return Pair(group, i)
                }
            }
            return null
        }
    }
}
