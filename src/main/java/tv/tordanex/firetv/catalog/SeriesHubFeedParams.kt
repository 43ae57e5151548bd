/*
 * Groups the inputs for one day's series hub feed; paintCap defaults to 120 and seeAllCap to 0.
 */
package tv.tordanex.firetv.catalog

data class SeriesHubFeedParams(
    val region: ContentRegion,
    val dayKey: String,
    val filter: ContentFilterDto? = null,
    val showAllCountries: Boolean = false,
    val isCustomLine: Boolean = false,
    val showAdult: Boolean = false,
    val paintCap: Int = 120,
    val seeAllCap: Int = 0,
)
