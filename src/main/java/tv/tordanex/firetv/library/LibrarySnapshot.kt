/*
 * Serializable library snapshot of favorites, progress, recent live items, reactions, up-next and
 * watched keys, each defaulting to empty, plus a revision number.
 */
package tv.tordanex.firetv.library

import kotlinx.serialization.Serializable

@Serializable
internal data class LibrarySnapshot(
    val favorites: List<FavSnap> = emptyList(),
    val progress: List<ProgressSnap> = emptyList(),
    val recentLive: List<FavSnap> = emptyList(),
    val reactions: Map<String, Int> = emptyMap(),
    val upNext: Map<String, FavSnap> = emptyMap(),
    val watchedKeys: List<String> = emptyList(),
    val revision: Int = 0,
)
