/*
 * Holds search options; every field is optional, and sort defaults to SearchSort.POPULAR. The
 * popular list leaves out adult and foreign-language items unless suppressAdult or suppressForeign
 * is turned off.
 */
package tv.tordanex.firetv.catalog

data class SearchFilters(
    val type: SearchTypeFilter? = null,
    val year: Int? = null,
    val sort: SearchSort = SearchSort.POPULAR,
    val genre: String? = null,
    val provider: String? = null,
    val suppressAdult: Boolean = true,
    val suppressForeign: Boolean = true,
)
