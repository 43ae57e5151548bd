/*
 * Turns provider JSON objects into categories and catalog items, and item dispatches on
 * CatalogKind to one of three mappers. Each mapper requires an id, substitutes a placeholder name
 * when none is sent, and runs the name through TitleParser for title, year, tag and quality.
 * Remaining fields come from whichever alternate keys the provider used, with the first non-blank
 * value winning. Objects with no usable id return null so callers can drop them.
 */
package tv.tordanex.firetv.core

import kotlinx.serialization.json.JsonObject

object XtreamMapper {

    /**
     * A missing category_id returns null. A missing category_name reuses the id as the name, so {
     * "category_id": "12" } maps to a category named "12".
     */
    fun category(obj: JsonObject): XtreamCategory? {
        val id = str(obj, "category_id") ?: return null
        val name = str(obj, "category_name") ?: id
        // parent_id "1" marks an adult category; the name heuristic covers the rest.
        val adult = str(obj, "parent_id") == "1" || categoryFactsFor(name).adultByName
        return XtreamCategory(id, name, adult).takeIf { it.id.isNotBlank() }
    }

    /**
     * The when has no else branch, so adding a CatalogKind value stops compiling until a mapper is
     * chained in here.
     */
    fun item(kind: CatalogKind, obj: JsonObject): CatalogItem? = when (kind) {
        CatalogKind.LIVE -> mapLive(obj)
        CatalogKind.MOVIES -> mapVod(obj)
        CatalogKind.SERIES -> mapSeries(obj)
    }

    fun mapLive(obj: JsonObject): CatalogItem? {
        // stream_id is preferred and num is the fallback. If both are missing or blank, the item
        // is dropped.
        val id = str(obj, "stream_id") ?: str(obj, "num") ?: return null
        // A placeholder keeps TitleParser fed with text. rawNameOrNull later returns null when the
        // parsed title equals the raw name.
        val rawName = str(obj, "name") ?: "Channel"
        val p = TitleParser.parse(rawName)
        // qualityFromRaw returns a pair: first feeds quality and second feeds qualityFlag.
        val tags = TitleParser.qualityFromRaw(rawName)
        return CatalogItem(
            id = id,
            title = p.title,
            kind = CatalogKind.LIVE,
            categoryId = str(obj, "category_id"),
            imageUrl = str(obj, "stream_icon"),
            added = num(obj, "added")?.toLong(),
            tag = p.tag,
            quality = tags.first,
            hdr = tags.second,
            rawName = rawNameOrNull(rawName, p.title),
            hasArchive = str(obj, "tv_archive") == "1",
        )
    }

    fun mapVod(obj: JsonObject): CatalogItem? {
        val id = str(obj, "stream_id") ?: str(obj, "num") ?: return null
        val rawName = str(obj, "name") ?: "Movie"
        val p = TitleParser.parse(rawName)
        val tags = TitleParser.qualityFromRaw(rawName)
        // Icon priority is stream_icon, then movie_image, then cover.
        val icon = str(obj, "stream_icon") ?: str(obj, "movie_image") ?: str(obj, "cover")
        // Both key spellings are accepted. The year comes from the parsed name first and falls
        // back to the first four characters of this date.
        val date = str(obj, "releaseDate") ?: str(obj, "release_date")
        return CatalogItem(
            id = id,
            title = p.title,
            kind = CatalogKind.MOVIES,
            categoryId = str(obj, "category_id"),
            imageUrl = icon,
            plot = str(obj, "plot"),
            containerExtension = str(obj, "container_extension"),
            year = p.year ?: yearFromDate(date),
            releaseDate = date,
            rating = listRating(obj),
            added = num(obj, "added")?.toLong(),
            genre = str(obj, "genre"),
            tmdbId = tmdbIdOrNull(str(obj, "tmdb")) ?: tmdbIdOrNull(str(obj, "tmdb_id")),
            tag = p.tag,
            quality = tags.first,
            hdr = tags.second,
            rawName = rawNameOrNull(rawName, p.title),
        )
    }

    fun mapSeries(obj: JsonObject): CatalogItem? {
        val id = str(obj, "series_id") ?: str(obj, "num") ?: return null
        val rawName = str(obj, "name") ?: "Series"
        val p = TitleParser.parse(rawName)
        val tags = TitleParser.qualityFromRaw(rawName)
        val date = str(obj, "releaseDate") ?: str(obj, "release_date")
        // Unlike mapVod, cover comes before stream_icon. added prefers last_modified over added,
        // and backdrop_path may be a string or an array, of which only the first entry is kept.
        return CatalogItem(
            id = id,
            title = p.title,
            kind = CatalogKind.SERIES,
            categoryId = str(obj, "category_id"),
            imageUrl = str(obj, "cover") ?: str(obj, "stream_icon"),
            plot = str(obj, "plot"),
            year = p.year ?: yearFromDate(date),
            releaseDate = date,
            rating = listRating(obj),
            added = num(obj, "last_modified")?.toLong() ?: num(obj, "added")?.toLong(),
            genre = str(obj, "genre"),
            backdrop = firstImage(obj, "backdrop_path"),
            tmdbId = tmdbIdOrNull(str(obj, "tmdb")) ?: tmdbIdOrNull(str(obj, "tmdb_id")),
            tag = p.tag,
            quality = tags.first,
            hdr = tags.second,
            rawName = rawNameOrNull(rawName, p.title),
        )
    }
}
