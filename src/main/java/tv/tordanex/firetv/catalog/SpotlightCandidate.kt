package tv.tordanex.firetv.catalog

import kotlinx.serialization.Serializable
import tv.tordanex.firetv.core.CatalogItem

/**
 * One bucketed candidate for a Spotlight slide. [providerId], [seedTitle]
 * and [seedKey] are optional and left null when unknown.
 */
@Serializable
data class SpotlightCandidate(
    val item: CatalogItem,
    val bucket: SpotlightBucket,
    val label: String,
    val rank: Int,
    val providerId: String? = null,
    val seedTitle: String? = null,
    val seedKey: String? = null,
)
