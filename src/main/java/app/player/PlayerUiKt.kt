/*
 * Builds a full-screen TV video player in Compose around a VideoPlayer object. The VideoPlayer
 * owns playback, tracks, EPG data and scrub state, and these composables only read that state and
 * call its actions. playerScreen creates and releases the player and hosts its video surface. Over
 * the surface it stacks loading, brand info, controls, up-next, scrub, toast, error/end and track
 * layers. A few remembered flags (controls visible, tracks open, last interaction) decide which
 * layer shows, which FocusRequester takes focus and where D-pad keys go. The smaller composables
 * draw pieces and pass clicks back to the player while restarting the controls hide timer.
 */
@file:JvmName("PlayerUiKt")

package app.player

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled._4k
import androidx.compose.material.icons.filled.HdrOn
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.auth.AppSession as AndroidParticleEffect
import app.ui.theme.Palette.Accent
import app.ui.branding.TitledIcon
import app.ui.common.LoadingSpinner
import app.ui.components.PillButton
import app.ui.components.PillStyle
import app.ui.components.RoundIconButton
import app.ui.components.focusContainer
import kotlinx.coroutines.delay
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

/**
 * Created once, when this file's top-level properties are first initialised, and shared by every
 * reader.
 */
val singletons = PlayerSingletons()

@Composable
fun castButton(
    onCast: () -> Unit,
    onLongPress: () -> Unit,
) {
    val context = LocalContext.current
    // Cast support is optional: the controller fails to build on devices without the cast framework.
    val controller = remember { runCatching { CastButtonController(context) }.getOrNull() }
    // Falls back to NoOpCastLauncher, so the click path below never needs a null check.
    val launcher: CastLauncher = controller ?: NoOpCastLauncher
    // The 46 dp box holds both the visible round button and the cast framework's own view in one
    // slot.
    Box(Modifier.size(46.dp)) {
        // A click runs onCast first, then launches casting, then calls onLongPress. In
        // playerControls these are the controls-timer reset and viewModel.onCastStarted, in that
        // order.
        RoundIconButton(
            Icons.Filled.Cast,
            "Cast",
            {
                onCast()
                launcher.performCastClick()
                onLongPress()
            },
        )
        if (controller != null) {
            // The controller's native button stays in the tree at 1 dp, so it is effectively
            // invisible. It is released through onRelease when the view leaves composition.
            AndroidView(
                factory = { ctx -> CastButtonFactory(controller, 0)(ctx) as android.view.View },
                modifier = Modifier.size(1.dp),
                onRelease = { CastButtonFactory(controller, 1)(it) },
            )
        }
    }
}

@Composable
fun controlsRow(content: @Composable () -> Unit) {
    // Dims the whole screen behind a centred card at most 620 dp wide. The error and
    // end-of-playback overlays place their content in the card's column.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.72f)),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier.widthIn(max = 620.dp)
                .background(Color(0xF0141418), RoundedCornerShape(20.dp))
                .padding(horizontal = 36.dp, vertical = 30.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
        }
    }
}

/**
 * Draws the on-screen controls: a title block at the top and a seek bar with a button row at the
 * bottom. androidDropdownMenu hides the title block; playerScreen passes true while the brand tile
 * is showing. androidBrowsing shows the bottom block; playerScreen passes false once playback has
 * finished. viewBinding runs before most actions to restart the hide timer, and the last callback
 * opens the track panel. androidRecomposeScope and audioFocusRequester sit on the play and Audio &
 * Subtitles buttons so playerScreen can focus them.
 */
@Composable
fun playerControls(
    viewModel: VideoPlayer,
    androidBrowsing: Boolean,
    androidDropdownMenu: Boolean,
    androidRecomposeScope: FocusRequester,
    audioFocusRequester: FocusRequester,
    viewBinding: () -> Unit,
    onResetControlsTimer: () -> Unit,
) {
    val item = viewModel.currentItem
    // isLive picks the EPG text and the channel-style skip labels, and hides the 10-second skip
    // buttons.
    val hasEpg = viewModel.isLive
    Box(Modifier.fillMaxSize()) {
        // The gradient darkens the top and bottom and leaves the middle clear, so the title and
        // the button row stay legible over bright video.
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    0f to Color.Black.copy(alpha = 0.7f),
                    0.32f to Color.Transparent,
                    0.6f to Color.Transparent,
                    1f to Color.Black.copy(alpha = 0.85f),
                )
            )
        )
        if (!androidDropdownMenu) {
            Column(
                Modifier.align(Alignment.TopStart)
                    .padding(horizontal = 48.dp, vertical = 36.dp)
                    .widthIn(max = 760.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                val sublabel = when (item.kind) {
                    // A live item with a catch-up program is labelled CATCH-UP instead of LIVE.
                    CatalogKind.LIVE -> if (viewModel.catchup != null) "CATCH-UP" else "LIVE"
                    CatalogKind.SERIES -> "SERIES"
                    CatalogKind.MOVIES -> "MOVIE"
                }
                Text(
                    text = sublabel,
                    color = Accent,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 1.6.sp,
                )
                // For episodes the series title is the headline, and the episode's own title moves
                // to the line below.
                Text(
                    text = item.seriesTitle ?: item.title,
                    color = Color.White,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // Picks one secondary line by priority: catch-up title, then episode label plus
                // episode title, then now/next EPG entries, then year and quality. A blank result
                // draws nothing.
                val text = if (viewModel.catchup != null) {
                    viewModel.catchup?.programme ?: ""
                } else if (item.isEpisode) {
                    listOfNotNull(item.episodeLabel, if (item.seriesTitle != null) item.title else null)
                        .joinToString(" · ")
                } else if (hasEpg) {
                    // EPG times are in epoch seconds, so wall-clock milliseconds are divided by
                    // 1000.
                    val nowSecs = System.currentTimeMillis() / 1000
                    val entries = viewModel.epg.value
                    // Takes the entry covering now, or the first entry if none does. Example:
                    // entries "A" 10:00–11:00 and "B" 11:00–12:00 at 10:30 give "Now: A   ·
                    // Next: B".
                    val current = entries.firstOrNull { nowSecs >= it.startSecs && nowSecs < it.endSecs }
                        ?: entries.firstOrNull()
                    // Next is the first entry starting after the chosen current one, or after now
                    // when there is no current entry. An empty list yields empty text, so no line
                    // is drawn.
                    val nextEntry = entries.firstOrNull { it.startSecs > (current?.startSecs ?: nowSecs) }
                    val nowPart = current?.let { "Now: " + it.title }
                    val nextPart = nextEntry?.let { "Next: " + it.title }
                    listOfNotNull(nowPart, nextPart).joinToString("   ·   ")
                } else {
                    // Example: year 2021 with quality "HD" gives "2021 · HD". Either part may be
                    // missing.
                    listOfNotNull(item.year?.toString(), item.quality).joinToString(" · ")
                }
                if (text.isNotBlank()) {
                    Text(
                        text = text,
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
        if (androidBrowsing) {
            Column(
                Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp, vertical = 30.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The seek bar and time labels appear only when the player allows seeking.
                if (viewModel.canSeek) {
                    seekArea(viewModel, viewBinding)
                    timeLabels(viewModel)
                }
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Both skip buttons appear when either neighbour exists. neighbor(-1) is the
                    // previous item and neighbor(1) the next.
                    val hasNeighbors = viewModel.neighbor(-1) != null || viewModel.neighbor(1) != null
                    if (hasNeighbors) {
                        RoundIconButton(
                            Icons.Filled.SkipPrevious,
                            if (hasEpg) "Previous channel" else "Previous episode",
                            {
                                viewBinding()
                                viewModel.playNeighbor(-1)
                            },
                        )
                    }
                    if (!hasEpg) {
                        RoundIconButton(
                            Icons.Filled.Replay10,
                            "Back 10 seconds",
                            {
                                viewBinding()
                                viewModel.seekBy(-10_000L)
                            },
                        )
                    }
                    val icon = if (viewModel.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow
                    val label = if (viewModel.isPlaying) "Pause" else "Play"
                    // The play/pause button is larger (62 dp). It carries the requester
                    // playerScreen uses to focus it whenever the controls open.
                    RoundIconButton(
                        icon,
                        label,
                        {
                            viewBinding()
                            viewModel.togglePlayPause()
                        },
                        Modifier.focusRequester(androidRecomposeScope),
                        62.dp,
                    )
                    if (!hasEpg) {
                        RoundIconButton(
                            Icons.Filled.Forward10,
                            "Forward 10 seconds",
                            {
                                viewBinding()
                                viewModel.seekBy(10_000L)
                            },
                        )
                    }
                    if (hasNeighbors) {
                        RoundIconButton(
                            Icons.Filled.SkipNext,
                            if (hasEpg) "Next channel" else "Next episode",
                            {
                                viewBinding()
                                viewModel.playNeighbor(1)
                            },
                        )
                    }
                    // Pushes the remaining pills to the right end of the row.
                    Spacer(Modifier.weight(1f))
                    val upNext = viewModel.upNext
                    if (upNext != null) {
                        PillButton(
                            upNext.label,
                            {
                                viewBinding()
                                viewModel.playUpNext()
                            },
                            icon = Icons.Filled.SkipNext,
                            style = PillStyle.Solid,
                        )
                    }
                    // The two lambdas bind as onCast (timer reset) and onLongPress (cast
                    // notification). Both run on every click.
                    castButton(viewBinding) { viewModel.onCastStarted() }
                    // Its callback comes from playerScreen and only opens the track panel. The
                    // auto-hide timer is paused anyway while tracks are open.
                    PillButton(
                        "Audio & Subtitles",
                        onResetControlsTimer,
                        Modifier.focusRequester(audioFocusRequester),
                        icon = Icons.Filled.Subtitles,
                    )
                    // The label shows the current fit mode, and each click cycles to the next one.
                    PillButton(
                        viewModel.screenFit.value.label,
                        {
                            viewBinding()
                            viewModel.cycleScreenFit()
                        },
                        icon = Icons.Filled.AspectRatio,
                    )
                    PillButton(
                        if (viewModel.hdrEnabled.value) "HDR On" else "HDR Off",
                        {
                            viewBinding()
                            viewModel.toggleHdr()
                        },
                        icon = Icons.Filled.HdrOn,
                        style = if (viewModel.hdrEnabled.value) PillStyle.Solid else PillStyle.Ghost,
                    )
                    if (viewModel.supports4k) {
                        val uhd = viewModel.uhdEnabled
                        // Plain "4K" only once the stream itself is at UHD resolution.
                        val uhdLabel = if (uhd.value &&
                            !(viewModel.videoHeight.intValue < 2000 && viewModel.videoWidth.intValue < 3800)
                        ) {
                            "4K"
                        } else if (uhd.value) {
                            "4K On"
                        } else {
                            "4K Off"
                        }
                        // Example: UHD on with a 3840×2160 stream shows "4K" (width reaches 3800).
                        // UHD on at 1920×1080 shows "4K On", and UHD off always shows "4K Off".
                        PillButton(
                            uhdLabel,
                            {
                                viewBinding()
                                viewModel.toggleUhd()
                            },
                            icon = Icons.Filled._4k,
                            style = if (uhd.value) PillStyle.Solid else PillStyle.Ghost,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shown after playback ends. It offers the next item with an optional autoplay countdown, or only
 * Back when there is no next item. The button holding focusRequester takes playerScreen's overlay
 * focus: Play now when there is a next item, Back otherwise.
 */
@Composable
fun episodeHeader(
    viewModel: VideoPlayer,
    focusRequester: FocusRequester,
    onClose: () -> Unit,
) {
    val nextItem = viewModel.neighbor(1)
    // Null means no countdown is running, so the "Playing in" caption is left out.
    val countdown = viewModel.autoplayCountdown.value
    controlsRow {
        if (nextItem != null) {
            titleText(nextItem.seriesTitle ?: nextItem.title)
            nextItem.episodeLabel?.let { caption(it) }
            if (countdown != null) {
                caption("Playing in ${countdown}s")
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                PillButton("Play now", { viewModel.playNeighbor(1) }, Modifier.focusRequester(focusRequester))
                PillButton("Back", onClose)
            }
        } else {
            titleText(viewModel.currentItem.title)
            PillButton("Back", onClose, Modifier.focusRequester(focusRequester))
        }
    }
}

/**
 * Error card showing the problem's title and message. Retry holds the overlay focus, so OK retries
 * at once.
 */
@Composable
fun errorOverlay(
    problem: PlaybackProblem,
    focusRequester: FocusRequester,
    onRetry: () -> Unit,
    onBack: () -> Unit,
) {
    controlsRow {
        titleText(problem.message)
        caption(problem.detail ?: "")
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            PillButton("Retry", onRetry, Modifier.focusRequester(focusRequester))
            PillButton("Back", onBack)
        }
    }
}

/**
 * Small dimmed text for secondary lines in the overlay cards.
 */
@Composable
fun caption(text: String) {
    Text(
        text = text,
        color = Color.White.copy(alpha = 0.55f),
        fontSize = 13.sp,
    )
}

/**
 * Bold heading with a little bottom padding. It also serves as the section headers in the track
 * panel.
 */
@Composable
fun titleText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(bottom = 6.dp),
        color = Color.White,
        fontSize = 19.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Paused-state info card anchored bottom-left over a partial gradient. It stacks an optional brand
 * logo box, the TitledIcon title block and a one-line description.
 */
@Composable
fun brandTile(
    title: String,
    subtitle: String?,
    focused: Boolean,
    brand: StreamingBrand?,
    description: String?,
) {
    Box(Modifier.fillMaxSize()) {
        Box(
            Modifier.align(Alignment.BottomStart)
                .fillMaxWidth(0.55f)
                .fillMaxHeight(0.55f)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.72f))))
        )
        Column(
            Modifier.align(Alignment.BottomStart)
                .padding(start = 48.dp, bottom = 214.dp)
                .widthIn(max = 580.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            if (brand != null) {
                Box(
                    Modifier.width(84.dp)
                        .height(46.dp)
                        .background(Color(brand.backgroundArgb), RoundedCornerShape(8.dp))
                        .padding(if (brand.coverLogo) 0.dp else 7.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // A logo flagged coverLogo fills its box edge to edge and is cropped. Other
                    // logos get 7 dp padding and are fitted whole.
                    Image(
                        painter = painterResource(brand.logoRes),
                        contentDescription = brand.name,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = if (brand.coverLogo) ContentScale.Crop else ContentScale.Fit,
                    )
                }
            }
            TitledIcon(title, subtitle, null, focused, 540.dp, 132.dp, 50.sp, 54.sp)
            // isNullOrBlank smart-casts description to non-null inside this branch.
            if (!description.isNullOrBlank()) {
                Text(
                    text = description,
                    color = Color.White.copy(alpha = 0.82f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Root player screen: owns the VideoPlayer's lifetime, the UI flags, focus routing, key handling
 * and the stacking order of all overlays.
 */
@Composable
fun playerScreen(
    repository: AndroidParticleEffect,
    item: CatalogItem,
    androidBrowsing: Boolean,
    androidDropdownMenu: CatchupProgram?,
    onBack: (CatalogItem) -> Unit,
) {
    val context = LocalContext.current
    // A new VideoPlayer is built whenever the item key or either option changes. The
    // DisposableEffect below releases the old one when its key leaves.
    val vm = remember(item.key, androidBrowsing, androidDropdownMenu) {
        VideoPlayer(context, repository, item, androidBrowsing, androidDropdownMenu)
    }
    DisposableEffect(vm) {
        onDispose { vm.release() }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Forwards every lifecycle event of the host to the player, and unregisters when the player or
    // the owner changes.
    DisposableEffect(vm, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> vm.onLifecycleEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // controlsVisible, tracksOpen and lastInteraction decide which layer shows and when controls
    // auto-hide. restoreAudioFocus records that the track panel was opened, so focus can return to
    // Audio & Subtitles when it closes.
    val controlsVisible = remember { mutableStateOf(false) }
    val tracksOpen = remember { mutableStateOf(false) }
    val restoreAudioFocus = remember { mutableStateOf(false) }
    val lastInteraction = remember { mutableLongStateOf(0L) }
    val seekStreak = remember { mutableIntStateOf(0) }
    // One requester per focus target: the root box, the play button, the error/end overlay, the
    // track panel and the Audio & Subtitles button.
    val rootFocus = remember { FocusRequester() }
    val playFocus = remember { FocusRequester() }
    val overlayFocus = remember { FocusRequester() }
    val tracksFocus = remember { FocusRequester() }
    val audioFocus = remember { FocusRequester() }

    val state = vm.playbackState
    // Error and ended are treated alike for input, focus, back handling and overlays.
    val finished = state == PlaybackState.ERROR || state == PlaybackState.ENDED
    val current = vm.currentItem
    // Episodes are presented under their series, so title and logo lookups use the series item.
    val series = remember(current.key) {
        if (current.isEpisode) current.asSeries() else current
    }
    val logoUrl = remember(series) { mutableStateOf(series.logoUrl) }
    // A logo is fetched only for non-live items whose series has no logo URL. The LaunchedEffect
    // below does the fetch once per series key.
    val needsLogo = remember(series) {
        mutableStateOf(series.kind != CatalogKind.LIVE && series.logoUrl.isNullOrBlank())
    }
    LaunchedEffect(series.key) {
        if (needsLogo.value) {
            logoUrl.value = repository.tmdbArt.logoFor(series)
        }
    }
    val brand = remember(current.key) { repository.catalogRepository.brandFor(current) }

    // The brand tile shows only for a genuine pause: state PLAYING but not playing, not buffering,
    // not live, no track panel open and not finished.
    val paused = !vm.isPlaying && state == PlaybackState.PLAYING && !vm.buffering.value &&
        !vm.isLive && !readBoolean(tracksOpen) && !finished
    val infoVisible = remember { mutableStateOf(false) }
    LaunchedEffect(paused) {
        infoVisible.value = paused
    }
    // Focus follows the top-most layer in a fixed priority. Because of the order of the when
    // branches, an error/end overlay beats the track panel, which beats the controls, which beat
    // the root.
    LaunchedEffect(controlsVisible.value, readBoolean(tracksOpen), finished) {
        when {
            finished -> overlayFocus.requestFocus()
            tracksOpen.value -> {
                restoreAudioFocus.value = true
                tracksFocus.requestFocus()
            }
            // After the track panel closes, focus returns to Audio & Subtitles once. Later
            // openings of the controls focus play again.
            controlsVisible.value -> if (restoreAudioFocus.value) {
                restoreAudioFocus.value = false
                audioFocus.requestFocus()
            } else {
                playFocus.requestFocus()
            }
            else -> rootFocus.requestFocus()
        }
    }
    // Hides the controls after 5 seconds while they are open, tracks are closed, the item is
    // playing and it is not finished. Any change to lastInteraction restarts the effect and
    // cancels the old delay, so only time since the last press counts. The nanoTime value serves
    // only as a change key.
    LaunchedEffect(controlsVisible.value, lastInteraction.longValue, tracksOpen.value, vm.isPlaying, finished) {
        if (controlsVisible.value && !tracksOpen.value && vm.isPlaying && !finished) {
            delay(5_000)
            controlsVisible.value = false
            rootFocus.requestFocus()
        }
    }
    // Back closes the innermost layer first. When finished it leaves; otherwise it closes tracks,
    // then hides controls, and finally leaves.
    BackHandler {
        when {
            finished -> onBack(vm.currentItem)
            tracksOpen.value -> tracksOpen.value = false
            controlsVisible.value -> {
                controlsVisible.value = false
                rootFocus.requestFocus()
            }
            else -> onBack(vm.currentItem)
        }
    }

    // The remote's keys (media, channel up/down, OK on a skip offer) go to KeyEventHandler first.
    val remoteKeys = remember(vm, finished) { KeyEventHandler(finished, tracksOpen, controlsVisible, rootFocus, onBack, vm, lastInteraction, mutableIntStateOf(0)) }
    Box(
        Modifier.fillMaxSize()
            .background(Color.Black)
            .focusContainer()
            .onPreviewKeyEvent(remoteKeys)
            .onPreviewKeyEvent { event ->
                when {
                    // Preview handling sees keys before focused children. While an overlay or the
                    // track panel is up, keys pass to them untouched.
                    finished || tracksOpen.value -> false
                    // Key-up resets seekStreak and is never consumed.
                    event.type != KeyEventType.KeyDown -> {
                        seekStreak.intValue = 0
                        false
                    }
                    // With controls open, a key-down only restarts the hide timer and then reaches
                    // the focused button.
                    controlsVisible.value -> {
                        lastInteraction.longValue = System.nanoTime()
                        false
                    }
                    // Back is left for BackHandler.
                    event.key == Key.Back -> false
                    // With controls hidden, left/right on a non-live item seek 10 s directly
                    // without showing controls. The key is consumed so focus does not move, and
                    // seekStreak counts presses until a key-up.
                    !vm.isLive && (event.key == Key.DirectionLeft || event.key == Key.DirectionRight) -> {
                        seekStreak.intValue += 1
                        vm.seekBy(if (event.key == Key.DirectionLeft) -10_000L else 10_000L)
                        true
                    }
                    else -> {
                        // Any other key-down with controls hidden reveals them and is consumed, so
                        // that first press never also triggers a button.
                        markShown(lastInteraction, controlsVisible)
                        true
                    }
                }
            }
            .focusRequester(rootFocus)
            .focusable()
    ) {
        // The player creates its own surface view once. update rebinds that view to vm on every
        // recomposition.
        AndroidView(
            factory = { ctx -> PlayerViewFactory(vm, 1)(ctx) as androidx.media3.ui.PlayerView },
            modifier = Modifier.fillMaxSize(),
            onRelease = {},
            update = { view -> PlayerViewFactory(vm, 2)(view) },
        )
        // Spinner while buffering; the text appears only in the initial LOADING state.
        if (vm.buffering.value && !finished) {
            Column(
                Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LoadingSpinner(76.dp)
                if (state == PlaybackState.LOADING) {
                    Text(
                        text = if (vm.isLive) "Tuning in…" else "Loading…",
                        color = Color.White.copy(alpha = 0.85f),
                        fontSize = 15.sp,
                    )
                }
            }
        }
        // Appears instantly (0 ms fade-in) and fades out over 160 ms when playback resumes.
        AnimatedVisibility(
            visible = infoVisible.value,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(tween(0)),
            exit = fadeOut(tween(160)),
        ) {
            TitleOverlayContent(series, brand, current, logoUrl, needsLogo)(this)
        }
        // When finished the controls stay up even if not toggled, but they never draw under the
        // track panel.
        AnimatedVisibility(
            visible = (controlsVisible.value || finished) && !tracksOpen.value,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // !finished hides the bottom block once playback is done, and infoVisible hides the
            // title while the brand tile shows. The two lambdas restart the hide timer and open
            // the track panel.
            ControlsVisibilityContent(vm, finished, playFocus, audioFocus, infoVisible, lastInteraction, tracksOpen)(this)
        }
        val upNext = vm.upNext
        // A compact pill repeating the up-next label, drawn only while no controls, track panel or
        // end overlay take the screen.
        if (upNext != null && !controlsVisible.value && !tracksOpen.value && !finished) {
            Row(
                Modifier.align(Alignment.BottomEnd)
                    .padding(end = 48.dp, bottom = 56.dp)
                    .background(Color.White.copy(alpha = 0.92f), RoundedCornerShape(999.dp))
                    .padding(horizontal = 22.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.SkipNext, null, Modifier.size(20.dp), tint = Color.Black)
                Text(
                    text = upNext.label,
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = "OK",
                    color = Color.Black.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // Scrub overlay shown while a scrub position exists and the controls are hidden. Its bar
        // uses the focused, thicker white look.
        val dragPos = vm.scrubPosition.value
        if (dragPos != null && !controlsVisible.value && !finished) {
            Column(
                Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f))))
                    .padding(horizontal = 48.dp, vertical = 32.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                progressBar(vm, true)
                timeLabels(vm)
            }
        }
        // Nothing here clears the toast; it stays as long as the player holds a message.
        val message = vm.toast.value
        if (message != null) {
            Text(
                text = message,
                modifier = Modifier.align(Alignment.TopEnd)
                    .padding(top = 36.dp, end = 48.dp)
                    .background(Color.Black.copy(alpha = 0.78f), RoundedCornerShape(999.dp))
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // Error and end overlays come after the controls, so they draw on top. Both use
        // overlayFocus, which the focus effect requests once finished.
        when (state) {
            PlaybackState.ERROR -> errorOverlay(
                vm.playbackProblem.value ?: PlaybackProblem("", null),
                overlayFocus,
                vm::retry,
                { onBack(vm.currentItem) },
            )
            PlaybackState.ENDED -> episodeHeader(vm, overlayFocus) { onBack(vm.currentItem) }
            else -> {}
        }
        // The track panel is drawn last, above everything. Dismissing it clears tracksOpen, and
        // the focus effect then moves focus on.
        if (tracksOpen.value) {
            trackSelector(vm, tracksFocus) { tracksOpen.value = false }
        }
    }
}

/**
 * Plain read of the state's value. Reading it during composition still subscribes the caller to
 * changes.
 */
fun readBoolean(state: MutableState<Boolean>): Boolean = state.value

/**
 * Stamps a fresh time, then shows the controls. The new stamp restarts playerScreen's 5-second
 * auto-hide.
 */
fun markShown(lastInteraction: MutableLongState, controlsVisible: MutableState<Boolean>) {
    lastInteraction.longValue = System.nanoTime()
    controlsVisible.value = true
}

/**
 * Focusable seek bar inside the controls. Left/right key-downs seek 10 s and restart the hide
 * timer, and are consumed so focus stays on the bar. The bar thickens while focused.
 */
@Composable
fun seekArea(
    viewModel: VideoPlayer,
    onInteraction: () -> Unit,
) {
    val focused = remember { mutableStateOf(false) }
    Box(
        Modifier.fillMaxWidth()
            .height(22.dp)
            .onFocusChanged { focused.value = it.isFocused }
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown &&
                    (event.key == Key.DirectionLeft || event.key == Key.DirectionRight)
                ) {
                    onInteraction()
                    viewModel.seekBy(if (event.key == Key.DirectionLeft) -10_000L else 10_000L)
                    true
                } else {
                    false
                }
            }
            .focusable(),
        contentAlignment = Alignment.Center,
    ) {
        progressBar(viewModel, focused.value)
    }
}

@Composable
fun progressBar(
    viewModel: VideoPlayer,
    focused: Boolean,
) {
    // The floor of 1 avoids dividing by zero before the duration is known; position 0 then gives
    // progress 0. A scrub position, when present, replaces the playback position. Example: 30 000
    // of 120 000 ms fills 0.25 of the width.
    val dur = viewModel.duration.longValue.coerceAtLeast(1L)
    val pos = viewModel.scrubPosition.value ?: viewModel.position.longValue
    val progress = (pos / dur.toFloat()).coerceIn(0f, 1f)
    // The buffered layer is drawn under the played layer, so only the part past the playhead
    // shows.
    val buffered = (viewModel.bufferedPosition.longValue / dur.toFloat()).coerceIn(0f, 1f)
    // A focused bar doubles in thickness, and its played part turns white instead of the accent.
    val barHeight = if (focused) 10.dp else 5.dp
    Box(
        Modifier.fillMaxWidth()
            .height(barHeight)
            .background(Color.White.copy(alpha = 0.22f), RoundedCornerShape(999.dp))
    ) {
        Box(
            Modifier.fillMaxWidth(buffered)
                .fillMaxHeight()
                .background(Color.White.copy(alpha = 0.3f), RoundedCornerShape(999.dp))
        )
        Box(
            Modifier.fillMaxWidth(progress)
                .fillMaxHeight()
                .background(if (!focused) Accent else Color.White, RoundedCornerShape(999.dp))
        )
    }
}

/**
 * Elapsed time on the left; remaining time on the right with a "-" prefix, clamped at zero.
 * Example: position 65 000 of 3 725 000 ms reads "1:05" and "-1:01:00".
 */
@Composable
fun timeLabels(viewModel: VideoPlayer) {
    val dragPos = viewModel.scrubPosition.value
    val displayPos = dragPos ?: viewModel.position.longValue
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = formatTime(displayPos),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = "-" + formatTime((viewModel.duration.longValue - displayPos).coerceAtLeast(0L)),
            color = Color.White.copy(alpha = 0.75f),
            fontSize = 14.sp,
        )
    }
}

@Composable
fun trackSelector(
    viewModel: VideoPlayer,
    focusRequester: FocusRequester,
    onDismiss: () -> Unit,
) {
    // Bumping tracksVersion re-queries both lists; otherwise they stay cached across
    // recompositions.
    val version = viewModel.tracksVersion.intValue
    val tracks = remember(version) { viewModel.trackOptions(1) }
    val options = remember(version) {
        val builtInSubs = viewModel.trackOptions(3)
        val anyChecked = builtInSubs.any { it.selected } || viewModel.chosenSubtitleId.value != null
        // The synthetic Off choice leads the subtitle list. It is marked selected only when no
        // built-in subtitle is selected and no external subtitle id is set.
        listOf(TrackChoice("Off", !anyChecked, null, 0)) + builtInSubs
    }
    // Index of the selected audio track, or 0 when none is selected, so the focus requester lands
    // on the first row by default.
    val selectedIndex = tracks.indexOfFirst { it.selected }.coerceAtLeast(0)
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.CenterEnd,
    ) {
        LazyColumn(
            Modifier.width(420.dp)
                .fillMaxHeight()
                .background(Color(0xF2141418))
                .focusContainer(),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The rows: audio, subtitles, the online subtitle results and Close.
            TrackListContent(tracks, options, viewModel, selectedIndex, focusRequester, onDismiss)(this)
        }
    }
}

/**
 * Track row: a selected row gets an accent tint, and a focused row inverts to white with black
 * text and grows by 3%.
 */
@Composable
fun optionChip(
    option: TrackChoice,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val containerColor = if (option.selected) Accent.copy(alpha = 0.3f) else Color.White.copy(alpha = 0.06f)
    val shape = RoundedCornerShape(10.dp)
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(46.dp),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
            pressedContainerColor = Color.White.copy(alpha = 0.85f),
            pressedContentColor = Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f),
    ) {
        Box(
            Modifier.fillMaxSize().padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(text = option.label)
        }
    }
}

fun formatTime(millis: Long): String {
    // Zero and negative values both give "0:00".
    if (millis <= 0L) return "0:00"
    // Truncates to whole seconds, so 1 999 ms shows as 0:01.
    val totalSec = (millis / 1000L).toInt()
    val h = totalSec / 3600
    val m = (totalSec % 3600) / 60
    val sec = totalSec % 60
    // Hours appear only from one hour up: 3 725 000 ms gives "1:02:05", and 65 000 ms gives
    // "1:05".
    return if (h > 0) "%d:%02d:%02d".format(h, m, sec) else "%d:%02d".format(m, sec)
}
