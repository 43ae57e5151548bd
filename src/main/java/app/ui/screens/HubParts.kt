/*
 * Small pieces the hub and grid screens call and the first commit lacks: the rail selection of the
 * local pseudo categories, the collectors and effects the decompiled lambdas construct, and the
 * cards of the grid and row content lambdas (drawn with the app's CatalogCard).
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import app.auth.AppSession
import app.ui.components.PillButton
import app.ui.components.PillStyle
import cards.CatalogCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import tv.tordanex.firetv.TordaNexApp
import tv.tordanex.firetv.catalog.BrowseCategory
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.WatchProgress

/** One emission of a browse category: its items. */
typealias BrowseResult = List<CatalogItem>

object CatalogScreens {
    /**
     * The items of a local pseudo category of the rail (libraryItemsFor): [progress] are the
     * continue-watching items, [recent] the recently watched entries.
     */
    fun selectRailItems(
        category: String?,
        kind: CatalogKind,
        favorites: List<CatalogItem>,
        progress: List<CatalogItem>,
        recent: List<WatchProgress>,
    ): List<CatalogItem> =
        libraryItemsFor(category.orEmpty(), kind, favorites, ArrayList(progress), recent.map { it.item })
}

/** Stores each value a library flow emits in [state]; mode 0 is favorites, 1 continue watching. */
internal class FavoritesStep(val mode: Int, private val state: MutableState<*>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        (state as MutableState<Any?>).value = value
    }
}

/** Thrown where a collection that never ends has returned after all. */
internal class IllegalStateError(val code: Int) : IllegalStateException("collection ended")

/** Prefetches the art of up to 12 items from [startIndex]. */
class CatalogPrefetchLoop(
    private val items: List<CatalogItem>,
    private val startIndex: Int,
    private val context: Context,
    private val provider: AppSession,
) {
    suspend operator fun invoke() {
        val start = startIndex.coerceIn(0, items.size)
        prefetchTmdbArt(context, provider, items, start, (start + 12).coerceAtMost(items.size), null)
    }
}

/** Sends each visible window (start to end) of the grid to the art prefetch. */
class VisibleRangeCollector(
    private val itemsState: MutableState<List<CatalogItem>>,
    private val context: Context,
    private val viewModel: AppSession,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val items = itemsState.value
        val end = value.second.coerceAtMost(items.size)
        if (value.first < end) prefetchTmdbArt(context, viewModel, items, value.first, end, null)
    }
}

/** Marks the selected chip as the rail's first item while it is composed. */
internal class CategoryFocusEffect(
    val mode: Int,
    private val firstItemState: MutableState<*>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val state = firstItemState as MutableState<Any?>
        state.value = true
        return object : DisposableEffectResult {
            override fun dispose() {
                state.value = false
            }
        }
    }
}

/**
 * Selects [category] in the rail and closes any open shelf, as the browse screen's rail does: the
 * selected id becomes the category's, the shelf id and the shelf title are cleared.
 */
internal class CategoryClickAction(
    private val category: BrowseCategory,
    private val heroIdState: MutableState<*>,
    private val tabState: MutableState<*>,
    private val selectedIdState: MutableState<*>,
    val mode: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (selectedIdState as MutableState<Any?>).value = category.id
        (heroIdState as MutableState<Any?>).value = null
        (tabState as MutableState<Any?>).value = null
    }
}

/** Scrolls the grid back to its top when it gains focus. */
internal class FocusGainedTask(
    private val target: LazyListState?,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target?.scrollToItem(0)
    }
}

/** Clears [focusedState] once focus has stayed away for a moment. */
internal class FocusLostTask(
    private val focusedState: MutableState<Boolean>,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(150)
        focusedState.value = false
    }
}

/** The avatar prompt of the session under the name the showcase delay writes. */
internal val AppSession.avatarPromptState get() = _showAvatarPickerPrompt

/** The session of the application that [context] belongs to. */
internal val Context.appSession: AppSession get() = (applicationContext as TordaNexApp).services

/** A grid's featured entry: the banner with Play and More info. */
@Composable
fun HeroBanner(
    item: CatalogItem,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
    onInfoClick: () -> Unit,
    label: String = "Featured",
) {
    Column(Modifier.padding(bottom = 16.dp)) {
        widgets.HeroBanner.Banner(item, label, false, true, Modifier)
        Spacer(Modifier.height(12.dp))
        Row(Modifier.padding(start = 48.dp)) {
            PillButton(
                if (item.isPlayable) "Play" else "Episodes",
                onClick,
                Modifier.focusRequester(focusRequester),
                style = PillStyle.Solid,
            )
            Spacer(Modifier.width(12.dp))
            PillButton("More info", onInfoClick)
        }
    }
}

/** One grid tile; the first tile takes the grid's focus requester. */
@Composable
fun CatalogCatalogItemContent(
    item: CatalogItem,
    focusRequester: FocusRequester,
    itemsState: MutableState<List<CatalogItem>>,
    onItemClick: (CatalogItem) -> Unit,
) {
    val first = itemsState.value.firstOrNull()?.key == item.key
    CatalogCard(
        item,
        onOpen = { onItemClick(item) },
        onPlay = { onItemClick(item) },
        modifier = if (first) Modifier.focusRequester(focusRequester) else Modifier,
    )
}

/** One entry of a column: a card that marks itself in the row state while focused. */
@Composable
fun CatalogColumnEntry(
    entry: CatalogItem,
    rowState: MutableState<*>,
    focusRequester: FocusRequester,
    firstState: MutableState<*>,
    secondState: MutableState<*>,
    thirdState: MutableState<*>,
) {
    @Suppress("UNCHECKED_CAST")
    val focused = rowState as MutableState<Any?>
    CatalogCard(
        entry,
        onOpen = { (firstState as MutableState<Any?>).value = entry },
        onPlay = { (secondState as MutableState<Any?>).value = entry },
        modifier = Modifier
            .width(160.dp)
            .onFocusChanged { if (it.isFocused) focused.value = entry.key }
            .then(if ((thirdState.value as? String) == entry.key) Modifier.focusRequester(focusRequester) else Modifier),
    )
}

/** A card of a horizontal row. */
@Composable
fun CatalogRowCard(
    item: CatalogItem,
    items: List<CatalogItem>,
    rowState: MutableState<*>,
    onItemClick: (CatalogItem) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    val focused = rowState as MutableState<Any?>
    CatalogCard(
        item,
        onOpen = { onItemClick(item) },
        onPlay = { onItemClick(item) },
        modifier = Modifier
            .width(if (item.kind == CatalogKind.LIVE) 220.dp else 140.dp)
            .onFocusChanged { if (it.isFocused) focused.value = items.indexOf(item) },
    )
}

/** A card of a vertical column. */
@Composable
fun CatalogColumnCard(
    item: CatalogItem,
    onItemClick: (CatalogItem) -> Unit,
    rowState: MutableState<*>,
) {
    @Suppress("UNCHECKED_CAST")
    val focused = rowState as MutableState<Any?>
    CatalogCard(
        item,
        onOpen = { onItemClick(item) },
        onPlay = { onItemClick(item) },
        modifier = Modifier.onFocusChanged { if (it.isFocused) focused.value = item.key },
    )
}

/** The row types of the guide's programme list as CatalogLazyContent names them. */
typealias ListItem = tv.tordanex.firetv.core.EpgEntry
typealias UnitAction = () -> Unit
typealias CatalogItemConsumer = (CatalogItem) -> Unit
