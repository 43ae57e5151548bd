/*
 * Renders the browse screen for one catalog kind: a left rail with the title, a search button and
 * the category list, and a right panel showing a hub (hero plus shelves), a category grid, or the
 * full grid of one hub shelf opened through See all. Three remembered values (selectedCategory,
 * searchActive, seeAllShelfId) decide which panel shows, and most of the state is keyed on kind,
 * so switching kind resets it. LaunchedEffects react to those values: they load categories and
 * items, build the hub, prefetch artwork and move focus back where it was. Hub feeds from the
 * catalog repository become a HubState through buildHubState, and MoviesHubPlaceholder draws that
 * state or a loading or empty message. While search is active, CatalogSearchScreen replaces the
 * whole screen until its callback clears the flag.
 */
@file:JvmName("BrowseScreenKt")

package app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import app.auth.AppSession
import artwork.HeroBackdrop
import cards.CatalogCard
import hub.HeroEntry
import hub.HubEntry
import hub.HubHeroHeader
import hub.HubList
import hub.HubListState
import hub.ShelfData
import hub.ShelfHeaderEntry
import hub.ShelfStyle
import hub.rememberHubListState
import theme.ColorPalette
import ui.focusHighlight

import tv.tordanex.firetv.catalog.BrowseCategory
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.isTmdbImageUrl

/**
 * Only the top corners are rounded. The same shape both clips the rail and draws its border, so
 * the outline follows the clipped edge.
 */
val topCornerShape =
    RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp, bottomEnd = 0.dp, bottomStart = 0.dp)

/**
 * container provides libraryStore, catalogRepository and artworkPrefetcher. fallbackTitle heads
 * the rail, and it also heads the grid when the selected id matches no rail entry. onSearch is
 * passed through to the search screen.
 */
@Composable
fun CatalogScreen(
    container: AppSession,
    kind: CatalogKind,
    fallbackTitle: String,
    onOpen: (CatalogItem) -> Unit,
    onPlay: (CatalogItem) -> Unit,
    onSearch: () -> Unit,
) {
    // "@all" means the hub view. Because these values are remembered with kind as the key,
    // changing kind returns to the hub, closes search and any open shelf.
    var selectedCategory by remember(kind) { mutableStateOf("@all") }
    var searchActive by remember(kind) { mutableStateOf(false) }
    var seeAllShelfId by remember(kind) { mutableStateOf<String?>(null) }
    var seeAllTitle by remember(kind) { mutableStateOf<String?>(null) }
    // items and loading are also keyed on selectedCategory, so every category change starts with
    // an empty list and loading true until an effect fills them.
    var items by remember(kind, selectedCategory) { mutableStateOf<List<CatalogItem>>(emptyList()) }
    var loading by remember(kind, selectedCategory) { mutableStateOf(true) }
    // This has no key, so it survives kind changes. Bumping it after categories load forces
    // railCategories to recompute even when categoriesReady has not changed.
    var railVersion by remember { mutableStateOf(0) }
    // searchFocus targets the rail's search button. searchInputFocus is handed to the search
    // screen for its input.
    val searchFocus = remember(kind) { FocusRequester() }
    val searchInputFocus = remember(kind) { FocusRequester() }
    // Each emission from these flows recomposes the screen and restarts every effect that lists
    // the value as a key.
    val favorites by container.libraryStore.favorites.collectAsState()
    val continueWatching by container.libraryStore.continueWatching.collectAsState()
    val recentLive by container.libraryStore.recentLive.collectAsState()
    val categoriesReady by container.catalogRepository.categoriesReady.collectAsState()
    val moviesHubFeed by container.catalogRepository.moviesHubFeed.collectAsState()
    val seriesHubFeed by container.catalogRepository.seriesHubFeed.collectAsState()
    val liveHubFeed by container.catalogRepository.liveHubFeed.collectAsState()
    val context = LocalContext.current
    // The hub shows only at "@all" with search closed and no shelf open. Each flag also requires
    // its own kind, so at most one of the three is true.
    val isMoviesHubBrowse =
        kind == CatalogKind.MOVIES &&
            selectedCategory == "@all" &&
            !searchActive &&
            seeAllShelfId == null
    val isSeriesHubBrowse =
        kind == CatalogKind.SERIES &&
            selectedCategory == "@all" &&
            !searchActive &&
            seeAllShelfId == null
    val isLiveHubBrowse =
        kind == CatalogKind.LIVE &&
            selectedCategory == "@all" &&
            !searchActive &&
            seeAllShelfId == null
    // Also requires hubState.hero to be non-null before a backdrop is drawn, see showHero below.
    val showHubHero = isMoviesHubBrowse || isSeriesHubBrowse || isLiveHubBrowse
    // A hub shelf opened through "See all" replaces the hub with a full grid.
    val showShelfGrid =
        (kind == CatalogKind.MOVIES || kind == CatalogKind.SERIES || kind == CatalogKind.LIVE) &&
            selectedCategory == "@all" &&
            !searchActive &&
            seeAllShelfId != null
    // This runs once per kind. railVersion is bumped only after loadCategories returns, so the
    // rail is read again with the loaded data.
    LaunchedEffect(kind) {
        container.catalogRepository.ensureCategoriesLoaded(kind)
        railVersion += 1
    }
    // The when covers all three kinds. Each branch is remembered on its own feed, so HubState is
    // rebuilt only when that feed's value changes, and the rows are copied field for field into
    // HubRow.
    val hubState = when (kind) {
        CatalogKind.MOVIES ->
            remember(moviesHubFeed) {
                buildHubState(
                    moviesHubFeed.featured,
                    moviesHubFeed.rows.mapTo(ArrayList()) { row ->
                        HubRow(row.id, row.title, row.subtitle, row.items, row.hasSeeAll)
                    },
                )
            }
        CatalogKind.SERIES ->
            remember(seriesHubFeed) {
                buildHubState(
                    seriesHubFeed.featured,
                    seriesHubFeed.rows.mapTo(ArrayList()) { row ->
                        HubRow(row.id, row.title, row.subtitle, row.items, row.hasSeeAll)
                    },
                )
            }
        CatalogKind.LIVE ->
            remember(liveHubFeed) {
                buildHubState(
                    liveHubFeed.featured,
                    liveHubFeed.rows.mapTo(ArrayList()) { row ->
                        HubRow(row.id, row.title, row.subtitle, row.items, row.hasSeeAll)
                    },
                )
            }
    }
    // hubListState keeps the hub's list position per kind, so closing a shelf returns to the same
    // spot.
    val hubListState = rememberHubListState(kind)
    val railFocus = remember(kind) { FocusRequester() }
    var railFocused by remember(kind) { mutableStateOf(false) }
    val hubFocus = remember(kind) { FocusRequester() }
    val backFocus = remember(kind) { FocusRequester() }
    // This is set when a shelf opens, so focus goes back to the hub only after a real
    // open-and-close, not on first composition.
    var restoreHubFocus by remember(kind) { mutableStateOf(false) }
    // The key is a Boolean, so the effect restarts only on open or close, not when one shelf
    // replaces another. requestFocus throws if the requester is not attached to a composable, and
    // runCatching drops that failure.
    LaunchedEffect(seeAllShelfId != null) {
        if (seeAllShelfId != null) {
            restoreHubFocus = true
            runCatching { backFocus.requestFocus() }
        } else if (restoreHubFocus) {
            restoreHubFocus = false
            runCatching { hubFocus.requestFocus() }
        }
    }
    // Back closes an open shelf. It is disabled during search so it doesn't take back presses
    // while the search screen is shown.
    BackHandler(enabled = seeAllShelfId != null && !searchActive) {
        seeAllShelfId = null
        seeAllTitle = null
    }
    // The category grid and the shelf grid share one scroll state. Only one of them is composed at
    // a time.
    val gridState = rememberLazyGridState()
    // Scrolls back to the top when the kind or category changes. Opening or closing a shelf is not
    // a key here.
    LaunchedEffect(kind, selectedCategory) {
        gridState.scrollToItem(0)
    }
    // The size and first key act as a cheap change signal for the list. For example, going from 0
    // to 40 items prefetches once, while recompositions that leave both unchanged do not.
    LaunchedEffect(kind, selectedCategory, items.size, items.firstOrNull()?.key) {
        if (items.isNotEmpty()) {
            container.tmdbArt.prefetch(items, 72)
        }
    }
    // Works like restoreHubFocus: the search button gets focus back only after search was actually
    // opened.
    var returningFromSearch by remember(kind) { mutableStateOf(false) }
    LaunchedEffect(searchActive) {
        if (searchActive) {
            returningFromSearch = true
            runCatching { searchInputFocus.requestFocus() }
        } else if (returningFromSearch) {
            returningFromSearch = false
            runCatching { searchFocus.requestFocus() }
        }
    }
    // This is the main loader. An open shelf copies the items of the matching feed row. Library
    // ids are filtered locally, "@all" is left to the hub effect below, and any other id is
    // fetched from the repository. The effect is skipped during search.
    LaunchedEffect(kind, selectedCategory, categoriesReady, searchActive, seeAllShelfId) {
        if (searchActive) return@LaunchedEffect
        val shelfId = seeAllShelfId
        when {
            shelfId != null -> {
                items =
                    when (kind) {
                        CatalogKind.MOVIES -> moviesHubFeed.rows.firstOrNull { it.id == shelfId }?.items
                        CatalogKind.SERIES -> seriesHubFeed.rows.firstOrNull { it.id == shelfId }?.items
                        CatalogKind.LIVE -> liveHubFeed.rows.firstOrNull { it.id == shelfId }?.items
                    } ?: emptyList()
                loading = false
            }
            selectedCategory == "@favorites" ||
                selectedCategory == "@continue" ||
                selectedCategory == "@recent" -> {
                items =
                    libraryItemsFor(
                        selectedCategory,
                        kind,
                        favorites,
                        ArrayList(continueWatching.map { it.item }),
                        recentLive,
                    )
                loading = false
            }
            selectedCategory == "@all" -> Unit
            else -> {
                // loading stays true while the suspending fetch runs. If a key changes first, the
                // effect is cancelled and its result never lands in items.
                loading = true
                items = container.catalogRepository.itemsForBrowse(kind, selectedCategory, favorites, continueWatching.map { it.item }, recentLive)
                loading = false
            }
        }
    }
    // The loader above does not list the library flows as keys. This effect refreshes a library
    // category whenever favorites, continue watching or recent live emit.
    LaunchedEffect(selectedCategory, favorites, continueWatching, recentLive, searchActive) {
        if (searchActive) return@LaunchedEffect
        if (
            selectedCategory == "@favorites" ||
            selectedCategory == "@continue" ||
            selectedCategory == "@recent"
        ) {
            items =
                libraryItemsFor(
                    selectedCategory,
                    kind,
                    favorites,
                    ArrayList(continueWatching.map { it.item }),
                    recentLive,
                )
            loading = false
        }
    }
    // Recomputed when railVersion is bumped, the kind changes or categories become ready.
    val railCategories: List<BrowseCategory> =
        remember(railVersion, kind, categoriesReady) {
            container.catalogRepository.browseRail(kind)
        }

    // The when covers every CatalogKind, so each kind gets its own label.
    val searchPlaceholder =
        when (kind) {
            CatalogKind.MOVIES -> "Search movies"
            CatalogKind.SERIES -> "Search series"
            CatalogKind.LIVE -> "Search channels"
        }

    // Returning here drops everything composed below, including the hub effects, until the
    // callback clears searchActive. That change then runs the effect that puts focus back on the
    // search button.
    if (searchActive) {
        CatalogSearchScreen(container, onOpen, onPlay, onSearch, searchInputFocus, kind) {
            searchActive = false
        }
        return
    }

    val showHero = showHubHero && hubState.hero != null
    val hero = hubState.hero
    // Prefer TMDB artwork, backdrop before art, then fall back to whatever is set.
    val heroBackdropUrl =
        remember(hero?.backdrop, hero?.art) {
            // Worked case: a backdrop that fails the URL check and an art URL that passes give the
            // art URL. If neither passes, the backdrop is used when it is set, otherwise art.
            hero?.backdrop?.takeIf { isTmdbImageUrl(it) }
                ?: hero?.art?.takeIf { isTmdbImageUrl(it) }
                ?: hero?.backdrop
                ?: hero?.art
        }
    // 36% of the screen height, clamped to 320–420, plus 172. For example, a 1080 dp screen gives
    // 388.8 + 172 = 560.8 dp, and a 720 dp screen clamps 259.2 up to 320 and gives 492 dp.
    val heroHeight =
        (LocalConfiguration.current.screenHeightDp * 0.36f).coerceIn(320f, 420f) + 12f + 64f + 96f

    // The backdrop is drawn first, so the rail and the content row sit on top of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.background),
    ) {
        if (showHero) {
            HeroBackdrop(
                heroBackdropUrl,
                Modifier
                    .fillMaxWidth()
                    .height(heroHeight.dp)
                    .align(Alignment.TopCenter),
            )
        }
        Row(modifier = Modifier.fillMaxSize()) {
            // The rail is 280 dp wide, starts 72 dp from the top and is a focus group, so focus
            // moves into and out of it as one unit.
            Column(
                modifier =
                    Modifier
                        .width(280.dp)
                        .fillMaxHeight()
                        .padding(top = (64 + 8).dp)
                        .clip(topCornerShape)
                        .background(
                            if (showHero) Color(0xCC0E0E12)
                            else Color(0xFF0E0E12),
                        )
                        .border(1.dp, Color.White.copy(alpha = 0.08f), topCornerShape)
                        .padding(vertical = 20.dp)
                        .onFocusChanged { state ->
                            if (state.hasFocus && !railFocused) {
                                // When focus enters the rail from outside, it is sent to the
                                // selected category. Setting railFocused first stops the next
                                // focus change inside the group, which still reports hasFocus,
                                // from sending it again. If no entry matches selectedCategory,
                                // railFocus has no target and runCatching absorbs the failure.
                                railFocused = true
                                runCatching { railFocus.requestFocus() }
                            } else if (!state.hasFocus) {
                                // Cleared when focus leaves, so the next entry into the rail
                                // redirects again.
                                railFocused = false
                            }
                        }
                        .focusGroup(),
            ) {
                Text(
                    text = fallbackTitle,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    color = Color.White,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // Opening search triggers the early return above and the effect that focuses the
                // search input.
                Surface(
                    onClick = { searchActive = true },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                        .height(44.dp)
                        .focusRequester(searchFocus)
                        .focusHighlight(),
                    shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10)),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = Color.White.copy(alpha = 0.08f),
                        contentColor = Color.White,
                        focusedContainerColor = Color.White,
                        focusedContentColor = Color.Black,
                        pressedContainerColor = Color.White.copy(alpha = 0.85f),
                        pressedContentColor = Color.Black,
                    ),
                    scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
                ) {
                    Text(searchPlaceholder, modifier = Modifier.align(Alignment.Center))
                }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(vertical = 8.dp),
                ) {
                    // Choosing a category also closes any open shelf. Only the selected entry
                    // carries railFocus, which is the target of the redirect above.
                    items(railCategories) { category ->
                        val selected = category.id == selectedCategory
                        // The selected entry gets a faint fill only while the rail itself is
                        // unfocused, so the current category stays visible when focus is in the
                        // content.
                        Surface(
                            onClick = {
                                selectedCategory = category.id
                                seeAllShelfId = null
                                seeAllTitle = null
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(if (selected) Modifier.focusRequester(railFocus) else Modifier),
                            colors = ClickableSurfaceDefaults.colors(
                                containerColor =
                                    if (selected && !railFocused) Color.White.copy(alpha = 0.08f)
                                    else Color.Transparent,
                            ),
                        ) {
                            Text(
                                category.title,
                                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                            )
                        }
                    }
                }
            }
            // The content column starts 80 dp from the top, 8 dp below the rail, which starts at
            // 72.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = (64 + 16).dp),
            ) {
                if (isMoviesHubBrowse) {
                    // If the feed has data, loading ends. If the feed is empty and categories are
                    // ready, the hub is built and then loading ends. Otherwise the effect waits.
                    // For example, with categoriesReady false and an empty feed nothing happens
                    // until categoriesReady turns true, which restarts the effect.
                    LaunchedEffect(moviesHubFeed.isEmpty, categoriesReady, loading) {
                        if (!moviesHubFeed.isEmpty) {
                            loading = false
                        } else if (categoriesReady) {
                            container.catalogRepository.requestHomeRebuild()
                            loading = false
                        }
                    }
                    // canSelectHero is false whenever a hero backdrop is drawn behind the screen.
                    MoviesHubPlaceholder(
                        loading = loading,
                        empty = moviesHubFeed.isEmpty,
                        loadingText = "Building your Movies hub…",
                        emptyText = "No movies yet.",
                        hubState = hubState,
                        listState = hubListState,
                        focusRequester = hubFocus,
                        canSelectHero = !showHero,
                        onOpen = onOpen,
                        onPlay = onPlay,
                        onSeeAll = { shelfId, title ->
                            seeAllShelfId = shelfId
                            seeAllTitle = title
                        },
                    )
                } else if (isSeriesHubBrowse) {
                    // Same build-or-wait sequence as the movies hub, applied to the series feed.
                    LaunchedEffect(seriesHubFeed.isEmpty, categoriesReady, loading) {
                        if (!seriesHubFeed.isEmpty) {
                            loading = false
                        } else if (categoriesReady) {
                            container.catalogRepository.requestHomeRebuild()
                            loading = false
                        }
                    }
                    MoviesHubPlaceholder(
                        loading = loading,
                        empty = seriesHubFeed.isEmpty,
                        loadingText = "Building your Series hub…",
                        emptyText = "No series yet.",
                        hubState = hubState,
                        listState = hubListState,
                        focusRequester = hubFocus,
                        canSelectHero = !showHero,
                        onOpen = onOpen,
                        onPlay = onPlay,
                        onSeeAll = { shelfId, title ->
                            seeAllShelfId = shelfId
                            seeAllTitle = title
                        },
                    )
                } else if (isLiveHubBrowse) {
                    // Same build-or-wait sequence, applied to the live feed.
                    LaunchedEffect(liveHubFeed.isEmpty, categoriesReady, loading) {
                        if (!liveHubFeed.isEmpty) {
                            loading = false
                        } else if (categoriesReady) {
                            container.catalogRepository.requestHomeRebuild()
                            loading = false
                        }
                    }
                    // Channels start playback when opened.
                    MoviesHubPlaceholder(
                        loading = loading,
                        empty = liveHubFeed.isEmpty,
                        loadingText = "Building your Live TV hub…",
                        emptyText = "No channels yet.",
                        hubState = hubState,
                        listState = hubListState,
                        focusRequester = hubFocus,
                        canSelectHero = !showHero,
                        onOpen = onPlay,
                        onPlay = onPlay,
                        onSeeAll = { shelfId, title ->
                            seeAllShelfId = shelfId
                            seeAllTitle = title
                        },
                    )
                } else if (!showShelfGrid) {
                    // Falls back to fallbackTitle when the selected id is not in the rail.
                    val heading =
                        railCategories.firstOrNull { it.id == selectedCategory }?.title ?: fallbackTitle
                    Text(
                        text = heading,
                        modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // For example, 120 items still loading read "120 titles · loading more…", and
                    // 30 loaded live items read "30 channels".
                    Text(
                        text =
                            when {
                                loading && items.isEmpty() -> "Loading…"
                                loading -> "${items.size} titles · loading more…"
                                kind == CatalogKind.LIVE -> "${items.size} channels"
                                else -> "${items.size} titles"
                            },
                        modifier = Modifier.padding(horizontal = 28.dp, vertical = 4.dp),
                        color = ColorPalette.textSecondary,
                        fontSize = 13.sp,
                    )

                    when {
                        // Shows a loading message only while nothing is loaded yet. Items already
                        // loaded stay visible during loading. The grid uses adaptive columns at
                        // least 176 dp wide for live items and 128 dp for the others.
                        loading && items.isEmpty() ->
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    "Loading category…",
                                    color = ColorPalette.textSecondary,
                                    fontSize = 16.sp,
                                )
                            }
                        items.isEmpty() ->
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    "Nothing in this list yet.",
                                    color = ColorPalette.textSecondary,
                                    fontSize = 16.sp,
                                )
                            }
                        else ->
                            LazyVerticalGrid(
                                columns = GridCells.Adaptive(if (kind == CatalogKind.LIVE) 176.dp else 128.dp),
                                modifier = Modifier.fillMaxSize(),
                                state = gridState,
                                contentPadding = PaddingValues(horizontal = 28.dp, vertical = 12.dp),
                                verticalArrangement = Arrangement.spacedBy(18.dp),
                                horizontalArrangement = Arrangement.spacedBy(14.dp),
                            ) {
                                items(items) { item ->
                                    CatalogCard(
                                        item = item,
                                        onOpen = { onOpen(item) },
                                        onPlay = { onPlay(item) },
                                    )
                                }
                            }
                    }
                } else {
                    // The shelf header shows a back button, then the shelf title and a count line.
                    Row(
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Does the same as the back handler. Because it holds backFocus, focus
                        // lands here when a shelf opens.
                        Surface(
                            onClick = {
                                seeAllShelfId = null
                                seeAllTitle = null
                            },
                            modifier = Modifier
                                .size(40.dp)
                                .focusRequester(backFocus)
                                .focusHighlight(),
                            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(99)),
                            colors = ClickableSurfaceDefaults.colors(
                                containerColor = Color.White.copy(alpha = 0.08f),
                                contentColor = Color.White,
                                focusedContainerColor = Color.White,
                                focusedContentColor = Color.Black,
                            ),
                            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
                        ) {
                            Text("‹", modifier = Modifier.align(Alignment.Center))
                        }
                        Column {
                            // seeAllTitle is null when the shelf's header had no title in the
                            // shelves map.
                            Text(
                                text = seeAllTitle ?: "See all",
                                color = Color.White,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            Text(
                                text =
                                    if (loading) {
                                        "Loading…"
                                    } else {
                                        // MOVIES has no branch of its own and falls through to
                                        // "movies".
                                        val noun =
                                            when (kind) {
                                                CatalogKind.SERIES -> "series"
                                                CatalogKind.LIVE -> "channels"
                                                else -> "movies"
                                            }
                                        "${items.size} $noun"
                                    },
                                color = ColorPalette.textSecondary,
                                fontSize = 13.sp,
                            )
                        }
                    }
                    when {
                        // Same three states as the category grid, but every kind uses 128 dp
                        // columns here.
                        loading && items.isEmpty() ->
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    "Loading shelf…",
                                    color = ColorPalette.textSecondary,
                                    fontSize = 16.sp,
                                )
                            }
                        items.isEmpty() ->
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    "Nothing in this list yet.",
                                    color = ColorPalette.textSecondary,
                                    fontSize = 16.sp,
                                )
                            }
                        else ->
                            LazyVerticalGrid(
                                columns = GridCells.Adaptive(128.dp),
                                modifier = Modifier.fillMaxSize(),
                                state = gridState,
                                contentPadding = PaddingValues(horizontal = 28.dp, vertical = 12.dp),
                                verticalArrangement = Arrangement.spacedBy(18.dp),
                                horizontalArrangement = Arrangement.spacedBy(14.dp),
                            ) {
                                // Opening a live item starts playback. Other kinds open their
                                // item.
                                items(items) { item ->
                                    CatalogCard(
                                        item = item,
                                        onOpen = {
                                            if (kind == CatalogKind.LIVE) onPlay(item) else onOpen(item)
                                        },
                                        onPlay = { onPlay(item) },
                                    )
                                }
                            }
                    }
                }
            }
        }
    }
}

/**
 * All three hubs use this. When the feed is empty it shows loadingText while loading and emptyText
 * otherwise. Otherwise it draws the hub entries with the focus requester attached and a hero
 * header slot, and it routes shelf clicks through one callback.
 */
@Composable
fun MoviesHubPlaceholder(
    loading: Boolean,
    empty: Boolean,
    loadingText: String,
    emptyText: String,
    hubState: HubState,
    listState: HubListState,
    focusRequester: FocusRequester,
    canSelectHero: Boolean,
    onOpen: (CatalogItem) -> Unit,
    onPlay: (CatalogItem) -> Unit,
    onSeeAll: (String, String?) -> Unit,
) {
    if (empty) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                if (loading) loadingText else emptyText,
                color = ColorPalette.textMuted,
                fontSize = 16.sp,
            )
        }
        return
    }
    HubList(
        hubState.entries,
        hubState.shelves,
        listState,
        Modifier
            .fillMaxSize()
            .focusRequester(focusRequester),
        { shelfId: String, item: CatalogItem? ->
            when {
                // A null item means the shelf's See all was chosen. The title comes from the shelf
                // header and can be null. Live items play and all others open.
                item == null -> onSeeAll(shelfId, hubState.shelves[shelfId]?.header?.title)
                item.kind == CatalogKind.LIVE -> onPlay(item)
                else -> onOpen(item)
            }
        },
    ) {
        // The hero header receives hubState.hero, which may be null when the feed had no featured
        // item.
        HubHeroHeader(hubState.hero, loading, emptyText, canSelectHero, listState)
    }
}

/** Items of the library pseudo-categories; any other category yields an empty list. */
fun libraryItemsFor(
    category: String,
    kind: CatalogKind,
    favorites: List<CatalogItem>,
    continueWatching: ArrayList<CatalogItem>,
    recentLive: List<CatalogItem>,
): List<CatalogItem> =
    when (category) {
        "@favorites" ->
            favorites.filter {
                // Favorites keep only items whose kind equals the screen's kind. For example,
                // SERIES with [movie, series] gives [series]. "@recent" keeps live items whatever
                // the kind is, and continue watching filters by kind.
                when (kind) {
                    CatalogKind.LIVE -> it.kind == CatalogKind.LIVE
                    else -> it.kind == kind
                }
            }
        "@continue" -> continueWatching.filter { it.kind == kind }
        "@recent" -> recentLive.filter { it.kind == CatalogKind.LIVE }
        else -> emptyList()
    }

/**
 * The entries list is ordered: a HeroEntry first when featured is non-null, then one header for
 * each kept row in input order. The shelves map holds each row's header and items by row id for
 * lookup on See all.
 */
fun buildHubState(featured: CatalogItem?, rows: ArrayList<HubRow>): HubState {
    val entries = ArrayList<HubEntry>()
    val shelves = HashMap<String, ShelfData>()
    if (featured != null) {
        entries.add(HeroEntry())
    }
    for (row in rows) {
        // The featured row is shown as the hero entry, not as a shelf.
        if (row.id == "hub-featured") continue
        val rowItems = row.items
        // The shelf style follows only the first item's kind. A row whose first item is live draws
        // as channels.
        val style =
            if (rowItems.firstOrNull()?.kind == CatalogKind.LIVE) ShelfStyle.Channel else ShelfStyle.Poster
        // Only rows flagged hasSeeAll carry their id as the See all target. For the others it is
        // null.
        val seeAllId = if (row.hasSeeAll) row.id else null
        // The header stores the row's item count, for example 12 for a 12-item row.
        val header = ShelfHeaderEntry(row.id, row.title, row.subtitle, rowItems.size, style, seeAllId)
        // Empty rows and repeated row ids are skipped.
        if (rowItems.isNotEmpty() && !shelves.containsKey(row.id)) {
            // The first row with a given id wins. For example, rows [a with 3 items, b with 0, a
            // with 2] give one header for a, and the shelves map holds only a's 3 items.
            entries.add(header)
            shelves[row.id] = ShelfData(header, rowItems, emptyList(), emptyList())
        }
    }
    // featured is passed on as the hero, even when no "hub-featured" row was present.
    return HubState(entries, shelves, featured)
}
