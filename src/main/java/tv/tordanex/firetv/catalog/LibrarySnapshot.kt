/*
 * Serializable holder mapping string keys to lists of catalog items, empty by default.
 */
package tv.tordanex.firetv.catalog

import kotlinx.serialization.Serializable
import tv.tordanex.firetv.core.CatalogItem

@Serializable
internal data class LibrarySnapshot(
    val loaded: Map<String, List<CatalogItem>> = emptyMap(),
)
