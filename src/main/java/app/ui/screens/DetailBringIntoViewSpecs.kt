/*
 * How the detail screen's lists scroll a focused child into view. The vertical detail list keeps
 * a focused row near the top so the rows below it stay visible; the "More like this" row keeps the
 * focused card at the row's start; the season row only scrolls as far as needed to show a chip.
 * Each spec returns the distance to scroll so the child lands where it wants it.
 */
package app.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec

/** Distance that puts a child of [size] at [offset] with its start at [pivot] of the container. */
private fun pivotDistance(offset: Float, size: Float, containerSize: Float, pivot: Float): Float {
    // A child larger than the space after the pivot is aligned to the container's start instead.
    val target = if (size <= containerSize * (1f - pivot)) containerSize * pivot else 0f
    return offset - target
}

@OptIn(ExperimentalFoundationApi::class)
class DetailListBringIntoViewSpec : BringIntoViewSpec {
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float =
        pivotDistance(offset, size, containerSize, 0.12f)
}

@OptIn(ExperimentalFoundationApi::class)
class MoreLikeThisBringIntoViewSpec : BringIntoViewSpec {
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float =
        pivotDistance(offset, size, containerSize, 0f)
}

@OptIn(ExperimentalFoundationApi::class)
class SeasonRowBringIntoViewSpec : BringIntoViewSpec {
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        val trailingEdge = offset + size
        return when {
            // Already fully visible: no scroll.
            offset >= 0f && trailingEdge <= containerSize -> 0f
            // Cut off at the start, or larger than the row: bring its start in.
            offset < 0f || size > containerSize -> offset
            // Cut off at the end: scroll just enough to show its end.
            else -> trailingEdge - containerSize
        }
    }
}
