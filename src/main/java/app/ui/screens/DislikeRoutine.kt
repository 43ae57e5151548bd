/*
 * Passes reaction value -1 to the library store for whichever item catalogItemState holds at the
 * moment run executes, null included.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem

class DislikeRoutine(
    val viewModel: AppSession,
    val catalogItemState: MutableState<CatalogItem?>
) {
    public suspend fun run() {
        var item: CatalogItem? = catalogItemState.value
        var libStore = viewModel.libraryStore
        libStore.setReaction(item!!, -1)
    }
}
