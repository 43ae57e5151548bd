/*
 * The content of My List's grid (CatalogAppScreens.FavoritesSection), under the R8 name its caller
 * uses: one CatalogCard per favorite, keyed by the item's key; choosing a live channel plays it
 * (onPlay), any other title is opened (onOpen); a long press plays it.
 */
package b5

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.State
import cards.CatalogCard
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

class h_2(
    private val favorites: State<*>,
    private val onOpen: Function1<*, *>,
    private val onPlay: Function1<*, *>,
    private val kind: Int,
) : i4.c_2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val open = onOpen as (CatalogItem) -> Any?
        val play = onPlay as (CatalogItem) -> Any?
        (p1 as LazyGridScope).items(favorites.value as List<CatalogItem>, key = { it.key }) { item ->
            CatalogCard(item, { if (item.kind == CatalogKind.LIVE) play(item) else open(item) }, { play(item) })
        }
        return Unit
    }
}
