/*
 * The list-based item detail and the pieces its rows call. TitleDetailScreen holds the detail's
 * states, starts its loaders (ItemDetailLoader2 for the Xtream detail, episodes, art and credits;
 * IntegrationSyncJob for ratings, certification and trailer; SiblingsLoader for related titles;
 * SeasonDefaultJob for the first season) and hands them to CatalogRowContent, which lays out
 * DetailListContent's rows. The rows' header is TitleHeaderItem; its buttons play through onPlay,
 * toggle My List and the reaction through LaunchSyncAction, and open the trailer.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.auth.AppSession
import app.player.PlayerNavigator
import app.ui.catalog.ActionButtons
import app.ui.catalog.drawItemDetails
import app.ui.catalog.drawLanguageRow
import app.ui.catalog.drawRatings
import app.ui.components.ghostButtonColors
import coil.compose.AsyncImage
import focus.FocusHost
import focus.LocalFocusHost
import focus.focusHostItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.CreditHeadshot
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TitleCertification
import tv.tordanex.firetv.core.TitleRatings
import tv.tordanex.firetv.core.TitleTrailer
import tv.tordanex.firetv.core.WatchProgress

/**
 * Every per-title state here is remembered with item.key as its key, so handing the screen another
 * title resets episodes, art, credits, ratings, certification, trailer, season and related titles.
 * The effects below fill those states, and the states, derived values and callbacks all go to
 * CatalogRowContent in a single call.
 */
@Composable
fun TitleDetailScreen(
    session: AppSession,
    item: CatalogItem,
    focusHost: FocusHost,
    onPlay: (CatalogItem, Boolean) -> Unit,
    onOpen: (CatalogItem) -> Unit,
    onBack: () -> Unit,
) {
    val isSeries = item.kind == CatalogKind.SERIES
    val currentItem = remember(item.key) { mutableStateOf(item) }
    val episodes = remember(item.key) { mutableStateOf(emptyList<CatalogItem>()) }
    // Episodes count as loading only for a series; the first effect clears the flag once
    // ItemDetailLoader2's run returns.
    val loadingEpisodes = remember(item.key) { mutableStateOf(isSeries) }
    val loadingArt = remember(item.key) { mutableStateOf(true) }
    // Art starts from session.tmdbArt.peek(item), so art already held there shows before the
    // loader runs, although loadingArt still starts as true.
    val art = remember(item.key) { mutableStateOf<TitleArt?>(session.tmdbArt.peek(item)) }
    val loadingCredits = remember(item.key) { mutableStateOf(false) }
    val credits = remember(item.key) { mutableStateOf(emptyList<CreditHeadshot>()) }
    val ratings = remember(item.key) { mutableStateOf<TitleRatings?>(null) }
    val certification = remember(item.key) { mutableStateOf<TitleCertification?>(null) }
    val trailer = remember(item.key) { mutableStateOf<TitleTrailer?>(null) }
    val selectedSeason = remember(item.key) { mutableStateOf<Int?>(null) }
    val related = remember(item.key) { mutableStateOf(emptyList<CatalogItem>()) }
    // These four states are remembered without a key, so they keep their values when the screen is
    // handed a new item; the responder, focus requester and navigator below behave the same way.
    val headerFocused = remember { mutableStateOf(false) }
    val relatedFocused = remember { mutableStateOf(false) }
    val showLogo = remember { mutableStateOf(true) }
    val primaryAction = remember { mutableStateOf<String?>(null) }
    // Each title gets its own PlayerControlsState, which PlayActionHandler and EpisodeRow mute
    // before playback starts.
    val trailerState = remember(item.key) { PlayerControlsState() }
    val responder = remember { EmptyContextElement() }
    val playFocus = remember { FocusRequester() }
    val navigator = remember { PlayerNavigator(onBack) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Animates between 0 and 1 as the header gains or loses focus; StateLayerBlock clamps this
    // value and uses it as the play hint's alpha.
    val playFocused = animateFloatAsState(if (headerFocused.value) 1f else 0f, label = "playHint")

    val library = session.libraryStore
    val favorites by library.favorites.collectAsState()
    val reactions by library.reactions.collectAsState()
    val continueWatching by library.continueWatching.collectAsState()
    val upNext by library.upNext.collectAsState()
    val isInMyList = favorites.any { it.key == item.key }
    // A title with no entry in the reactions map counts as reaction 0.
    val reaction = reactions[item.key] ?: 0
    // Series resume from their latest episode, everything else from its own entry.
    val progress = continueWatching.firstOrNull {
        // For a series, the first entry in continue-watching order that is an episode with
        // categoryId equal to the series id wins. For example, with series id 42, an episode entry
        // with categoryId 42 matches. Any other kind matches only its own key.
        if (isSeries) it.item.isEpisode && it.item.categoryId == item.id else it.item.key == item.key
    }
    val canResume = progress != null && progress.resumable
    // The progress entry's id comes first and the upNext entry for this id second. For anything
    // other than a series the value is computed, but nextEpisode ignores it.
    val nextEpisodeId = progress?.item?.id ?: upNext[item.id]?.id
    val nextEpisode = if (isSeries) {
        // The order is: the loaded episode with that id (the copy from the fresh list), then the
        // progress item, then the upNext item, then the first loaded episode. The result is null
        // while nothing is loaded and there is neither progress nor an upNext entry.
        episodes.value.firstOrNull { it.id == nextEpisodeId } ?: progress?.item ?: upNext[item.id]
            ?: episodes.value.firstOrNull()
    } else {
        null
    }
    // Episodes without a season are dropped, and duplicates are removed before sorting. For
    // example, seasons 2, 1, 2 and null give [1, 2].
    val seasons = remember(episodes.value) { episodes.value.mapNotNull { it.season }.distinct().sorted() }
    val seasonEpisodes = remember(episodes.value, selectedSeason.value) {
        // A null selection shows every episode; otherwise only that season's episodes are kept.
        // The list is recomputed when either input changes.
        if (selectedSeason.value == null) episodes.value else episodes.value.filter { it.season == selectedSeason.value }
    }

    // Because this effect is keyed on item.key, a new title cancels the running loader and starts
    // a fresh one.
    LaunchedEffect(item.key) {
        ItemDetailLoader2(
            session, item, loadingEpisodes, loadingArt, art, currentItem, episodes, loadingCredits, credits,
        ).run(this)
        loadingEpisodes.value = false
    }
    // Also restarts when the loaded item's or the art's tmdbId changes, so ratings, certification
    // and trailer are fetched again once the loaders fill in an id. The Boolean argument is true
    // only for MOVIES.
    LaunchedEffect(item.key, currentItem.value.tmdbId, art.value?.tmdbId) {
        IntegrationSyncJob(
            item, session, currentItem, art, item.kind == CatalogKind.MOVIES, ratings, certification, trailer,
        ).run()
    }
    // runCatching swallows a failing sibling load, so related keeps its value, which is empty for
    // a new title.
    LaunchedEffect(item.key) { runCatching { SiblingsLoader(session, item, related).run() } }
    // Reruns whenever the episode list or the next episode's id changes. SeasonDefaultJob
    // therefore sees the episodes once they arrive, together with the next episode and the
    // selected-season state it works on.
    LaunchedEffect(episodes.value, nextEpisode?.id) {
        @Suppress("UNCHECKED_CAST")
        (SeasonDefaultJob(nextEpisode, selectedSeason as MutableState<Any?>, episodes as MutableState<Any?>, null)
            as suspend CoroutineScope.() -> Unit)(this)
    }
    // requestFocus throws if the requester is not yet attached to a focusable node; runCatching
    // drops that failure.
    LaunchedEffect(item.key) { runCatching { playFocus.requestFocus() } }

    val onRelated: (CatalogItem) -> Unit = { onOpen(it) }
    // Adapts the untyped callback the rows call into onPlay. Anything other than a CatalogItem and
    // a Boolean fails its cast here.
    val onItem: (Any?, Any?) -> Unit = { target, resume -> onPlay(target as CatalogItem, resume as Boolean) }
    // The same focusHost is provided both as the focus host and as ActionButtons' default style.
    CompositionLocalProvider(LocalFocusHost provides focusHost, ActionButtons.defaultStyle provides focusHost) {
        BackHandler(onBack = onBack)
        // The arguments are positional, and many share a type, so a swapped pair still compiles.
        // Their order must follow CatalogRowContent's parameter list exactly. The result runs on
        // the current composer with 0 as its changed flags.
        @Suppress("UNCHECKED_CAST")
        (CatalogRowContent(
            reaction, listState, headerFocused, relatedFocused, currentItem, showLogo, certification, ratings,
            episodes as MutableState<Any?>, trailer, primaryAction, selectedSeason, loadingEpisodes, credits, related,
            playFocused, session, context, trailerState, responder, playFocus, onBack, onRelated, onItem, seasons,
            seasonEpisodes, scope, nextEpisode, item, progress, navigator, false, isSeries, canResume, isInMyList,
        ) as (Composer, Int) -> Unit)(androidx.compose.runtime.currentComposer, 0)
    }
}

/** Runs [content] on the composer a decompiled content lambda was handed. */
internal fun composeOn(composer: Composer, content: @Composable () -> Unit) {
    // The cast makes the composable lambda callable with an explicit composer and 0 as its changed
    // flags.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 0)
}

/**
 * Turns the loosely typed states from the list rows into TitleHeaderItem's typed parameters
 * through unchecked casts. A state holding the wrong type fails only when the header reads its
 * value, not at the cast.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LazyItemScope.HeaderItem(
    detailState: EmptyContextElement, isFavorite: MutableState<Boolean>, isInWatchlist: MutableState<*>,
    scope: CoroutineScope, listState: LazyListState, onBack: () -> Unit, isPremium: Boolean, showEpisodes: Boolean,
    selectedItem: CatalogItem?, isCompact: Boolean, aboutState: MutableState<CatalogItem>, resumeState: MutableState<*>,
    trailerState: MutableState<*>, downloadState: MutableState<*>, seasonState: MutableState<List<CatalogItem>>,
    seasons: List<*>, navigator: PlayerControlsState, onEpisodeClick: (Any?, Any?) -> Unit, headerItem: CatalogItem,
    isLoading: Boolean, playbackState: PlayerNavigator, viewModel: AppSession, initialTab: Int,
    focusRequester: FocusRequester, progress: WatchProgress?, ratingState: MutableState<*>, context: android.content.Context,
    backdropAlpha: State<*>, descriptionExpanded: MutableState<*>,
) {
    // The casts, not the parameter names, show what each state holds: trailerState carries a
    // TitleCertification?, downloadState a TitleRatings?, ratingState a TitleTrailer? and
    // descriptionExpanded a String?.
    val header = TitleHeaderItem(
        detailState, isFavorite, isInWatchlist as MutableState<Boolean>, scope, listState, onBack, isPremium,
        showEpisodes, selectedItem, isCompact, aboutState, resumeState as MutableState<Boolean>,
        trailerState as MutableState<TitleCertification?>, downloadState as MutableState<TitleRatings?>,
        seasonState as MutableState<List<Any>>, seasons as List<Any>, navigator, onEpisodeClick, headerItem, isLoading,
        playbackState, viewModel, initialTab, focusRequester, progress, ratingState as MutableState<TitleTrailer?>,
        context, backdropAlpha as State<Float>, descriptionExpanded as MutableState<String?>,
    )
    with(header) { Content() }
}

/** Tracks whether the header holds focus, and scrolls back to the top when it gains it. */
class HeaderFocusHandler(
    private val scope: CoroutineScope,
    private val headerFocused: MutableState<Boolean>,
    private val relatedFocused: MutableState<Boolean>,
    private val listState: LazyListState,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        // hasFocus is also true while a child of the header holds focus, so moving between header
        // buttons keeps the flag set.
        headerFocused.value = state.hasFocus
        if (state.hasFocus) {
            relatedFocused.value = false
            // Each time the header gains focus, relatedFocused is cleared and a new scroll to item
            // 0 is launched, even when the list is already at the top.
            scope.launch { listState.animateScrollToItem(0) }
        }
    }
}

/**
 * Plays the title, or for a series its next episode. The first form plays from the saved position
 * (Play / Resume), the second from the beginning. The detail's trailer is silenced first.
 */
class PlayActionHandler private constructor(
    private val isSeries: Boolean,
    private val nextEpisode: CatalogItem?,
    private val currentItem: MutableState<CatalogItem>,
    private val trailer: PlayerControlsState,
    private val onPlay: (CatalogItem, Boolean) -> Unit,
    private val resume: Boolean,
) : () -> Unit {
    /**
     * This form sets resume to true (Play / Resume).
     */
    constructor(
        isSeries: Boolean, nextEpisode: CatalogItem?, currentItem: MutableState<CatalogItem>,
        trailer: PlayerControlsState, onPlay: (CatalogItem, Boolean) -> Unit,
    ) : this(isSeries, nextEpisode, currentItem, trailer, onPlay, true)

    /**
     * This form sets resume to false (play from the beginning). Only the parameter order, with
     * currentItem last, tells the two constructors apart.
     */
    constructor(
        isSeries: Boolean, nextEpisode: CatalogItem?, trailer: PlayerControlsState,
        onPlay: (CatalogItem, Boolean) -> Unit, currentItem: MutableState<CatalogItem>,
    ) : this(isSeries, nextEpisode, currentItem, trailer, onPlay, false)

    override fun invoke() {
        // The trailer is muted, and its volume applied, before onPlay runs.
        trailer.muted.value = true
        trailer.applyVolume()
        // A series whose next episode is null falls back to the current item, just like a movie.
        onPlay(if (isSeries && nextEpisode != null) nextEpisode else currentItem.value, resume)
    }
}

/** My List (0), like (1) and dislike (2) of the header, run as LaunchSyncAction's modes. */
class TitleActionHandler(
    private val navigator: PlayerNavigator,
    private val session: AppSession,
    private val currentItem: MutableState<CatalogItem>,
    private val action: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Maps action 1 (like) to mode 0, action 2 (dislike) to mode 1, and every other value,
        // including My List's 0, to mode 2.
        val mode = when (action) { 1 -> 0; 2 -> 1; else -> 2 }
        // The action is launched on the session's scope rather than on a scope belonging to this
        // screen.
        LaunchSyncAction(session.scope, session, currentItem as MutableState<Any?>, mode).invoke()
    }
}

/** The hint under the play button follows the button's focus value in its alpha. */
class StateLayerBlock(private val value: State<Float>, private val kind: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        // The focus value is clamped to 0..1 and then multiplied by kind. For example, 0.4 with
        // kind 1 gives alpha 0.4, and any value with kind 0 gives 0.
        layer.alpha = value.value.coerceIn(0f, 1f) * kind
    }
}

/** The round icon button of the header (ActionButtons.FilledButton), [size] across. */
@Composable
fun HeaderIconButton(icon: ImageVector, description: String, onClick: () -> Unit, modifier: Modifier, size: Dp) {
    // size is passed as its raw dp number, so 44.dp arrives as 44f.
    ActionButtons.FilledButton(icon, description, i4.a_2 { onClick() }, modifier, size.value, true, currentComposer, 0, 0)
}

/** The header's pill button with its label (ActionButtons.TextButton in its default style), [height] high. */
@Composable
fun PrimaryActionButton(
    label: String,
    onClick: () -> Any?,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    height: Dp = 44.dp,
) {
    // The icon is passed through, and the slot after it is left null; height is passed as its raw
    // dp number.
    ActionButtons.TextButton(label, i4.a_2 { onClick() }, modifier, icon, null, height.value, true, currentComposer, 0, 0x10)
}

/**
 * A round icon button that shows [selectedIcon] and [selectedLabel] while [selected]
 * (ActionButtons.AnimatedToggleButton).
 */
@Composable
fun ToggleActionButton(
    icon: ImageVector,
    selectedIcon: ImageVector,
    label: String,
    selectedLabel: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier?,
    offset: Float,
) {
    ActionButtons.AnimatedToggleButton(
        icon, selectedIcon, label, selectedLabel, selected, i4.a_2 { onClick() }, modifier, offset, currentComposer, 0,
    )
}

/** The title's logo when there is one and it may show, else the title in large type. */
@Composable
fun TitleLogo(
    title: String,
    logoUrl: String?,
    modifier: Modifier?,
    showLogo: Boolean,
    maxWidth: Dp,
    maxHeight: Dp,
    fontSize: TextUnit,
    lineHeight: TextUnit,
) {
    // A blank or null URL, or showLogo set to false, falls back to the title text. A null modifier
    // is treated as an empty Modifier.
    if (showLogo && !logoUrl.isNullOrBlank()) {
        AsyncImage(
            model = logoUrl,
            contentDescription = title,
            modifier = (modifier ?: Modifier).widthIn(max = maxWidth).heightIn(max = maxHeight),
        )
    } else {
        Text(
            title,
            modifier = (modifier ?: Modifier).widthIn(max = maxWidth),
            color = Color.White,
            fontSize = fontSize,
            lineHeight = lineHeight,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * maxLines is passed on as the maximum number of genres, and the certification as the label text.
 */
@Composable
fun TitleMetadata(item: CatalogItem, maxLines: Int, certification: String?) =
    drawItemDetails(item, maxGenres = maxLines, labelText = certification)

/**
 * A null modifier becomes an empty Modifier.
 */
@Composable
fun TitleRatingsRow(ratings: TitleRatings, modifier: Modifier?) = drawRatings(ratings, modifier ?: Modifier)

@Composable
fun TitleBadgeRow(languages: List<String>, quality: String?, modifier: Modifier) = drawLanguageRow(languages, quality, modifier)

@Composable
fun SeasonPill(label: String, selected: Boolean, onClick: () -> Unit) = showSeasonChip(label, selected, onClick)

@Composable
fun RelatedBlock(titles: List<CatalogItem>, viewModel: AppSession, onClick: (CatalogItem) -> Unit) =
    showMoreLikeThis(titles, viewModel, onClick)

/** The overview with its release date and the names of the cast and directors. */
@Composable
fun AboutBlock(catalogItem: CatalogItem, cast: List<CreditHeadshot>) =
    showCreditsSection(catalogItem.plot, catalogItem.releaseDate, cast)

/** "Cast & crew": one headshot tile with the name and role under it for each person. */
@Composable
fun CastBlock(people: List<CreditHeadshot>) {
    Column {
        Text(
            "Cast & crew",
            Modifier.padding(start = 48.dp, top = 28.dp, end = 48.dp, bottom = 14.dp),
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
        LazyRow(contentPadding = PaddingValues(horizontal = 48.dp), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            // There is one tile per person, in list order; an empty list still draws the heading
            // above an empty row.
            items(people) { person ->
                Column(Modifier.width(112.dp)) {
                    showHeadshot(person)
                    Text(person.name, color = Color.White, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    // The role is cut to one line and, unlike the name, is clipped without an
                    // ellipsis.
                    Text(person.role, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp, maxLines = 1)
                }
            }
        }
    }
}

/** "Episodes" with one pill per season. */
@Composable
fun SectionTitle(seasons: List<*>, selectedSeason: MutableState<Int?>) {
    Column(Modifier.padding(top = 20.dp)) {
        Text(
            "Episodes",
            Modifier.padding(horizontal = 48.dp),
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
        @Suppress("UNCHECKED_CAST")
        val pill = SeasonItemContent(seasons as List<Int>, selectedSeason) as @Composable LazyItemScope.(Int) -> Unit
        LazyRow(
            contentPadding = PaddingValues(horizontal = 48.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) { items(seasons.size, itemContent = pill) }
    }
}

@Composable
fun LoadingRow() {
    Text("Loading episodes…", Modifier.padding(horizontal = 48.dp, vertical = 16.dp), color = Color.White.copy(alpha = 0.7f))
}

@Composable
fun EmptyRow() {
    Text("No episodes", Modifier.padding(horizontal = 48.dp, vertical = 16.dp), color = Color.White.copy(alpha = 0.7f))
}

/** One episode card; [series] is the episode the title plays next, which the card marks. */
@Composable
fun EpisodeRow(
    episode: CatalogItem,
    viewModel: AppSession,
    series: CatalogItem?,
    navigator: PlayerControlsState,
    onClick: (Any?, Any?) -> Unit,
) {
    val continueWatching by viewModel.libraryStore.continueWatching.collectAsState()
    // The episode's own continue-watching entry is matched by key. It resumes only when that entry
    // exists and is resumable.
    val progress = continueWatching.firstOrNull { it.item.key == episode.key }
    // A click first mutes the detail's trailer and applies the volume, then passes the episode and
    // the resume flag to onClick.
    Surface(
        onClick = {
            navigator.muted.value = true
            navigator.applyVolume()
            onClick(episode, progress?.resumable == true)
        },
        modifier = Modifier
            .padding(horizontal = 48.dp, vertical = 6.dp)
            .widthIn(max = 860.dp)
            .fillMaxWidth()
            .height(118.dp)
            .focusHostItem(),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(12.dp)),
        colors = ghostButtonColors,
    ) {
        // The card is marked only when its id equals the next episode's id; a null series marks no
        // card.
        EpisodeCardContent(LocalContext.current, episode, progress, episode.id == series?.id)
    }
}
