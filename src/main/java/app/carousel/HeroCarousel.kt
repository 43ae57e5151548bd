/*
 * The expanded (hero) form of a home rail, as HomeRow.renderRow calls it: the first commit's
 * windowed card rail with its focused layer, app.compose.clip.cardRow (HomeParts.kt). The first
 * content (the hero card, a composable of index and selection) fills the focused layer at the
 * rail's start, the second (one index) every card after it.
 */
package app.carousel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.artwork.RailMetrics
import app.artwork.RowFocus
import app.artwork.SeekBarState
import app.compose.clip.cardRow

fun heroCarousel(
    count: Int,
    focus: RowFocus,
    scroll: SeekBarState,
    metrics: RailMetrics,
    modifier: androidx.compose.ui.Modifier?,
    itemKey: (Int) -> Any,
    focusedContent: Any,
    cardContent: Any,
    composer: Composer,
    changed: Int,
) {
    @Suppress("UNCHECKED_CAST")
    cardRow(count, focus, scroll, metrics, modifier, itemKey as (Any?) -> Any?, focusedContent as ComposableLambda, cardContent as ComposableLambda, composer, changed)
}
