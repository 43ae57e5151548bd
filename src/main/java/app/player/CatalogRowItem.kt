/* One title of a row that StateSetter (kind 11) lays out from a list state: the title's catalog card. */
package app.player

import androidx.compose.runtime.Composable
import cards.CatalogCard
import tv.tordanex.firetv.core.CatalogItem

@Composable
fun CatalogRowItem(item: CatalogItem) {
    CatalogCard(item, {}, {})
}
