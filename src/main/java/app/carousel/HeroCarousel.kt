/*
 * The expanded (hero) form of a home rail: the windowed row whose selected cell shows the focused
 * content and every other cell the card content.
 */
package app.carousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.artwork.ItemRow
import app.artwork.RailMetrics
import app.artwork.RowFocus
import app.artwork.SeekBarState

fun heroCarousel(
    count: Int,
    focus: RowFocus,
    scroll: SeekBarState,
    metrics: RailMetrics,
    modifier: Modifier?,
    itemKey: (Int) -> Any,
    cardContent: Any,
    focusedContent: Any,
    composer: Composer,
    changed: Int,
) {
    @Suppress("UNCHECKED_CAST")
    val card = cardContent as @Composable (Int, () -> Boolean) -> Unit
    @Suppress("UNCHECKED_CAST")
    val focused = focusedContent as @Composable (Int, () -> Boolean) -> Unit
    val b: @Composable () -> Unit = {
        ItemRow(count, focus, scroll, metrics, modifier ?: Modifier, itemKey) { index, selected ->
            if (selected()) focused(index, selected) else card(index, selected)
        }
    }
    @Suppress("UNCHECKED_CAST")
    (b as (Composer, Int) -> Unit).invoke(composer, 0)
}
