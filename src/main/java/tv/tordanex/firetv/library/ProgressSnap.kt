/*
 * Holds a serializable snapshot of playback progress and turns it into a WatchProgress. The
 * catalog item comes from the embedded FavSnap when present, otherwise it is built from the flat
 * fields.
 */
package tv.tordanex.firetv.library

import kotlinx.serialization.Serializable
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.WatchProgress

@Serializable
data class ProgressSnap(
    val key: String,
    val item: FavSnap? = null,
    val id: String = "",
    val title: String = "",
    val kind: Int = 1,
    val categoryId: String? = null,
    val imageUrl: String? = null,
    val backdrop: String? = null,
    val positionSecs: Double,
    val durationSecs: Double,
    val episodeId: String? = null,
    val episodeCode: String? = null,
    val updatedAt: Long,
) {
    fun toProgress(): WatchProgress {
        // A kind index outside CatalogKind.entries falls back to MOVIES instead of throwing.
        val base = item?.toItem() ?: CatalogItem(
            id = id,
            title = title,
            kind = CatalogKind.entries.getOrElse(kind) { CatalogKind.MOVIES },
            categoryId = categoryId,
            imageUrl = imageUrl,
            backdrop = backdrop,
        )
        // Season and episode number are parsed from the episode code; the season falls back to 1.
        val catalogItem = if (episodeId != null && !base.isEpisode) {
            // A null episodeCode is searched as an empty string, so a null match gives season 1
            // and a null episodeInSeason.
            val match = episodeCodePattern.find(episodeCode ?: "")
            base.copy(
                season = match?.groupValues?.get(1)?.toIntOrNull() ?: 1,
                episodeNum = match?.groupValues?.get(2)?.toIntOrNull(),
            )
        } else {
            // Items already marked as episodes, or without an episodeId, keep their own season
            // data.
            base
        }
        return WatchProgress(catalogItem, positionSecs, durationSecs, episodeId, episodeCode, updatedAt)
    }
}
