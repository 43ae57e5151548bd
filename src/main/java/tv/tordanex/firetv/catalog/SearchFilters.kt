/*
 * Holds search options; every field is optional, and sort defaults to SearchSort.POPULAR.
 */
package tv.tordanex.firetv.catalog

data class SearchFilters(
    val type: SearchTypeFilter? = null,
    val year: Int? = null,
    val sort: SearchSort = SearchSort.POPULAR,
    val genre: String? = null,
    val provider: String? = null,
)
