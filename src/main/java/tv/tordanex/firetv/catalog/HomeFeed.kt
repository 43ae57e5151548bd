/*
 * The inputs and the result of one home feed build. HomeFeedParams carries the region, the day
 * key, the server filter, the country and adult switches and the spotlight lists that
 * buildHomeFeed reads; HomeFeed holds every list and row it produced, in constructor order, and
 * toShelves flattens it into display order. HomeFeedRow is one titled row of a HomeFeed.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.SpotlightData

/**
 * Inputs of [buildHomeFeed]. The constructor takes the repository's names (daySeed,
 * contentFilter, showAll, spotlightData); the builder reads them as dayKey, filter,
 * showAllCountries and spotlight. isTv picks the smaller TV row sizes, and shelfLimit caps the
 * new, regional and genre rows.
 */
class HomeFeedParams(
    val region: ContentRegion,
    daySeed: String,
    contentFilter: ContentFilterDto?,
    showAll: Boolean,
    val isCustomLine: Boolean,
    val showAdult: Boolean,
    spotlightData: SpotlightData = SpotlightData.Empty,
    val isTv: Boolean = true,
    val shelfLimit: Int = 48,
) {
    val dayKey: String = daySeed
    val filter: ContentFilterDto? = contentFilter
    val showAllCountries: Boolean = showAll
    val spotlight: SpotlightData = spotlightData
}

/** One titled home row with an optional subtitle. */
data class HomeFeedRow(
    val id: String,
    val title: String,
    val items: List<CatalogItem>,
    val subtitle: String? = null,
)

/**
 * Everything one build produced for [dayKey]: the new and top-10 lists, the sports and live mixes,
 * the featured hero items and the spotlight pool, and the regional, scare, December, franchise and
 * genre rows.
 */
data class HomeFeed(
    val dayKey: String,
    val recentMovies: List<CatalogItem>,
    val recentSeries: List<CatalogItem>,
    val top10Movies: List<CatalogItem>,
    val top10Series: List<CatalogItem>,
    val sportsMix: List<CatalogItem>,
    val liveMix: List<CatalogItem>,
    val featured: List<CatalogItem>,
    val spotlight: List<SpotlightCandidate>,
    val regionVod: List<HomeFeedRow>,
    val regionLive: List<HomeFeedRow>,
    val scares: List<HomeFeedRow>,
    val december: List<HomeFeedRow>,
    val franchises: List<HomeFeedRow>,
    val genres: List<HomeFeedRow>,
)
