/*
 * Waits for the playback controller to finish, giving it the focus target that should take focus
 * afterwards, or clears its finished flag when disabled. The target is picked in priority order:
 * selected item, then the featured row when items exist, then movies or series by kind.
 */
package app.ui.screens

import app.ui.catalog.PlaybackController
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class CatalogLoader2(
    private val enabled: Boolean,
    private val loader: PlaybackController,
    private val item: CatalogItem?,
    private val selectedItemState: FocusRequester,
    private val featuredState: FocusRequester,
    private val moviesState: FocusRequester,
    private val seriesState: FocusRequester,
    private val itemsState: MutableState<List<CatalogItem>>,
    private val kindState: MutableState<CatalogKind>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (enabled) {
            loader.awaitFinish(
                when {
                    item != null -> selectedItemState
                    itemsState.value.isNotEmpty() -> featuredState
                    kindState.value == CatalogKind.MOVIES -> moviesState
                    else -> seriesState
                },
            )
        } else {
            loader.finished = false
        }
    }
}
