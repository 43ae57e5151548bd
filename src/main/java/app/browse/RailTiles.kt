/*
 * The rail tiles ListItemRenderer's tile kinds draw, in the compiled form it calls them by (the
 * composer and changed flags among the arguments): a placeholder for a missing item, a live
 * channel and a poster. The selected lambda a tile gets reports whether it is selected.
 */
package app.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.artwork.renderPosterTile
import app.ui.screens.LiveChannelTile
import tv.tordanex.firetv.core.CatalogItem

private fun runOn(composer: Composer, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

/** A poster-sized grey block; dim draws it fainter. */
fun placeholderTile(changed: Int, composer: Composer, selected: () -> Any?, modifier: Modifier?, dim: Boolean) = runOn(composer) {
    Box(
        (modifier ?: Modifier).size(150.dp, 225.dp)
            .background(Color.White.copy(alpha = if (dim) 0.06f else 0.12f), RoundedCornerShape(10.dp))
    )
}

fun liveTile(item: CatalogItem, selected: () -> Any?, composer: Composer, changed: Int) = runOn(composer) {
    Box(Modifier.size(240.dp, 135.dp)) { LiveChannelTile(item, if (selected() == true) 1.06f else 1f) }
}

fun posterTile(width: Float, changed: Int, composer: Composer, selected: () -> Any?, item: CatalogItem) = runOn(composer) {
    Box(Modifier.width(width.dp)) { renderPosterTile(item) { selected() == true } }
}
