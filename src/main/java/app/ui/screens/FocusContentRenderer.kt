/*
 * Renders one entry of the home screen according to its kind. A hero entry draws the featured
 * banner from the shelf state. A rail entry draws a row of its loaded items, sized to the
 * container and screen height. Any other kind draws nothing. The paging state is passed to
 * whichever view is drawn.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import app.artwork.HeroSection
import app.artwork.HomeRow
import app.artwork.LocalScreenSize
import app.artwork.PagingState
import app.artwork.PlaybackTracks
import app.artwork.renderRow
import app.artwork.Rail
import app.artwork.RailItemInfo
import app.artwork.RailMetrics
import app.artwork.ScreenState
import app.ui.catalog.CatalogScreens

private class FocusContentRenderer(
    val state: ShelfState,
    val compact: Boolean,
    val title: String,
    val showLabel: Boolean,
    val imageLoader: ScreenState
) {
    @Composable
    fun invoke(integer1: Int?, r: RailItemInfo, focus: PagingState) {
        when {
            (r is HeroSection) -> CatalogScreens.HeroBanner(this.state.item, "Featured", false, this.compact, (focus), this.title, this.showLabel)
            (r is Rail) -> {
                val e = this.state.itemsById[r.key] as PlaybackTracks?
                // Rails without loaded items render nothing.
                if (e != null) {
                    val src = this.imageLoader.getOrCreateScaler(r.key)
                    val containerSize = LocalScreenSize.current
                    val screenHeightDp = LocalConfiguration.current.screenHeightDp
                    // Tile metrics are recomputed only when the see-all flag, the container size
                    // or the screen height changes, not on every recomposition.
                    val gap = remember(r.kind, containerSize, screenHeightDp) {
                        val displayInfo = HomeRow.sizeFor(r.kind, containerSize, screenHeightDp)
                        RailMetrics(displayInfo.tileWidth, displayInfo.tileHeight, displayInfo.gap, displayInfo.focusedWidth, 28f, 28f)
                    }
                    HomeRow.renderRow(e, (focus), src, (gap))
                }
            }
            else -> Unit
        }
    }
}
