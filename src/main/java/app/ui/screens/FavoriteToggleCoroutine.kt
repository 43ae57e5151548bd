/*
 * Suspends to toggle the favorite state of the item in itemState through the session's library
 * store, reading the item only when run.
 */
package app.ui.screens

import app.auth.AppSession

internal class FavoriteToggleCoroutine(
    private val viewModel: AppSession,
    private val itemState: androidx.compose.runtime.MutableState<*>
) {
    suspend fun invoke() {
        this.viewModel.libraryStore.toggleFavorite(this.itemState.value as tv.tordanex.firetv.core.CatalogItem)
    }
}
