/*
 * Sets reaction value 1 for the item in catalogItemState, reading the state when run executes
 * rather than when the routine is built.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem

class LikeRoutine(
    val viewModel: AppSession,
    val catalogItemState: MutableState<CatalogItem?>
) {
    public suspend fun run() {
        var item: CatalogItem? = catalogItemState.value
        var libStore = viewModel.libraryStore
        libStore.setReaction(item!!, 1)
    }
}
