/*
 * Focus action of a channel cell: makes its item the shared selection (mode only tells the call
 * sites apart).
 */
package app.credential

import androidx.compose.runtime.MutableState
import tv.tordanex.firetv.core.CatalogItem

class CredentialClick(
    private val item: CatalogItem,
    val mode: Int,
    private val selection: MutableState<CatalogItem?>,
) : () -> Unit {
    override fun invoke() {
        selection.value = item
    }
}
