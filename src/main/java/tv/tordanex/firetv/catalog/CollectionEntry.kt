/*
 * One collection entry identified by title and year, with optional alts and parentId.
 */
package tv.tordanex.firetv.catalog

data class CollectionEntry(
    val title: String,
    val year: Int,
    val alts: List<String> = emptyList(),
    val parentId: String? = null,
)
