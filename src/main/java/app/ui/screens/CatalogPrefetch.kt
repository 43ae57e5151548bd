/*
 * Runs a prefetch loop from the pager's current position each time that position changes, using
 * the items held at that moment. It does nothing for LIVE or when the list starts empty. Otherwise
 * it keeps collecting until its coroutine is cancelled.
 */
package app.ui.screens

import android.content.Context
import app.auth.AppSession
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

class CatalogPrefetch(
    private val kind: CatalogKind,
    private val itemsState: MutableState<List<CatalogItem>>,
    private val pagerState: PagerState,
    private val context: Context,
    private val provider: AppSession,
) {
    suspend operator fun invoke() {
        if (kind != CatalogKind.LIVE &&
            itemsState.value.isNotEmpty()
        ) {
            // Clamping keeps the start index in range: with 5 items, page 7 becomes 4.
            snapshotFlow { pagerState.currentPage }
                .map { index ->
                    index.coerceAtMost(itemsState.value.lastIndex).coerceAtLeast(0)
                }
                .distinctUntilChanged()
                .collect { safeIndex ->
                    if (itemsState.value.isEmpty()) {
                        // The list may have emptied since the start check.
                        return@collect
                    }
                    CatalogPrefetchLoop(
                        items = itemsState.value,
                        startIndex = safeIndex,
                        context = context,
                        provider = provider,
                    ).invoke()
                }
        }
    }
}
