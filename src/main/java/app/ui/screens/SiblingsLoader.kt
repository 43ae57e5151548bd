/*
 * Loads one item's siblings from the session's catalog repository and stores the trimmed list in a
 * single assignment, so observers of siblingsState never see a partly built list.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem

class SiblingsLoader(
    private val session: AppSession,
    private val item: CatalogItem,
    private val siblingsState: MutableState<List<CatalogItem>>,
) {
    suspend fun run() {
        // At most 24 siblings, leaving out the current item
        siblingsState.value = session.catalogRepository.siblings(item)
            .asSequence()
            .filter { it != item }
            .take(24)
            .toList()
    }
}
