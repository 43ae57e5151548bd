/*
 * A cell of the expanded (hero) rail: the item's wide hero card, its details starting past the
 * rail's start inset.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import app.artwork.RailMetrics
import app.artwork.renderHeroCard
import tv.tordanex.firetv.core.CatalogItem

class CarouselCardContent(private val items: List<CatalogItem>, private val kind: Int, private val metrics: RailMetrics) :
    (Int, () -> Boolean, Composer, Int) -> Unit {
    override fun invoke(index: Int, selected: () -> Boolean, composer: Composer, changed: Int) {
        val item = items.getOrNull(index) ?: return
        val b: @Composable () -> Unit = { renderHeroCard(item, metrics.startPadding.dp, { !selected() }) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
