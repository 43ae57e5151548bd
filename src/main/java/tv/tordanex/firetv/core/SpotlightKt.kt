/*
 * Holds the fixed provider keys and their display labels for spotlight shelves, and builds the
 * seed keys used in SpotlightData's similar map.
 */
@file:JvmName("SpotlightKt")

package tv.tordanex.firetv.core

/**
 * Each key here has a matching entry in SpotlightProviderLabels.
 */
val SpotlightProviderKeys = listOf("prime", "netflix", "apple", "max")

val SpotlightProviderLabels = mapOf(
    "prime" to "Prime Video",
    "netflix" to "Netflix",
    "apple" to "Apple TV",
    "max" to "HBO Max",
)

/** "movie:ID"/"tv:ID" seed key for a catalog item with a positive numeric (non-imdb) tmdb id; null otherwise. */
fun spotlightSeedKey(item: CatalogItem): String? {
    val t = item.tmdbId?.trim() ?: ""
    // imdb ids ("tt...") are skipped.
    if (t.isEmpty() || t.startsWith("tt", ignoreCase = true)) return null
    val id = t.toIntOrNull()
    if (id == null || id <= 0) return null
    // A SERIES item with tmdbId " 1399 " gives "tv:1399"; every other kind gets "movie:".
    return (if (item.kind == CatalogKind.SERIES) "tv" else "movie") + ":" + id
}
