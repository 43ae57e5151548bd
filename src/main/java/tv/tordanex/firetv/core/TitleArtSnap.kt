package tv.tordanex.firetv.core

import kotlinx.serialization.Serializable

/**
 * Best metadata-derived artwork found for one catalog title. [logo] is a title-treatment image;
 * [backdrop] is a landscape backdrop; [poster] is the poster; [posterClean] is the unedited
 * portrait. [tmdbId] is the title's TMDB id. [at] is a wall-clock stamp of when the snap was taken.
 */
@Serializable
data class TitleArtSnap(
    val logo: String? = null,
    val backdrop: String? = null,
    val poster: String? = null,
    val posterClean: String? = null,
    val tmdbId: String? = null,
    val at: Long = 0,
)
