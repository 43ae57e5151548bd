/*
 * Draws one entry of the home feed's list on the given composer. Under the hero it puts the hero's
 * buttons, which play or open the item the hero shows (kept in the shared holder). The brand entry
 * draws the brand row; OK on a brand opens the tile that last had focus. A shelf draws its header
 * (with "See all" when it links somewhere) and a row of cards in its style, each drawn by the first
 * commit's card (app/artwork/CardComponents.kt): posters with their badges, channel tiles,
 * continue-watching cards with a progress bar and label, or a ranked top 10. Focusing a card makes
 * it the backdrop's item; OK opens it (continue watching plays it).
 */
package homescreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.clip.brandRow
import androidx.compose.material3.LocalTextStyle
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.rememberTextMeasurer
import app.artwork.BadgeRenderer
import app.artwork.renderCardWithBadges
import app.artwork.renderEpisodeCard
import app.artwork.renderPosterTile
import app.artwork.renderPosterWithNewBadge
import functions.Call1
import home.BrandsEntry
import home.FocusState
import home.HeaderEntry
import home.Sections
import home.ShelfContent
import home.ShelfInfo
import home.ShelfStyle
import theme.Palette
import tv.tordanex.firetv.core.CatalogItem

/**
 * Row drawer that lazyList calls once per feed entry. It shares the one-slot focusedItem holder
 * with HomeHeader, and it looks up each shelf's cards in model.contents under the shelf's id.
 */
class RowContent(
    private val focusedItem: Array<CatalogItem?>,
    private val brands: List<*>,
    private val onBrand: Call1,
    private val model: HomeModel,
    private val onSeeAll: Call1,
    private val onPlay: Call1,
    private val onOpen: Call1,
) : (Any?, Any?) -> Any? {
    /**
     * The composer arrives untyped and is cast to Composer. The entry is drawn through a
     * composable lambda run with changed 0, and Unit is returned for the untyped result.
     */
    override fun invoke(entry: Any?, composer: Any?): Any? {
        val b: @Composable () -> Unit = { Entry(entry) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer as Composer, 0)
        return Unit
    }

    @Composable
    private fun Entry(entry: Any?) {
        // Entries of any other type draw nothing. A shelf whose id has no entry in contents gets
        // null, and Shelf then draws nothing for it.
        when (entry) {
            is HeaderEntry -> HeroButtons()
            is BrandsEntry -> Brands()
            is ShelfInfo -> Shelf(entry, model.contents[entry.id] as ShelfContent?)
        }
    }

    @Composable
    private fun HeroButtons() {
        Row(
            Modifier.padding(start = 48.dp, top = 12.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Both buttons do nothing while slot 0 is empty, which is the case until the hero or a
            // card has reported an item. Otherwise they act on the most recent item written by
            // either one.
            Button(onClick = { focusedItem[0]?.let { onPlay(it) } }) { Text("Play") }
            Button(onClick = { focusedItem[0]?.let { onOpen(it) } }) { Text("More info") }
        }
    }

    @Composable
    private fun Brands() {
        // The index starts at -1, so getOrNull yields no brand until brandRow records a focused
        // tile.
        val focus = remember { FocusState() }
        Box(
            Modifier.onKeyEvent { event ->
                val ok = event.key == Key.DirectionCenter || event.key == Key.Enter || event.key == Key.NumPadEnter
                val brand = brands.getOrNull(focus.focusedIndex())
                // The row handles only the key-up of an OK key, and only when a brand tile has
                // held focus; it then consumes the event. For example, index 2 with five brands
                // opens brands[2]. Key-downs and other keys return false and go on to other
                // handlers.
                if (ok && event.type == KeyEventType.KeyUp && brand != null) {
                    onBrand(brand)
                    true
                } else {
                    false
                }
            },
        ) {
            brandRow(brands, focus, currentComposer, 0)
        }
    }

    @Composable
    private fun Shelf(info: ShelfInfo, content: ShelfContent?) {
        // Without cards, the whole shelf is skipped, its header included.
        if (content == null) return
        Column(Modifier.fillMaxWidth().padding(bottom = 14.dp)) {
            Row(verticalAlignment = Alignment.Bottom) {
                Box(Modifier.weight(1f)) { Sections.SectionHeader(info.title, info.subtitle, 12f) }
                // "See all" appears only when the shelf has a link, and clicking it passes that
                // link to onSeeAll.
                if (info.link != null) {
                    Text(
                        "See all",
                        color = Palette.accent,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .padding(end = 48.dp, bottom = 8.dp)
                            .clickable { onSeeAll(info.link) },
                    )
                }
            }
            LazyRow(
                contentPadding = PaddingValues(horizontal = 48.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Each raw item is cast to CatalogItem. The labels and progress lists may be null
                // or shorter than items; getOrNull then gives null for that card.
                itemsIndexed(content.items) { index, raw ->
                    val item = raw as CatalogItem
                    Card(
                        item, info.style, index,
                        content.labels?.getOrNull(index) as String?,
                        content.progress?.getOrNull(index) as Float?,
                    )
                }
            }
        }
    }

    @Composable
    private fun Card(item: CatalogItem, style: ShelfStyle, index: Int, label: String?, progress: Float?) {
        var focused by remember { mutableStateOf(false) }
        // Channel and Continue cards are 220 dp wide at 16:9 (about 124 dp tall). Poster and Top10
        // cards are 130 dp wide at 2:3, which makes them 195 dp tall.
        val wide = style == ShelfStyle.Channel || style == ShelfStyle.Continue
        val width = if (wide) 220.dp else 130.dp
        val textMeasurer = rememberTextMeasurer()
        val textStyle = LocalTextStyle.current
        val density = LocalDensity.current
        // The badge renderer is rebuilt only when the text measurer, the text style or the density
        // changes.
        val ink = remember(textMeasurer, textStyle, density) { BadgeRenderer(textMeasurer, textStyle, density) }
        Column(Modifier.width(width)) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(if (wide) 16f / 9f else 2f / 3f)
                    .onFocusChanged { state ->
                        focused = state.isFocused
                        // Focusing a card writes it into the shared slot, so the hero's buttons
                        // and the backdrop then follow this card until something else writes the
                        // slot.
                        if (state.isFocused) focusedItem[0] = item
                    }
                    .clickable { if (style == ShelfStyle.Continue) onPlay(item) else onOpen(item) }
                    .semantics { contentDescription = item.title },
            ) {
                // The first commit's card of the shelf's style draws the art.
                val selected = { focused }
                // In a Top10 shelf the rank is index + 1, so the first card is ranked 1. A
                // Continue card with no label or progress falls back to "" and 0. A Poster card
                // passes the card width for both size arguments.
                when (style) {
                    ShelfStyle.Top10 -> renderPosterWithNewBadge(item, index + 1, selected, ink)
                    ShelfStyle.Continue -> renderEpisodeCard(item, label ?: "", progress ?: 0f, selected)
                    ShelfStyle.Channel -> renderPosterTile(item, selected)
                    ShelfStyle.Poster -> renderCardWithBadges(item, selected, ink, width, width)
                }
            }
            Text(
                item.title,
                color = Color.White,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 6.dp),
            )
            // The second text line appears only when the shelf supplies a label for this card.
            if (label != null) {
                Text(label, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp, maxLines = 1)
            }
        }
    }
}
