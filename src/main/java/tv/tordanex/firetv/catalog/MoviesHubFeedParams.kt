/*
 * Bundles the inputs for building a movies hub feed; all fields except region and dayKey have
 * defaults.
 */
package tv.tordanex.firetv.catalog

data class MoviesHubFeedParams(
    val region: ContentRegion,
    val dayKey: String,
    val filter: ContentFilterDto? = null,
    val showAllCountries: Boolean = false,
    val isCustomLine: Boolean = false,
    val showAdult: Boolean = false,
    val paintCap: Int = 120,
    val seeAllCap: Int = 0,
)
