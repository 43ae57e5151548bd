/*
 * Loads the guide for the selected item into state and raises a loading flag while it works. With
 * no item it returns at once and leaves the state as it was.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.EpgEntry

private class GuideLoader(
    private val viewModel: AppSession,
    private val itemState: MutableState<CatalogItem?>,
    private val guideState: MutableState<List<EpgEntry>?>,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun load() {
        val item = itemState.value ?: return
        // The old entries are cleared before the 350 ms pause, so the previous item's guide does
        // not show while waiting.
        guideState.value = emptyList()
        loadingState.value = true
        kotlinx.coroutines.delay(350)
        val client = viewModel.catalogRepository.xtream()
        if (client == null) {
            guideState.value = emptyList()
            loadingState.value = false
            return
        }
        // Any failure other than cancellation turns into an empty list, so loading is cleared on
        // every other path.
        guideState.value = try { client.guide(item.id) } catch (e: kotlinx.coroutines.CancellationException) { throw e } catch (t: Throwable) { emptyList() }
        loadingState.value = false
    }
}
