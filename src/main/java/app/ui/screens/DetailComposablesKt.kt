/*
 * Builds the TV detail screen for one catalog title as a single vertical list: a header with title
 * text, rating and a fading library notice, a play or resume card, season chips and episode cards
 * for series, a credits row, and a row of related titles. showTitleDetail keeps all screen state
 * in remembered values tied to the item. It reads snapshots of the library's favorites, watch
 * progress, reactions and up-next entries, and from them works out which episode to play. Every
 * focusable card marks itself with focusHostItem, and the screen supplies the given FocusHost
 * through LocalFocusHost so those cards can reach it. Playback always goes through
 * stopTrailerAndPlay, so the trailer is muted and paused before onPlay runs.
 */
package app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import di.AppContainer
import focus.FocusHost
import focus.LocalFocusHost
import focus.focusHostItem
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.AppColors.Accent
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.CreditHeadshot
import tv.tordanex.firetv.core.WatchProgress
import tv.tordanex.firetv.core.tmdbIdOrNull

/**
 * Built once at file level, so every "More like this" row shares one MoreLikeThisBringIntoViewSpec
 * instead of creating a new one on each composition.
 */
val moreLikeThisScrollSpec = MoreLikeThisBringIntoViewSpec()

// Avatar backgrounds, picked per person by the sum of the name's characters.
val avatarPalette: List<Color> = listOf(
        Color(0xFF7A1C22),
        Color(0xFF1D3A6B),
        Color(0xFF1C5A49),
        Color(0xFF6B4B1D),
        Color(0xFF4A2670),
        Color(0xFF1D5670),
    )

/**
 * Renders "label:  value" as a single Text, with a dimmer bold span for the label and a brighter
 * span for the value. Long values wrap to at most three lines and are then ellipsized, and the 8
 * dp bottom padding separates stacked entries.
 */
@Composable
fun showLabeledValue(
    label: String,
    value: String,
) {
    Text(
        buildAnnotatedString {
            withStyle(SpanStyle(color = Color.White.copy(alpha = 0.7f), fontWeight = FontWeight.SemiBold)) {
                append("$label:  ")
            }
            withStyle(SpanStyle(color = Color.White.copy(alpha = 0.92f))) {
                append(value)
            }
        },
        modifier = Modifier.padding(bottom = 8.dp),
        fontSize = 14.sp,
        lineHeight = 20.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
    )
}

/**
 * Shows a small uppercased caption above a larger value, with 18 dp below the block; the header
 * uses it for the rating.
 */
@Composable
fun showStatBlock(
    label: String,
    value: String,
) {
    Column(Modifier.padding(bottom = 18.dp)) {
        Text(
            label.uppercase(),
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.1.sp,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            value,
            color = Color.White.copy(alpha = 0.92f),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 22.sp,
        )
    }
}

/**
 * Shows an optional heading and one row of labeled credits. Each entry appears only when it has
 * content, and the whole row, with its top spacer, is skipped when no entry has any.
 */
@Composable
fun showCreditsSection(
    title: String?,
    subtitle: String?,
    headshots: List<CreditHeadshot>,
) {
    // Cast is up to eight distinct names whose role equals Cast, Actor or Actress, ignoring case.
    // If none match, it falls back to up to eight distinct names of anyone who is not a director.
    // For example, headshots holding only a Writer and a Director yield just the writer. The value
    // is recomputed only when the headshots list changes.
    val cast = remember(headshots) {
        val actors = headshots.filter {
            it.role.equals("Cast", ignoreCase = true) ||
                it.role.equals("Actor", ignoreCase = true) ||
                it.role.equals("Actress", ignoreCase = true)
        }
        actors.map { it.name }.distinct().take(8).joinToString(", ").ifBlank {
            headshots.filter { !it.role.contains("Director", ignoreCase = true) }
                .map { it.name }.distinct().take(8).joinToString(", ")
        }
    }
    // Any role that contains "Director" counts, so a co-director is included as well; the list is
    // capped at four distinct names.
    val directors = remember(headshots) {
        headshots.filter { it.role.contains("Director", ignoreCase = true) }.map { it.name }.distinct().take(4)
    }
    // A null, empty or all-whitespace subtitle gives null, which hides the Released entry.
    val dateText = remember(subtitle) {
        val trimmed = subtitle?.trim()
        if (trimmed.isNullOrEmpty()) return@remember null
        // Only the first ten characters are parsed, as year-month-day in the US locale, so a value
        // with a time part after the date still parses. Any parse exception becomes null, and then
        // the trimmed raw text is shown unchanged.
        val original = try { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(trimmed.take(10)) }
        catch (ignored: Throwable) { null }
        // A parsed date is re-rendered as day, short month name and year, following the device
        // locale.
        original?.let { SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(it) } ?: trimmed
    }
    val hasTitle = !title.isNullOrBlank()
    // hasDetails mirrors the three conditions checked inside the row, so the spacer and Row are
    // composed only when at least one entry will render.
    val hasDetails = cast.isNotBlank() || directors.isNotEmpty() || !dateText.isNullOrBlank()

    Box(Modifier.padding(start = 48.dp, top = 28.dp, end = 48.dp, bottom = 8.dp)) {
        Column {
            if (hasTitle) {
                Text(
                    title.orEmpty(),
                    color = Color.White,
                    fontSize = 13.sp,
                    letterSpacing = 1.3.sp,
                    fontFamily = FontFamily.Default,
                )
            }

            if (hasDetails) {
                Spacer(Modifier.height(12.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (cast.isNotBlank()) {
                        showLabeledValue(
                            label = "Starring",
                            value = cast,
                        )
                    }
                    // The 18 dp gap is added even when no cast entry comes before it, so a row
                    // without cast starts with that gap.
                    if (directors.isNotEmpty()) {
                        Spacer(Modifier.width(18.dp))
                        showLabeledValue(
                            label = "Directed by",
                            value = directors.joinToString(", "),
                        )
                    }
                    // dateText is non-null only when the trimmed subtitle was non-empty, so this
                    // null check is enough to know there is text to show.
                    if (dateText != null) {
                        Spacer(Modifier.width(18.dp))
                        showLabeledValue(
                            label = "Released",
                            value = dateText,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a colored square tile with up to two initials in place of a photo; the color depends only
 * on the name.
 */
@Composable
fun showHeadshot(headshot: CreditHeadshot) {
    // The color index is the sum of the name's character codes modulo the palette size. For
    // example, "Al" gives 65 + 108 = 173, and 173 % 6 = 5, the sixth color. The same name always
    // gets the same color, and an empty name sums to 0, the first color.
    val primary = avatarPalette[headshot.name.fold(0) { total, value ->
        total + value.code
    } % avatarPalette.size]
    // Splits the name on runs of whitespace, drops empty pieces, and joins the uppercased first
    // letter of the first two words, so "ada byron king" becomes "AB". A blank name shows "?".
    val initials = headshot.name
        .split("\\s+".toRegex())
        .filter { it.isNotEmpty() }
        .take(2)
        .joinToString("") { word -> word.take(1).uppercase() }
        .ifBlank { "?" }

    // The empty onClick still makes the tile a focusable surface, so the D-pad can move across it.
    // Every container color is transparent, so the palette background always shows, and focus only
    // scales the tile to 1.08.
    Surface(
        onClick = {},
        modifier = Modifier.size(112.dp).focusHostItem(),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = Color.Transparent,
            focusedContentColor = Color.White,
            pressedContainerColor = Color.Transparent,
            pressedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
    ) {
        Box(
            Modifier.fillMaxSize().background(primary),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                initials,
                color = Color.White,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default,
            )
        }
    }
}

/**
 * Hosts the whole detail screen. Most state is remembered per item instance, while the body and
 * play target are recomputed on each recomposition from the library snapshots and the episode
 * list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showTitleDetail(
    container: AppContainer,
    item: CatalogItem,
    isSeries: Boolean,
    focusHost: FocusHost,
    onPlay: (CatalogItem, Boolean) -> Unit,
    onOpen: (CatalogItem) -> Unit,
    onBack: () -> Unit,
) {
    // isSeriesKind comes from the item's own kind. The isSeries parameter is only a key for the
    // library refresh and focus effects.
    val isSeriesKind = item.kind == CatalogKind.SERIES
    // detail is keyed by item.key, so it survives a new item instance with the same key. State
    // keyed by item itself resets whenever the instance changes.
    val detailState = remember(item.key) { mutableStateOf(item) }
    var detail by detailState
    val episodesState = remember(item) { mutableStateOf(emptyList<CatalogItem>()) }
    var episodes by episodesState
    // For series this starts as true, which hides the season section until the item-key effect
    // below sets it to false.
    val loadingEpisodesState = remember(item) { mutableStateOf(isSeriesKind) }
    var loadingEpisodes by loadingEpisodesState
    var related by remember(item) { mutableStateOf(emptyList<CatalogItem>()) }
    val creditsState = remember(item) { mutableStateOf(emptyList<CreditHeadshot>()) }
    var credits by creditsState
    var selectedSeason by remember(item) { mutableStateOf<Int?>(null) }
    var overview by remember(item) { mutableStateOf<String?>(null) }
    var releaseDate by remember(item) { mutableStateOf<String?>(null) }
    var certification by remember(item) { mutableStateOf<String?>(null) }
    // Each item instance gets its own TrailerPlayback, and the play actions stop it through
    // stopTrailerAndPlay.
    val trailer = remember(item) { TrailerPlayback() }
    val library = container.libraryStore
    // These hold the library's current .value at first composition. The isSeries effect then
    // follows favorites and reactions; the other two change only when that effect reads them again.
    var favorites by remember { mutableStateOf(library.favorites.value) }
    var continueWatching by remember { mutableStateOf(library.continueWatching.value) }
    var reactions by remember { mutableStateOf(library.reactions.value) }
    var upNext by remember { mutableStateOf(library.upNext.value) }

    // Follows favorites and reactions, and re-reads the other two snapshots on first composition
    // and every time isSeries changes.
    LaunchedEffect(isSeries) {
        launch { library.favorites.collect { favorites = it } }
        continueWatching = library.continueWatching.value
        launch { library.reactions.collect { reactions = it } }
        upNext = library.upNext.value
    }

    val isFavorite = favorites.any { it.key == item.key }
    // An item with no stored reaction counts as 0.
    val reaction = reactions[item.key] ?: 0
    // Series resume from their latest episode, everything else from its own entry.
    val progress = continueWatching.firstOrNull {
        if (isSeriesKind) {
            it.item.isEpisode && it.item.categoryId == item.id
        } else {
            it.item.key == item.key
        }
    }
    val canResume = progress != null && progress.resumable
    // Prefers the id of the continue-watching entry; without one it uses the up-next entry stored
    // under the item's id.
    val nextEpisodeId = progress?.item?.id ?: upNext[item.id]?.id
    // The play target falls back in this order: the loaded episode with nextEpisodeId, then the
    // progress item, then the up-next entry, then the first loaded episode. Non-series items get
    // null, so the play card uses detail instead.
    val nextEpisode = if (isSeriesKind) {
        episodes.firstOrNull { it.id == nextEpisodeId }
            ?: progress?.item
            ?: upNext[item.id]
            ?: episodes.firstOrNull()
    } else {
        null
    }

    val firstFocus = remember { FocusRequester() }
    val listState = rememberLazyListState()
    // derivedStateOf makes readers recompose only when the list crosses the first-item boundary,
    // not on every scroll step.
    val scrolledAway by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    // The trailer counts as showing only while the list sits on its first item and the trailer is
    // ready, has not ended and has not failed.
    val showTrailer = !scrolledAway && trailer.isReady && !trailer.hasEnded && !trailer.hasFailed
    var pendingFocus by remember(item.key) { mutableStateOf(true) }
    var focusedKey by remember(item) { mutableStateOf<String?>(null) }
    val listScrollSpec = remember { DetailListBringIntoViewSpec() }
    val seasonScrollSpec = remember { SeasonRowBringIntoViewSpec() }

    // Whenever the item key changes, jumps the list back to the top and re-arms the initial focus
    // request.
    LaunchedEffect(listState, item.key) {
        listState.scrollToItem(0)
        pendingFocus = true
    }

    // The message stays composed after it fades out; only its alpha drops to 0, so the header
    // keeps its height.
    var feedbackMessage by remember(item.key) { mutableStateOf<String?>(null) }
    var feedbackVisible by remember(item) { mutableStateOf(false) }
    var feedbackArmed by remember(item) { mutableStateOf(false) }
    // These baselines let the effect below tell a real change apart from the values present at
    // first composition.
    var lastFavorite by remember(item) { mutableStateOf(isFavorite) }
    var lastReaction by remember(item) { mutableStateOf(reaction) }

    // The first run only records the starting values; later changes flash a short notice.
    LaunchedEffect(isFavorite, reaction) {
        // Example: favoriting the title turns isFavorite true while lastFavorite is still false,
        // so "Added to favorites" is shown. A change of reaction alone gives "Reaction saved".
        val favoriteChanged = isFavorite != lastFavorite
        val changed = favoriteChanged || reaction != lastReaction
        lastFavorite = isFavorite
        lastReaction = reaction
        if (!feedbackArmed) {
            feedbackArmed = true
            return@LaunchedEffect
        }
        if (!changed) return@LaunchedEffect
        feedbackMessage = when {
            favoriteChanged && isFavorite -> "Added to favorites"
            favoriteChanged -> "Removed from favorites"
            else -> "Reaction saved"
        }
        feedbackVisible = true
        // A further change restarts this effect and cancels the pending delay, so the notice stays
        // visible for two seconds after the latest change.
        delay(2000)
        feedbackVisible = false
    }
    // Fades in over 160 ms and out over 280 ms; the duration is chosen by the current target.
    val feedbackAlpha by animateFloatAsState(
        if (feedbackVisible) 1f else 0f,
        tween(if (feedbackVisible) 160 else 280),
        label = "libraryFeedback",
    )

    var logoMissing by remember(item.key) { mutableStateOf(item.logoUrl.isNullOrBlank()) }
    // Starts from whatever container.titleArt.peek returns for the item, and hasTitleArt records
    // whether that was non-null.
    val titleArtState = remember(item) { mutableStateOf(container.tmdbArt.peek(item)) }
    var titleArt by titleArtState
    var hasTitleArt by remember(item) { mutableStateOf(titleArt != null) }

    // Per item key: if the first peek gave nothing, peeks again with detail, refreshes the logo
    // flag from detail, and clears loadingEpisodes so the season section may appear.
    LaunchedEffect(item.key) {
        val art = titleArt ?: container.tmdbArt.peek(detail)
        titleArt = art
        hasTitleArt = art != null
        logoMissing = detail.logoUrl.isNullOrBlank()
        loadingEpisodes = false
    }

    // Per item key: loads the full detail (Xtream vod_info or series_info with its episodes, then
    // the title art and credits) into the states above; the loaded plot and release date then
    // fill the credits heading and subtitle.
    val loadingArtState = remember(item) { mutableStateOf(true) }
    val loadingCreditsState = remember(item) { mutableStateOf(false) }
    LaunchedEffect(item.key) {
        ItemDetailLoader2(
            container, item, loadingEpisodesState, loadingArtState, titleArtState, detailState, episodesState,
            loadingCreditsState, creditsState,
        ).run(this)
        overview = detail.plot
        releaseDate = detail.releaseDate
    }

    // When neither detail nor the title art carries a tmdbId, clears overview, release date and
    // certification, so the rating and credit entries that depend on them disappear; otherwise the
    // certification is loaded for that id.
    LaunchedEffect(item.key, detail.tmdbId, titleArt?.tmdbId) {
        if (detail.tmdbId == null && titleArt?.tmdbId == null) {
            overview = null
            releaseDate = null
            certification = null
        } else {
            certification = CertificationLoader(
                container.integrationsApi, isSeriesKind, detail.tmdbId.tmdbIdOrNull() ?: titleArt?.tmdbId.tmdbIdOrNull(),
                container.user.value?.contentRegion,
            ).load()?.certification
        }
    }

    LaunchedEffect(item.key) {
        // Related titles are the other library favorites of the same kind, excluding this item;
        // the row hides when there are none.
        related = container.libraryStore.favorites.value.filter { it.kind == item.kind && it.key != item.key }
    }

    // Picks the starting season only while none is selected: the next episode's season, or else
    // the first episode's. A season chosen from a chip is never overridden here.
    LaunchedEffect(episodes, nextEpisode?.id) {
        if (selectedSeason == null) {
            selectedSeason = nextEpisode?.season ?: episodes.firstOrNull()?.season
        }
    }

    // Focuses the play card only if no episode card has reported focus yet. runCatching keeps a
    // failed request from ending the effect with an exception, and pendingFocus is cleared either
    // way.
    LaunchedEffect(isSeries, item.key) {
        if (pendingFocus && focusedKey == null) {
            runCatching { firstFocus.requestFocus() }
            pendingFocus = false
        }
    }

    // Distinct, ascending season numbers; episodes without a season add no chip.
    val seasons = remember(episodes) {
        episodes.mapNotNull { it.season }.distinct().sorted()
    }
    val seasonEpisodes = remember(episodes, selectedSeason) {
        // With no season selected, every episode is listed, including those without a season.
        if (selectedSeason == null) episodes else episodes.filter { it.season == selectedSeason }
    }

    // Makes focusHost visible to every focusHostItem modifier below, and routes the system back
    // action to onBack.
    CompositionLocalProvider(LocalFocusHost provides focusHost) {
        BackHandler(onBack = onBack)
        // listScrollSpec decides how focused children of the column scroll into view. The season
        // row replaces it with its own spec.
        CompositionLocalProvider(LocalBringIntoViewSpec provides listScrollSpec) {
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                this.item {
                    Column(Modifier.padding(start = 48.dp, top = 28.dp, end = 48.dp, bottom = 18.dp)) {
                        // The plain title text appears only when no trailer is showing and either
                        // the logo URL or the title art is missing.
                        if (!showTrailer && (logoMissing || !hasTitleArt)) {
                            Text(
                                detail.title,
                                color = Color.White,
                                fontSize = 34.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 3,
                            )
                        }
                        certification?.let {
                            showStatBlock("Rated", it)
                        }
                        feedbackMessage?.let { message ->
                            Text(
                                message,
                                Modifier.graphicsLayer { alpha = feedbackAlpha },
                                color = Color.White,
                                fontSize = 14.sp,
                            )
                        }
                    }
                }
                this.item {
                    // For series the card plays the next episode, otherwise the title itself, and
                    // it is always drawn as selected.
                    val playItem = nextEpisode ?: detail
                    Box(Modifier.focusRequester(firstFocus)) {
                        showResumeCard(playItem, progress, true) {
                            stopTrailerAndPlay(trailer, onPlay, playItem, canResume)
                        }
                    }
                }
                // Season chips and episode cards appear only for series, after loading has
                // finished and at least one season is known.
                if (isSeriesKind && !loadingEpisodes && seasons.isNotEmpty()) {
                    this.item {
                        CompositionLocalProvider(LocalBringIntoViewSpec provides seasonScrollSpec) {
                            LazyRow(
                                contentPadding = PaddingValues(horizontal = 48.dp, vertical = 18.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                items(seasons) { season ->
                                    showSeasonChip("Season $season", season == selectedSeason) {
                                        selectedSeason = season
                                    }
                                }
                            }
                        }
                    }
                    // Episodes are keyed by their item key. An episode gaining focus records
                    // focusedKey, which stops the initial focus request from pulling focus back to
                    // the play card.
                    items(seasonEpisodes, key = { it.key }) { episode ->
                        val episodeProgress = continueWatching.firstOrNull { it.item.key == episode.key }
                        Box(Modifier.onFocusChanged { if (it.hasFocus) focusedKey = episode.key }) {
                            // A card is highlighted when it is the next episode, and it resumes
                            // only when that episode's own progress is resumable.
                            showResumeCard(episode, episodeProgress, episode.id == nextEpisode?.id) {
                                stopTrailerAndPlay(trailer, onPlay, episode, episodeProgress?.resumable == true)
                            }
                        }
                    }
                }
                this.item {
                    // The overview becomes the credits heading and the release date becomes the
                    // subtitle that gets parsed as a date.
                    showCreditsSection(overview, releaseDate, credits)
                }
                if (related.isNotEmpty()) {
                    this.item {
                        showMoreLikeThis(related, container, onOpen)
                    }
                }
            }
        }
    }
}

// Silences and pauses the trailer before handing the item to playback.
fun stopTrailerAndPlay(
    trailer: TrailerPlayback,
    onPlay: (CatalogItem, Boolean) -> Unit,
    item: CatalogItem,
    resume: Boolean,
) {
    // The player may be null; the flags are cleared either way. onPlay runs last, so the trailer
    // is already muted and paused when playback starts.
    trailer.player?.let { player ->
        player.volume = 0f
        player.playWhenReady = false
    }
    trailer.isPlaying = false
    trailer.isAudible = false
    onPlay(item, resume)
}

/**
 * A wide card, at most 860 dp by 104 dp. Selection raises the resting white tint from 6% to 12%,
 * focus turns it white with black text, and a "Resume" line appears only for resumable progress.
 * The caller's modifier comes first in the chain.
 */
@Composable
fun showResumeCard(
    item: CatalogItem,
    progress: WatchProgress?,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = 48.dp)
            .widthIn(max = 860.dp)
            .fillMaxWidth()
            .height(104.dp)
            .focusHostItem(),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = if (selected) 0.12f else 0.06f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
            pressedContainerColor = Color.White.copy(alpha = 0.85f),
            pressedContentColor = Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
    ) {
        Column(
            Modifier.fillMaxSize().padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                item.title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (progress?.resumable == true) {
                Text(
                    "Resume",
                    fontSize = 13.sp,
                )
            }
        }
    }
}

/**
 * A horizontal row of focusable title cards that open their entry when clicked, together with the
 * index of the card that last had focus.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showMoreLikeThis(
    items: List<CatalogItem>,
    container: AppContainer,
    onOpen: (CatalogItem) -> Unit,
) {
    val listState = rememberLazyListState()
    // focusedIndex follows the last focused card; rowFocused is true while any card in the row
    // holds focus.
    var focusedIndex by remember { mutableStateOf(0) }
    var rowFocused by remember { mutableStateOf(false) }

    LaunchedEffect(rowFocused, focusedIndex, items.size) {
        // Keeps the remembered index inside the list when it shrinks.
        if (focusedIndex > items.lastIndex) {
            focusedIndex = items.lastIndex.coerceAtLeast(0)
        }
    }

    // focusGroup makes the heading and row one focus unit, and hasFocus reports focus on any
    // child.
    Column(
        Modifier
            .focusGroup()
            .onFocusChanged { rowFocused = it.hasFocus },
    ) {
        Text(
            "More like this",
            Modifier.padding(start = 48.dp, top = 36.dp, end = 48.dp, bottom = 14.dp),
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
        CompositionLocalProvider(LocalBringIntoViewSpec provides moreLikeThisScrollSpec) {
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(horizontal = 48.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Cards are keyed by entry key. Each one records its index when it gains focus,
                // and a click hands its entry to onOpen.
                itemsIndexed(items, key = { _, entry -> entry.key }) { index, entry ->
                    Surface(
                        onClick = { onOpen(entry) },
                        modifier = Modifier
                            .width(220.dp)
                            .height(124.dp)
                            .onFocusChanged { if (it.isFocused) focusedIndex = index }
                            .focusHostItem(),
                    ) {
                        Box(
                            Modifier.fillMaxSize().padding(14.dp),
                            contentAlignment = Alignment.BottomStart,
                        ) {
                            Text(
                                entry.title,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * A pill-shaped chip, made round by the 999 dp corner radius. The selected season rests in the
 * accent color, and any focused chip turns white with black text.
 */
@Composable
fun showSeasonChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = Modifier.height(36.dp).focusHostItem(),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(999.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) Accent else Color.White.copy(alpha = 0.12f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
            pressedContainerColor = Color.White.copy(alpha = 0.85f),
            pressedContentColor = Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
    ) {
        Box(
            Modifier.fillMaxHeight().padding(horizontal = 18.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                label,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/** Marks the trailer's controls dismissed and hands [item] to [onSelect] with [resume]. */
fun dismissAndSelect(state: PlayerControlsState, onSelect: (Any?, Any?) -> Unit, item: CatalogItem, resume: Boolean) {
    state.dismissed.value = true
    onSelect(item, resume)
}
