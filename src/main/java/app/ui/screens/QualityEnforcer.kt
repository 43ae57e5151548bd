/*
 * The click of a catalog item card: a live channel goes to its play callback, anything else to its
 * open callback (the detail).
 */
package app.ui.screens

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

class QualityEnforcer(
    val kind: CatalogKind,
    val item: CatalogItem,
    val onOpen: (CatalogItem) -> Unit,
    val onPlay: (CatalogItem) -> Unit,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == CatalogKind.LIVE) onPlay(item) else onOpen(item)
    }
}
