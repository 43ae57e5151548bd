/*
 * The carousel rows under the form their decompiled Java callers use (ItemRowLambda): a static
 * entry taking the composer and the changed flags that runs the composable of CarouselItems.kt on
 * that composer. RenderList (CatalogSectionLambda) is the Carousel.
 */
package app.artwork

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/**
 * Each entry ignores the changed flags it receives and runs the wrapped composable with 0, so
 * nothing is treated as already known to be unchanged.
 */
object CarouselItems {
    /**
     * The cast relies on a composable lambda also being a (Composer, Int) -> Unit at runtime,
     * which lets it run on the caller's composer.
     */
    @Suppress("UNCHECKED_CAST")
    private fun run(composer: Composer, b: @Composable () -> Unit) = (b as (Composer, Int) -> Unit).invoke(composer, 0)

    @JvmStatic
    fun ItemRow(
        count: Int,
        focus: PagingState,
        scroll: SeekBarState,
        metrics: RailMetrics,
        modifier: Modifier,
        itemKey: (Any?) -> Any?,
        content: ComposableLambda,
        composer: Composer,
        changed: Int,
    ) = run(composer) {
        // The key is forced non-null with !!, so an itemKey that returns null throws
        // NullPointerException when the row asks for that item's key.
        app.artwork.ItemRow(count, focus, scroll, metrics, modifier, { itemKey(it)!! }) { index, selected ->
            content.invoke(index, selected, currentComposer, 0)
        }
    }

    /**
     * The content lambda receives the index, the row and the focus, followed by the current
     * composer and 0.
     */
    @JvmStatic
    fun RowItem(index: Int, item: CarouselItem, state: CarouselState, content: ComposableLambda, composer: Composer, changed: Int) =
        run(composer) { app.artwork.RowItem(index, item, state) { i, row, focus -> content.invoke(i, row, focus, currentComposer, 0) } }

    @JvmStatic
    fun SingleItem(index: Int, focus: PagingState, showRing: Boolean, itemKey: (Any?) -> Any?, content: ComposableLambda, composer: Composer, changed: Int) =
        run(composer) {
            // This uses the same non-null key rule as ItemRow, and showRing is passed through
            // unchanged.
            app.artwork.SingleItem(index, focus, showRing, { itemKey(it)!! }) { i, selected -> content.invoke(i, selected, currentComposer, 0) }
        }

    @JvmStatic
    fun RenderItemAt(index: Int, items: ArrayList<CarouselItem>, state: ScreenState, content: ComposableLambda, composer: Composer, changed: Int) =
        run(composer) {
            app.artwork.RenderItemAt(index, items, state) { i, item, focus -> content.invoke(i, item, focus, currentComposer, 0) }
        }

    @JvmStatic
    fun RenderList(items: ArrayList<CarouselItem>, state: ScreenState, modifier: Modifier, onActivate: (Any?, Any?) -> Any?, content: ComposableLambda, composer: Composer, changed: Int) =
        run(composer) {
            // onActivate is called with the item first and the index second, which adapts its
            // untyped two-argument form to Carousel's callback.
            Carousel(items, state, modifier, { item, index -> onActivate(item, index) }) { i, item, focus -> content.invoke(i, item, focus, currentComposer, 0) }
        }
}
