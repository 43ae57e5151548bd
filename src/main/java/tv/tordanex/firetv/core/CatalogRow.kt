package tv.tordanex.firetv.core

/** A carousel row: a category label + its ordered items. */
data class CatalogRow(val id: String, val title: String, val items: List<CatalogItem>)
