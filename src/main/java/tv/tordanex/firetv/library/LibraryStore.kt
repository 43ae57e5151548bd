/*
 * Converts library data between app models and stored forms: CatalogItem to FavSnap, CatalogItem
 * to and from cloud JSON, and WatchProgress to ProgressSnap. The JSON writer and reader share
 * field names, so toCloudJson output reads back through toCatalogItem. Reading is lenient: only id
 * and title are required.
 */
package tv.tordanex.firetv.library

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.WatchProgress
import tv.tordanex.firetv.core.tmdbIdOrNull

// ─── conversions ───────────────────────────────────────────────

private val episodeCodePattern = Regex("S(\\d+)E(\\d+)")

/**
 * Copies every CatalogItem field into a FavSnap one to one, except kind, which is stored as its
 * enum ordinal rather than its name.
 */
private fun toFav(i: CatalogItem) = FavSnap(
    id = i.id, title = i.title, kind = i.kind.ordinal, categoryId = i.categoryId,
    imageUrl = i.imageUrl, plot = i.plot, backdrop = i.backdrop,
    containerExtension = i.containerExtension, year = i.year, rating = i.rating,
    genre = i.genre, season = i.season, episodeNum = i.episodeNum,
    durationSecs = i.durationSecs, tag = i.tag, quality = i.quality,
    hdr = i.hdr, seriesTitle = i.seriesTitle, tmdbId = i.tmdbId, logoUrl = i.logoUrl,
)

/**
 * Returns null when id or title is absent or JSON null; every other field is optional and becomes
 * null when missing or unparseable.
 */
private fun JsonObject.toCatalogItem(): CatalogItem? {
    val id = this["id"]?.jsonPrimitive?.contentOrNull ?: return null
    val title = this["title"]?.jsonPrimitive?.contentOrNull ?: return null
    val kindName = this["kind"]?.jsonPrimitive?.contentOrNull
        ?: this["kind"]?.jsonPrimitive?.intOrNull?.let { CatalogKind.entries.getOrNull(it)?.name }
    // Matching ignores case, and any kind other than live or series, including a missing one,
    // becomes MOVIES.
    val kind = when (kindName?.lowercase()) {
        "live" -> CatalogKind.LIVE
        "series" -> CatalogKind.SERIES
        else -> CatalogKind.MOVIES
    }
    return CatalogItem(
        id = id, title = title, kind = kind,
        categoryId = this["categoryId"]?.jsonPrimitive?.contentOrNull,
        imageUrl = this["imageUrl"]?.jsonPrimitive?.contentOrNull
            ?: this["art"]?.jsonPrimitive?.contentOrNull,
        plot = this["plot"]?.jsonPrimitive?.contentOrNull,
        backdrop = this["backdrop"]?.jsonPrimitive?.contentOrNull,
        containerExtension = this["containerExtension"]?.jsonPrimitive?.contentOrNull,
        year = this["year"]?.jsonPrimitive?.intOrNull,
        rating = this["rating"]?.jsonPrimitive?.content?.toDoubleOrNull(),
        genre = this["genre"]?.jsonPrimitive?.contentOrNull,
        season = this["season"]?.jsonPrimitive?.intOrNull,
        episodeNum = this["episodeNum"]?.jsonPrimitive?.intOrNull,
        durationSecs = this["durationSecs"]?.jsonPrimitive?.intOrNull,
        seriesTitle = this["seriesTitle"]?.jsonPrimitive?.contentOrNull,
        tmdbId = this["tmdbId"]?.jsonPrimitive?.contentOrNull.tmdbIdOrNull(),
        logoUrl = this["logoUrl"]?.jsonPrimitive?.contentOrNull,
    )
}

/**
 * Keys mirror those read by toCatalogItem, and optional fields that are null are left out rather
 * than written as JSON null.
 */
private fun CatalogItem.toCloudJson(): JsonObject = buildJsonObject {
    put("id", id)
    put("title", title)
    // For example, SERIES is written as "series", which the kind match in toCatalogItem maps back
    // to SERIES.
    put("kind", kind.name.lowercase())
    // The key is written, but toCatalogItem never reads it back.
    put("key", key)
    categoryId?.let { put("categoryId", it) }
    imageUrl?.let { put("imageUrl", it) }
    // Also written as "art"; toCatalogItem falls back to that key.
    put("art", imageUrl ?: "")
    plot?.let { put("plot", it) }
    backdrop?.let { put("backdrop", it) }
    containerExtension?.let { put("containerExtension", it) }
    year?.let { put("year", it) }
    rating?.let { put("rating", it) }
    genre?.let { put("genre", it) }
    season?.let { put("season", it) }
    episodeNum?.let { put("episodeNum", it) }
    durationSecs?.let { put("durationSecs", it) }
    seriesTitle?.let { put("seriesTitle", it) }
    tmdbId.tmdbIdOrNull()?.let { put("tmdbId", it) }
    // A blank logo URL is dropped, while " a.png " is stored as "a.png".
    logoUrl?.trim()?.takeIf { it.isNotEmpty() }?.let { put("logoUrl", it) }
}

/**
 * Wraps a WatchProgress under the caller's key, converting its item with toFav and copying
 * position, duration and episode fields unchanged.
 */
private fun WatchProgress.toSnap(key: String) = ProgressSnap(
    key = key, item = toFav(item), positionSecs = positionSecs,
    durationSecs = durationSecs, episodeId = episodeId,
    episodeCode = episodeCode, updatedAt = updatedAt,
)
