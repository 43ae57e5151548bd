/*
 * The pieces HomeRow.renderRow and CatalogItemSlot build a home rail from: the rail styles, the
 * screen-size class under the name the rows read it, the header, the windowed row, the card of
 * each style, the details under an expanded row, the item keys, the prefetch effect that follows
 * the row's focus, and the restart that recomposes a row. The entries that take the caller's
 * composer run their composable on it, as the compiled code did.
 */
package app.artwork

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.CardSurface
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TmdbArt

typealias Expander = ScreenSize
val LocalExpander = LocalScreenSize

val RailMetrics.startInset: Float get() = startPadding
val RailMetrics.width: Dp get() = tileWidth.dp

/** Height of the focused item's details under an expanded rail. */
const val expandedDetailsHeight = 120f

@Suppress("UNCHECKED_CAST")
private fun run(composer: Composer, b: @Composable () -> Unit) = (b as (Composer, Int) -> Unit).invoke(composer, 0)

/** The rail's title and subtitle; bit 1 of defaults leaves out inset (48). */
fun railHeader(inset: Float, changed: Int, defaults: Int, composer: Composer, title: String, subtitle: String?) =
    run(composer) { renderShelfHeader(title, subtitle, if ((defaults and 1) != 0) 48.dp else inset.dp) }

/** The windowed row of [count] cells, each drawn by [content] (a composable of index and selection). */
fun railRow(
    count: Int,
    focus: RowFocus,
    scroll: SeekBarState,
    metrics: RailMetrics,
    modifier: Modifier?,
    itemKey: (Int) -> Any,
    content: Any,
    composer: Composer,
    changed: Int,
) {
    @Suppress("UNCHECKED_CAST")
    val cell = content as @Composable (Int, () -> Boolean) -> Unit
    run(composer) { ItemRow(count, focus, scroll, metrics, modifier ?: Modifier, itemKey, cell) }
}

/** The details of the focused item under an expanded rail. */
fun expandedDetails(items: List<CatalogItem>, focus: FocusState, modifier: Modifier, composer: Composer, changed: Int) =
    run(composer) { renderFocusedItem(items, focus, modifier) }

/** A cell with no item yet: the bare card. */
fun placeholderCard(changed: Int, composer: Composer, selected: () -> Boolean, modifier: Modifier?, tall: Boolean) =
    run(composer) {
        Box((modifier ?: Modifier).fillMaxSize().clip(if (tall) CardShape else smallShape).background(CardSurface).selectionRing(if (tall) CardShape else smallShape, selected))
    }

/** A top-10 cell: the rank beside the poster. */
fun rankedCard(item: CatalogItem, rank: Int, selected: () -> Boolean, ink: Ink, composer: Composer, changed: Int) =
    run(composer) { renderPosterWithNewBadge(item, rank, selected, ink) }

/** A continue-watching cell: the still with its caption and progress. */
fun continueCard(item: CatalogItem, caption: String, progress: Float, selected: () -> Boolean, composer: Composer, changed: Int) =
    run(composer) { renderEpisodeCard(item, caption, progress, selected) }

/** A channel cell. */
fun liveCard(item: CatalogItem, selected: () -> Boolean, composer: Composer, changed: Int) =
    run(composer) { renderPosterTile(item, selected) }

/** A poster cell with its badges. */
fun posterCard(item: CatalogItem, selected: () -> Boolean, ink: Ink, width: Dp, height: Dp, composer: Composer, changed: Int) =
    run(composer) { renderCardWithBadges(item, selected, ink, width, width) }

/** The key of a rail cell: its item's key, or its index past the items. */
class ItemKeyProvider(private val items: List<CatalogItem>, private val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = items.getOrNull(index)?.key ?: "slot:$index"
}

/** The art prefetch that follows a rail's focus. */
class RailFocusEffect(
    private val focus: FocusState,
    private val items: List<CatalogItem>,
    private val expanded: Boolean,
    private val context: Context,
    private val art: TmdbArt,
    private val rail: Rail,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PrefetchLauncher(focus, items, expanded, context, art, rail)
}

/** Recomposes one rail with the arguments it was drawn with. */
class RenderRowRestart(
    private val tracks: PlaybackTracks,
    private val focus: PagingState,
    private val listState: SeekBarState,
    private val metrics: RailMetrics?,
    private val changed: Int,
    private val defaults: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        HomeRow.renderRow(tracks, focus, listState, metrics, composer, changed or 1, defaults)
}

/** The expanded rail's cards after its focused layer (cardRow's cards layer): the poster card with its badges. */
class ExpandedItemContent(private val items: List<CatalogItem>, private val kind: Int, private val ink: Ink) :
    (Int, Composer, Int) -> Unit {
    override fun invoke(index: Int, composer: Composer, changed: Int) {
        val item = items.getOrNull(index) ?: return
        run(composer) { renderBadgedPoster(item, ink) }
    }
}

/** A key's move on the home's rails. */
enum class RailDirection { Up, Down, Left, Right, Ok, Back }
