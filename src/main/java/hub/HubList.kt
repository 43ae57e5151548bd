/*
 * Draws a hub: one vertical list of its entries. The hero entry shows the header slot the caller
 * gives; each shelf shows its title (and subtitle), a See all button when it has one, and a row
 * of cards, posters or channel tiles after its style. Choosing a card reports (shelf id, item);
 * See all reports (see-all id, null). When focus enters the first shelf the list goes back to the
 * top, so the hero above it shows whole.
 */
package hub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import cards.CatalogCard
import kotlinx.coroutines.launch
import theme.ColorPalette
import tv.tordanex.firetv.core.CatalogItem

@Composable
fun HubList(
    entries: List<HubEntry>,
    shelves: Map<String, ShelfData>,
    state: HubListState,
    modifier: Modifier = Modifier,
    onItemClick: (String, CatalogItem?) -> Unit,
    header: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val firstShelf = entries.firstOrNull { it is ShelfHeaderEntry }
    LazyColumn(
        state = state.list,
        modifier = modifier,
        contentPadding = PaddingValues(bottom = 48.dp),
        verticalArrangement = Arrangement.spacedBy(22.dp),
    ) {
        // Shelf entries are keyed by their id and other entries by "hero-" plus their position, so
        // a hero at index 0 gets "hero-0". Stable keys let an entry keep its composed state when
        // the list changes, and LazyColumn rejects duplicate keys, so two shelf entries must not
        // share an id.
        itemsIndexed(
            entries,
            key = { index, entry -> if (entry is ShelfHeaderEntry) entry.id else "hero-$index" },
        ) { _, entry ->
            when (entry) {
                is HeroEntry -> header()
                is ShelfHeaderEntry -> {
                    // A shelf whose id has no data in the shelves map yet composes nothing and
                    // draws no empty row.
                    val data = shelves[entry.id] ?: return@itemsIndexed
                    HubShelf(
                        entry,
                        data.items,
                        state,
                        if (entry === firstShelf) {
                            Modifier.onFocusChanged {
                                // hasFocus is also true when a card or the See all button inside
                                // the shelf holds focus. The scroll is a suspend call, so it runs
                                // in the composition's scope.
                                if (it.hasFocus) scope.launch { state.list.animateScrollToItem(0) }
                            }
                        } else {
                            Modifier
                        },
                        onItemClick,
                    )
                }
            }
        }
    }
}

@Composable
private fun HubShelf(
    header: ShelfHeaderEntry,
    items: List<CatalogItem>,
    state: HubListState,
    modifier: Modifier,
    onItemClick: (String, CatalogItem?) -> Unit,
) {
    // The caller's modifier sits on the shelf's outer Column, so a focus listener there sees focus
    // on any child.
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 28.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The weighted column takes all the width left over, which pushes See all to the far
            // end of the row.
            Column(Modifier.weight(1f)) {
                Text(header.title, color = Color.White, fontSize = 19.sp, fontWeight = FontWeight.SemiBold)
                val subtitle = header.subtitle
                // A null, empty or all-whitespace subtitle leaves out the second line.
                if (!subtitle.isNullOrBlank()) {
                    Text(subtitle, color = ColorPalette.textSecondary, fontSize = 13.sp)
                }
            }
            // The id is copied into a local so that the null check smart-casts it for use in the
            // click lambda.
            val seeAllId = header.seeAllId
            if (seeAllId != null) {
                Surface(
                    onClick = { onItemClick(seeAllId, null) },
                    shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(99)),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = Color.White.copy(alpha = 0.08f),
                        contentColor = Color.White,
                        focusedContainerColor = Color.White,
                        focusedContentColor = Color.Black,
                    ),
                    scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
                ) {
                    Text(
                        "See all",
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
                        fontSize = 13.sp,
                    )
                }
            }
        }
        // Channel shelves use 176.dp cards; every other style uses 128.dp.
        val cardWidth = if (header.style == ShelfStyle.Channel) 176.dp else 128.dp
        // The row state comes from the shared HubListState and is keyed by shelf id. A row
        // therefore keeps its horizontal position when its shelf scrolls out of the list and back,
        // or when the hub recomposes.
        LazyRow(
            state = state.rowState(header.id),
            contentPadding = PaddingValues(horizontal = 28.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Opening a card and playing it both report the same pair, so the caller cannot tell
            // the two apart. Item keys must be unique within one row.
            items(items, key = { it.key }) { item ->
                CatalogCard(
                    item = item,
                    onOpen = { onItemClick(header.id, item) },
                    onPlay = { onItemClick(header.id, item) },
                    modifier = Modifier.width(cardWidth),
                )
            }
        }
    }
}
