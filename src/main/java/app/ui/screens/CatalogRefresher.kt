/*
 * Calls refresh on the target once each time readiness and a refresh request become true together;
 * since snapshotFlow emits only changed values, a request that stays true does not repeat it.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.ui.ComposeScope

/** Collects snapshot changes of [target] and [refreshRequested] and passes them back to [target]. */
class CatalogRefresher(
    private val target: ComposeScope,
    private val refreshRequested: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        snapshotFlow { target.isReady && refreshRequested.value }
            .collect { requested -> if (requested) target.refresh() }
    }
}
