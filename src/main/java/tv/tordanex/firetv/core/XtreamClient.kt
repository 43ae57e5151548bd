/*
 * Shared helpers that pull typed values out of loosely formatted provider JSON and tidy titles.
 * Blank strings count as absent, numbers may arrive quoted or bare, images may come as one string
 * or an array, and out-of-range ratings or years become null. Mappers call these per field, so a
 * missing key gives null rather than an error.
 */
package tv.tordanex.firetv.core

import android.util.Base64
import java.net.URLEncoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * The lazy prefix consumes everything up to the first SxxEyy token plus trailing dashes, colons or
 * dots. For example, "Show - S01E02 - Pilot" becomes "Pilot".
 */
private val episodePrefix = Regex("""^.*?\bS\d{1,3}\s*E\d{1,4}\b\s*[-–—:.]*\s*""", RegexOption.IGNORE_CASE)

/** Strips a leading "SxxEyy" marker from an episode title; falls back to "Episode N". */
internal fun cleanEpisodeTitle(raw: String?, ep: Int?): String {
    val t = raw?.trim().orEmpty()
    // A null episode number gives "Episode ?".
    val fallback = "Episode ${ep ?: "?"}"
    if (t.isEmpty()) return fallback
    val stripped = t.replace(episodePrefix, "").trim()
    // A title that is only a marker, such as "S01E05", strips to empty and so yields the fallback
    // "Episode 5".
    return if (stripped.isNotEmpty()) stripped else if (episodePrefix.containsMatchIn(t)) fallback else t
}

/** Matches "yyyy-MM-dd HH:mm..." timestamps, with a space or T between date and time. */
private val timeshiftStamp = Regex("""^(\d{4}-\d{2}-\d{2})[ T](\d{2}):(\d{2}).*$""")

/**
 * Invalid Base64 makes decode throw, which becomes null. The bytes are turned into text with the
 * platform default charset.
 */
internal fun decodeBase64(value: String): String? =
    runCatching { String(Base64.decode(value, Base64.DEFAULT)).trim() }.getOrNull()

internal fun str(obj: JsonObject, key: String): String? =
    obj[key]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }

/** First image URL whether the provider sent one string or an array of them. */
internal fun firstImage(obj: JsonObject, key: String): String? {
    val el = obj[key] ?: return null
    val url = when (el) {
        is JsonArray -> el.firstOrNull()?.jsonPrimitive?.contentOrNull
        is JsonPrimitive -> el.contentOrNull
        else -> null
    }
    return url?.takeIf { it.isNotBlank() }
}

internal fun num(obj: JsonObject, key: String): Double? {
    val prim = obj[key] as? JsonPrimitive ?: return null
    // content is the literal text for both quoted "7.5" and bare 7.5, so the first parse covers
    // both. A JSON null has content "null" and parses to null.
    return prim.content.toDoubleOrNull() ?: prim.contentOrNull?.toDoubleOrNull() ?: prim.longOrNull?.toDouble()
}

/** List ratings outside (0, 10] are dropped. */
internal fun listRating(obj: JsonObject): Double? = num(obj, "rating")?.takeIf { it > 0.0 && it <= 10.0 }

/** Year from the first four characters of a date; years outside [1881, 2200) are treated as junk. */
internal fun yearFromDate(date: String?): Int? {
    if (date == null || date.length < 4) return null
    // "2023-05-01" gives 2023, while "0000-00-00" or "abcd" give null.
    return date.substring(0, 4).toIntOrNull()?.takeIf { it in 1881 until 2200 }
}

/** The provider's raw `name` when it differs from the parsed title; null when it
 *  matches or the raw title is itself empty. */
internal fun rawNameOrNull(raw: String, parsed: String): String? =
    raw.trim().takeIf { it.isNotEmpty() && it != parsed }

/** Percent-encode for URL path/query using UTF-8. */
internal fun urlEnc(s: String): String = URLEncoder.encode(s, Charsets.UTF_8.name())
