package tv.tordanex.firetv.catalog

import kotlinx.serialization.Serializable
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.XtreamCategory

/**
 * Serializable snapshot of the precomputed Home model.
 */
@Serializable
internal data class HomeSnapshot(
    val savedAt: Long,
    val categories: Map<String, List<XtreamCategory>>,
    val shelves: List<HomeShelf>,
    val hero: List<CatalogItem>,
    val candidates: List<SpotlightCandidate> = emptyList(),
    // Fields missing from the serialized form take these defaults.
    val layoutVersion: Int = 1,
    val dayKey: String = "",
    val crawledAt: Long = 0L,
)
