/*
 * Moves the pager back one page, floored at zero, so page 0 stays 0.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState

private class PageStepper(
    private val pager: LazyListState,
    private val page: Int,
) {
    suspend fun step() {
        pager.scrollToItem((page - 1).coerceAtLeast(0))
    }
}
