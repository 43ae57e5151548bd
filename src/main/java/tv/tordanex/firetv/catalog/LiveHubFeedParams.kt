package tv.tordanex.firetv.catalog

/** Inputs that affect the shape of [LiveHubFeed]. */
data class LiveHubFeedParams(
    val region: ContentRegion,
    val dayKey: String,
    val filter: ContentFilterDto? = null,
    val showAllCountries: Boolean = false,
    val isCustomLine: Boolean = false,
    val showAdult: Boolean = false,
    val paintCap: Int = 80,
    val seeAllCap: Int = 0,
)
