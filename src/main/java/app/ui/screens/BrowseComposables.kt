/*
 * The browse hosts the decompiled restart lambdas call. BrandHub is the streaming-brand page: it
 * keeps the page's state (the kind shown, the brand's titles of that kind and the count of the
 * other kind, loading, the title last opened, the grid and focus targets), loads the titles through
 * ObserveBrandCoroutine and collectOtherKind, and draws the page with CatalogDetailContent.
 * Choosing a title opens it (onSelect), a long press plays it (onAction), and the title's card
 * becomes the controller's focus target, so closing the title puts focus back on it. BrandLayer
 * draws the open brand's page over the tabs, below any opened titles.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import app.artwork.renderIconLabel
import app.auth.AppSession
import app.browse.BrandEntry
import app.browse.PlaybackEntry
import app.browse.addRecentItem
import app.browse.startPlayer
import app.ui.catalog.PlaybackController
import theme.AppColors
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

/**
 * Keeps a layer that is hidden from drawing out of the D-pad's reach while [shown] is false; a
 * focus request (the restore on Back or when the player closes) still enters it.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.layerFocus(shown: Boolean): Modifier =
    focusProperties { if (!shown) enter = { if (it == FocusDirection.Enter) FocusRequester.Default else FocusRequester.Cancel } }
        .focusGroup()

object BrowseComposables {
    /** The grid's featured banner (HeroBanner of HubParts.kt) as its restart (app.player.ComposableInvoker) calls it. */
    @JvmStatic
    fun HeroBanner(item: CatalogItem, focusRequester: FocusRequester, onClick: () -> Any?, onInfoClick: () -> Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { app.ui.screens.HeroBanner(item, focusRequester, { onClick() }, { onInfoClick() }) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** The filter chip its restart (app.ui.catalog.CatalogActionLambda, mode 1) calls: the kind tab of CatalogTabs. */
    @JvmStatic
    fun FilterChip(label: String, selected: Boolean, focusRequester: FocusRequester, onClick: () -> Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { CatalogTabs.KindTab(label, selected, focusRequester) { onClick() } }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** The hero details its restart (app.artwork.CatalogSectionLambda, kind 1) calls: HeroBanner of HubParts.kt under label. */
    @JvmStatic
    fun HeroDetails(item: CatalogItem, label: String, focusRequester: FocusRequester, onClick: () -> Any?, onInfoClick: () -> Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { app.ui.screens.HeroBanner(item, focusRequester, { onClick() }, { onInfoClick() }, label) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    // The decompiled restart lambda calls this from Java with its composer and change mask.
    @JvmStatic
    @Composable
    fun BrandHub(
        session: AppSession,
        brand: StreamingBrand,
        focused: Boolean,
        controller: PlaybackController,
        onSelect: (CatalogItem) -> Unit,
        onAction: (CatalogItem) -> Unit,
        onBack: () -> Unit,
    ) {
        val repository = session.catalogRepository
        val kind = remember(brand) { mutableStateOf(CatalogKind.MOVIES) }
        val items = remember(brand) { mutableStateOf(emptyList<CatalogItem>()) }
        val loading = remember(brand) { mutableStateOf(true) }
        val searchQuery = remember(brand) { mutableStateOf("") }
        val filter = remember(brand) { mutableStateOf(false) }
        val otherItems = remember(brand) { mutableStateOf(emptyList<CatalogItem>()) }
        val otherKind = remember(brand) { mutableStateOf<CatalogKind?>(null) }
        val selected = remember(brand) { mutableStateOf<CatalogItem?>(null) }
        val movieCount = remember(brand) { mutableStateOf(0) }
        val seriesCount = remember(brand) { mutableStateOf(0) }
        val requesters = remember(brand) { List(5) { FocusRequester() } }
        val gridState = rememberLazyGridState()
        // The categories are read once per brand and kind switch, when the lists are loaded.
        val movieCollections = remember(brand, items.value) { repository.brandCategories(brand, CatalogKind.MOVIES).map { it.name } }
        val seriesCollections = remember(brand, items.value) { repository.brandCategories(brand, CatalogKind.SERIES).map { it.name } }

        LaunchedEffect(brand, kind.value) {
            items.value = emptyList()
            ObserveBrandCoroutine(session, brand, items, loading, kind, searchQuery, filter).run()
        }
        LaunchedEffect(brand, kind.value) { collectOtherKind(session, brand, kind, otherItems, otherKind) }
        movieCount.value = if (kind.value == CatalogKind.MOVIES) items.value.size else if (otherKind.value == CatalogKind.MOVIES) otherItems.value.size else 0
        seriesCount.value = if (kind.value == CatalogKind.SERIES) items.value.size else if (otherKind.value == CatalogKind.SERIES) otherItems.value.size else 0
        LaunchedEffect(brand, focused) {
            if (focused && selected.value == null) runCatching { requesters[2].requestFocus() }
        }

        val open = remember(brand) {
            object : i4.c_2 {
                override fun invoke(p1: Any?): Any? {
                    selected.value = p1 as CatalogItem
                    controller.playback = requesters[3]
                    onSelect(p1)
                    return Unit
                }
            }
        }
        val play = remember(brand) { object : i4.c_2 { override fun invoke(p1: Any?): Any? = onAction(p1 as CatalogItem) } }
        val back = remember(brand) { object : i4.a_2 { override fun a(): Any? = onBack() } }
        val content = remember(brand, movieCollections, seriesCollections, selected.value) {
            CatalogDetailContent(
                brand, movieCollections, seriesCollections, selected.value, gridState, open, play, items,
                requesters[0], back, movieCount, seriesCount, requesters[1], kind, requesters[2], loading,
                requesters[3], requesters[4],
            )
        }
        (content as @Composable () -> Unit).invoke()
    }

    /** The open brand's page over the tabs; it shows and takes focus only while nothing is opened above it. */
    @Composable
    fun BrandLayer(
        session: AppSession,
        playbackEntries: SnapshotStateList<PlaybackEntry>,
        activePlayer: MutableState<PlaybackEntry?>,
        activeBrands: MutableState<BrandEntry?>,
    ) {
        val entry = activeBrands.value ?: return
        key(entry) {
            val focused = playbackEntries.isEmpty() && activePlayer.value == null
            Box(Modifier.fillMaxSize().drawWithContent { if (focused) drawContent() }.layerFocus(focused).background(AppColors.Background)) {
                BrandHub(
                    session, entry.getBrand(), focused, entry.getState(),
                    { item -> addRecentItem(playbackEntries, item) },
                    { item -> startPlayer(activePlayer, item) },
                ) {
                    entry.getState().stop()
                    activeBrands.value = null
                }
            }
        }
    }

    /**
     * An icon and label action for the rails (ScreenLambda calls it from Java with its composer
     * and change masks): the pill of renderIconLabel, inverted while it holds focus.
     */
    @JvmStatic
    @Composable
    fun ActionButton(label: String, icon: ImageVector, onClick: () -> Any?, modifier: Modifier = Modifier) {
        val focused = remember { mutableStateOf(false) }
        renderIconLabel(label, icon, focused.value, modifier.onFocusChanged { focused.value = it.isFocused }.clickable { onClick() })
    }
}
