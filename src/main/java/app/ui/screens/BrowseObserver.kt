/*
 * Copies the catalog's live browse results for "@all" into a Compose state. observe suspends while
 * it collects, storing each result as it arrives.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogKind

private class BrowseObserver(
    private val viewModel: AppSession,
    private val resultState: MutableState<BrowseResult?>,
) {
    suspend fun observe() {
        viewModel.catalogRepository.observeBrowse(CatalogKind.LIVE, "@all", emptyList(), emptyList(), emptyList()).collect {
                result -> resultState.value = result
            }
    }
}
