/*
 * Suspends until the catalog repository has categories for one catalog kind, then increments a
 * counter state. Composables that read the counter see the change as a signal to recompose.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.CatalogKind

/** Loads the categories of [kind] and bumps [refreshCount] once they are there. */
class CategoryRefreshJob(
    val refreshCount: MutableState<Int>,
    val holder: AppSession,
    val kind: CatalogKind,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        holder.catalogRepository.ensureCategoriesLoaded(kind)
        // Runs only after ensureCategoriesLoaded returns; if that call throws, the count stays the
        // same.
        refreshCount.value += 1
    }
}
