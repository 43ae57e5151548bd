package tv.tordanex.firetv.core

import kotlinx.serialization.Serializable

/** Live TV vs on-demand MOVIES vs SERIES. */
@Serializable
enum class CatalogKind { LIVE, MOVIES, SERIES }
