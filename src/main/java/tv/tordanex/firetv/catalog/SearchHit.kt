/*
 * Pairs a catalog item with an integer score and an optional folder name.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem

data class SearchHit(
    val item: CatalogItem,
    val score: Int,
    val folderName: String? = null,
)
