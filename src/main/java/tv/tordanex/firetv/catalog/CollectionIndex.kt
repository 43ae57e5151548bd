package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem

/**
 * Lookup tables over the catalog: `byNorm` groups items by normalized title,
 * `byTmdb` groups items by TMDB id.
 */
class CollectionIndex(
    val byNorm: Map<String, List<CatalogItem>>,
    val byTmdb: Map<String, List<CatalogItem>>,
)
