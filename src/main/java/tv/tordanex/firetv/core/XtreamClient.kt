/*
 * Shared helpers that pull typed values out of loosely formatted provider JSON and tidy titles.
 * Blank strings count as absent, numbers may arrive quoted or bare, images may come as one string
 * or an array, and out-of-range ratings or years become null. Mappers call these per field, so a
 * missing key gives null rather than an error.
 */
package tv.tordanex.firetv.core

import android.util.Base64
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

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

@JvmName("numOf") internal fun JsonObject.num(key: String): Double? = num(this, key)
@JvmName("firstImageOf") internal fun JsonObject.firstImage(key: String): String? = firstImage(this, key)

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
/**
 * URLEncoder does form encoding, so a space becomes '+' rather than %20.
 */
internal fun urlEnc(s: String): String = URLEncoder.encode(s, Charsets.UTF_8.name())

/*
 * Talks to an Xtream Codes style player_api server and turns its JSON into catalog, episode and
 * programme-guide models, while playback URLs are built only from the credential and ids. Every
 * network fetch goes through getJson, which adds username and password to the query, rejects HTTP
 * errors and returns the raw body. getList, the EPG parsers and the detail methods then return
 * empty or fallback results when the JSON is malformed or shaped unexpectedly. Public suspend
 * functions move the blocking OkHttp calls onto the IO dispatcher. The server base is recomputed
 * from the credential on every use, so a blank server makes every request and URL build throw.
 */
/**
 * Xtream Codes player_api client. Stream URLs are deterministic string building (no network).
 */
class XtreamClient(private val credential: IptvCredential, private val client: OkHttpClient = defaultClient()) {

    /**
     * Unknown keys are ignored and lenient parsing accepts loosely formatted JSON, so extra
     * provider fields do not break decoding.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
    /**
     * This is a getter, so it is re-read on each access. Whitespace and trailing slashes are
     * stripped so paths join with a single slash, and a blank result throws XtreamException before
     * any request or URL is built.
     */
    private val base: String get() = credential.serverUrl.trim().trimEnd('/').also {
        if (it.isEmpty()) throw XtreamException("No subscription server.")
    }

    /**
     * Credentials always come first in the query and every key and value is URL-encoded. Callers
     * pass only the extra parameters, such as the action.
     */
    private fun getJson(params: Map<String, String>): String {
        val qs = buildString {
            append("username=").append(urlEnc(credential.username))
            append("&password=").append(urlEnc(credential.password))
            for ((k, v) in params) append('&').append(urlEnc(k)).append('=').append(urlEnc(v))
        }
        val url = "$base/player_api.php?$qs"
        val req = Request.Builder().url(url).header("User-Agent", USER_AGENT)
            .header("Accept", "application/json").get().build()
        // The response is closed by use even when the status check throws. Connection failures
        // from execute propagate to the caller.
        client.newCall(req).execute().use { resp ->
            val code = resp.code
            // Any status of 400 or higher throws. Lower codes, including redirects OkHttp did not
            // follow, fall through and their body is returned.
            if (code >= 400) throw XtreamException("Provider error $code")
            // A missing body yields an empty string, which getList treats as an empty list.
            return resp.body?.string() ?: ""
        }
    }

    /**
     * Shorthand for requests whose only extra parameter is the action.
     */
    private fun getList(action: String): List<JsonElement> = getList(mapOf("action" to action))

    /** Run a player_api fetch and return the top-level JSON array as a list (empty on failure/object). */
    private fun getList(params: Map<String, String>): List<JsonElement> {
        val txt = getJson(params)
        if (txt.isBlank()) return emptyList()
        // Unparsable text gives an empty list instead of an exception. HTTP errors from getJson
        // are not caught here.
        val element = runCatching { json.parseToJsonElement(txt) }.getOrNull() ?: return emptyList()
        // A JSON object response, such as an error or auth object, also yields an empty list.
        return element as? JsonArray ?: emptyList()
    }

    suspend fun categories(kind: CatalogKind): List<XtreamCategory> = withContext(Dispatchers.IO) {
        val action = when (kind) {
            CatalogKind.LIVE -> "get_live_categories"
            CatalogKind.MOVIES -> "get_vod_categories"
            CatalogKind.SERIES -> "get_series_categories"
        }
        // Non-object entries are skipped, and so is any entry the mapper returns null for.
        getList(action).mapNotNull { (it as? JsonObject)?.let(XtreamMapper::category) }
    }

    suspend fun items(kind: CatalogKind, categoryId: String? = null): List<CatalogItem> = withContext(Dispatchers.IO) {
        val action = when (kind) {
            CatalogKind.LIVE -> "get_live_streams"
            CatalogKind.MOVIES -> "get_vod_streams"
            CatalogKind.SERIES -> "get_series"
        }
        // A null or blank category id leaves out category_id, so the provider's whole list for
        // that kind is requested.
        val params = mapOf("action" to action).let { if (categoryId.isNullOrBlank()) it else it + ("category_id" to categoryId) }
        getList(params).mapNotNull { (it as? JsonObject)?.let { o -> XtreamMapper.item(kind, o) } }
    }

    /** True when the provider's account response contains user info. */
    suspend fun accountInfo(): Boolean = withContext(Dispatchers.IO) {
        // This is a plain substring test on the raw body with no JSON parsing. An HTTP error still
        // throws.
        getJson(emptyMap()).contains("user_info")
    }

    // MARK: EPG / timeshift

    /** Full guide for a channel; tries the simple-data-table then falls back to short EPG. */
    suspend fun guide(streamId: String, includePast: Boolean = true): List<EpgEntry> = withContext(Dispatchers.IO) {
        // Epoch seconds, the same unit as EpgEntry's endSecs, which the past-filter below compares
        // against.
        val now = System.currentTimeMillis() / 1000
        // Errors from both the request and the parse are swallowed, so an empty table falls
        // through to the short EPG.
        var entries = runCatching {
            parseEpg(getJson(mapOf("action" to "get_simple_data_table", "stream_id" to streamId)))
        }.getOrDefault(emptyList())
        // The fallback asks for six entries. Its entries carry 0 for missing timestamps, so with
        // includePast false they are dropped by the filter below.
        if (entries.isEmpty()) entries = runCatching { shortEpg(streamId, 6) }.getOrDefault(emptyList())
        // With includePast false, an entry whose endSecs equals now is dropped because only
        // strictly later ends are kept.
        entries.filter { includePast || it.endSecs > now }.sortedBy { it.startSecs }
    }

    /**
     * The payload is accepted either wrapped in an epg_listings object or as a bare array.
     * Anything else yields an empty list.
     */
    private fun parseEpg(txt: String): List<EpgEntry> {
        val root = runCatching { json.parseToJsonElement(txt) }.getOrNull()
        val listings = when (root) {
            is JsonObject -> root["epg_listings"] as? JsonArray
            is JsonArray -> root
            else -> null
        } ?: return emptyList()
        return listings.mapNotNull { node ->
            val o = node as? JsonObject ?: return@mapNotNull null
            // Titles are base64-decoded, and an entry is skipped when its title is missing or
            // decodes to blank text.
            val title = o.str("title")?.let(::decodeBase64)?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // Unlike shortEpg, an entry missing either timestamp is dropped here. The raw start
            // string is kept and can later feed timeshiftUrl's start label.
            EpgEntry(title, o.num("start_timestamp")?.toLong() ?: return@mapNotNull null, o.num("stop_timestamp")?.toLong() ?: return@mapNotNull null, o.str("description")?.let(::decodeBase64)?.takeIf { it.isNotBlank() }, o.str("start"))
        }
    }

    /** Short EPG for one stream (get_short_epg with limit); titles are base64-encoded. */
    suspend fun shortEpg(streamId: String, limit: Int = 4): List<EpgEntry> = withContext(Dispatchers.IO) {
        // Unlike getList, a request failure here is not caught and propagates to the caller.
        val txt = getJson(mapOf("action" to "get_short_epg", "stream_id" to streamId, "limit" to limit.toString()))
        val root = runCatching { json.parseToJsonElement(txt) }.getOrNull()
        val listings = when (root) {
            is JsonObject -> root["epg_listings"] as? JsonArray
            is JsonArray -> root
            else -> null
        } ?: return@withContext emptyList()
        listings.mapNotNull { node ->
            val o = node as? JsonObject ?: return@mapNotNull null
            val title = o.str("title")?.let(::decodeBase64)?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // Missing timestamps default to 0 instead of dropping the entry, and no description or
            // start label is kept.
            EpgEntry(title, o.num("start_timestamp")?.toLong() ?: 0L, o.num("stop_timestamp")?.toLong() ?: 0L)
        }
    }

    /** Timeshift replay: start is "yyyy-MM-dd:HH-mm", taken from the start label when it matches, else from the epoch seconds. */
    fun timeshiftUrl(streamId: String, startEpochSecs: Long, durationMins: Int, startLabel: String? = null): String {
        // run gives a local return target, so a matching label short-circuits the date formatting.
        val start = run {
            if (startLabel != null) {
                // Only a label that wholly matches timeshiftStamp after trimming is used. Its
                // three groups become first:second-third.
                val m = timeshiftStamp.matchEntire(startLabel.trim())
                if (m != null) return@run "${m.groupValues[1]}:${m.groupValues[2]}-${m.groupValues[3]}"
            }
            // Seconds are multiplied by 1000 because Date takes milliseconds. SimpleDateFormat
            // uses the device's default time zone.
            SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(Date(startEpochSecs * 1000))
        }
        val user = urlEnc(credential.username); val pass = urlEnc(credential.password); val sid = urlEnc(streamId)
        // A zero or negative duration becomes 1, so the duration parameter is always at least one
        // minute.
        val dur = max(durationMins, 1)
        return "$base/streaming/timeshift.php?username=$user&password=$pass&stream=$sid&start=$start&duration=$dur"
    }

    /**
     * Unlike timeshiftUrl, these path-style URLs insert the credential and id as they stand,
     * without encoding.
     */
    fun liveUrl(streamId: String, ext: String = "m3u8"): String =
        "$base/live/${credential.username}/${credential.password}/$streamId.$ext"
    fun movieUrl(streamId: String, ext: String = "mp4"): String =
        "$base/movie/${credential.username}/${credential.password}/$streamId.$ext"
    fun seriesEpisodeUrl(episodeId: String, ext: String = "mp4"): String =
        "$base/series/${credential.username}/${credential.password}/$episodeId.$ext"

    /** Hydrates one movie with vod metadata (poster, year, plot, genre, HDR/quality). */
    suspend fun vodInfo(streamId: String, base: CatalogItem? = null): CatalogItem? = withContext(Dispatchers.IO) {
        // Here base is the parameter, but getJson builds its URL from the property.
        val txt = getJson(mapOf("action" to "get_vod_info", "vod_id" to streamId))
        // If the body cannot be parsed as an object, the caller's item comes back unchanged, or
        // null when none was given.
        val resp = runCatching { json.parseToJsonElement(txt).jsonObject }.getOrNull() ?: return@withContext base
        val info = resp["info"] as? JsonObject; val movieData = resp["movie_data"] as? JsonObject
        // Without a caller item, one is built from movie_data. If neither exists, the result is
        // null.
        val item = base ?: movieData?.let(XtreamMapper::mapVod) ?: return@withContext null
        // Quality, HDR, codec and audio labels are taken from the info stats.
        val spec = MediaSpecs.fromInfo(info)
        // A caller's image wins over the provider's, but for plot, genre and country the provider
        // wins. The year is the first four characters of the release date, and a rating of 0 or
        // less keeps the old value. HDR is true if either source says so.
        item.copy(
            imageUrl = item.imageUrl ?: info?.str("movie_image") ?: info?.str("cover_big"),
            plot = info?.str("plot") ?: info?.str("description") ?: item.plot,
            year = yearFromDate(info?.str("releasedate") ?: info?.str("release_date")) ?: item.year,
            rating = info?.num("rating")?.takeIf { it > 0 } ?: item.rating,
            genre = info?.str("genre") ?: item.genre,
            backdrop = info?.firstImage("backdrop_path") ?: item.backdrop,
            durationSecs = info?.str("duration_secs")?.toIntOrNull()?.takeIf { it > 0 } ?: item.durationSecs,
            containerExtension = movieData?.str("container_extension") ?: item.containerExtension,
            quality = spec.resolutionLabel ?: item.quality, hdr = spec.hdr || item.hdr,
            country = info?.str("country") ?: item.country, videoCodec = spec.videoCodecLabel ?: item.videoCodec,
            audioLabel = spec.audioLabel ?: item.audioLabel,
            tmdbId = info?.str("tmdb_id").tmdbIdOrNull() ?: info?.str("tmdb").tmdbIdOrNull() ?: item.tmdbId.tmdbIdOrNull(),
        )
    }

    /**
     * Always returns a SeriesDetail. If parsing fails, the caller's item is returned with no
     * episodes.
     */
    suspend fun seriesDetail(seriesId: String, base: CatalogItem? = null): SeriesDetail = withContext(Dispatchers.IO) {
        val txt = getJson(mapOf("action" to "get_series_info", "series_id" to seriesId))
        val resp = runCatching { json.parseToJsonElement(txt).jsonObject }.getOrNull()
            ?: return@withContext SeriesDetail(base, emptyList())
        // A raw provider name is split by TitleParser into title, tag and year, which are used
        // when no caller item exists.
        val info = resp["info"] as? JsonObject; val parsed = (info?.str("name"))?.let(TitleParser::parse)
        // Without a caller item, a minimal series item is made with the fallback title "Series".
        val item = base ?: CatalogItem(seriesId, parsed?.title ?: "Series", CatalogKind.SERIES, tag = parsed?.tag)
        val series = item.copy(
            plot = info?.str("plot") ?: item.plot,
            backdrop = info?.firstImage("backdrop_path") ?: item.backdrop,
            genre = info?.str("genre") ?: item.genre,
            rating = info?.num("rating")?.takeIf { it > 0 } ?: item.rating,
            imageUrl = item.imageUrl ?: info?.str("cover"),
            year = item.year ?: yearFromDate(info?.str("releaseDate") ?: info?.str("release_date")) ?: parsed?.year,
            tmdbId = info?.str("tmdb_id").tmdbIdOrNull() ?: info?.str("tmdb").tmdbIdOrNull() ?: item.tmdbId.tmdbIdOrNull(),
        )
        // add reads series, so episodes inherit the merged image, backdrop and title.
        val eps = mutableListOf<CatalogItem>()
        fun add(epNode: JsonObject, seasonHint: Int?) {
            val id = epNode.str("id") ?: return
            // Parsed through Double so values like "3.0" become 3. Non-numeric values give null.
            val epNum = epNode.str("episode_num")?.toDoubleOrNull()?.toInt()
            // The season comes from the bucket key if numeric, else from the episode's own season
            // field, else defaults to 1.
            val season = seasonHint ?: epNode.str("season")?.toDoubleOrNull()?.toInt() ?: 1
            val stats = epNode["info"] as? JsonObject
            val spec = MediaSpecs.fromInfo(stats)
            // An episode image falls back to the series image, and the backdrop always comes from
            // the series.
            eps += CatalogItem(id = id, title = cleanEpisodeTitle(epNode.str("title"), epNum), kind = CatalogKind.SERIES,
                categoryId = seriesId, imageUrl = stats?.str("movie_image") ?: series.imageUrl,
                plot = stats?.str("plot"), rating = stats?.num("rating")?.takeIf { it > 0 },
                backdrop = series.backdrop, containerExtension = epNode.str("container_extension"), season = season,
                episodeNum = epNum, durationSecs = stats?.str("duration_secs")?.toIntOrNull()?.takeIf { it > 0 },
                quality = spec.resolutionLabel, hdr = spec.hdr, videoCodec = spec.videoCodecLabel, audioLabel = spec.audioLabel, seriesTitle = series.title)
        }
        val episodes = resp["episodes"]
        // Two layouts are accepted: an object keyed by season, or an array of episode arrays.
        // Anything else gives no episodes.
        when (episodes) {
            is JsonObject -> for ((key, bucketNode) in episodes) {
                // Buckets that are not arrays are skipped.
                val bucket = bucketNode as? JsonArray ?: continue
                // A non-numeric season key gives a null hint, so add reads the season from the
                // episode itself.
                for (n in bucket) (n as? JsonObject)?.let { add(it, key.toIntOrNull()) }
            }
            is JsonArray -> for (group in episodes) (group as? JsonArray)?.forEach { (it as? JsonObject)?.let { ep -> add(ep, null) } }
            else -> {}
        }
        // Sorted by season and then episode number, with nulls treated as 0 so they come first.
        SeriesDetail(series, eps.sortedWith(compareBy({ it.season ?: 0 }, { it.episodeNum ?: 0 })))
    }

    /**
     * No base is passed, so series metadata is rebuilt from the response and only the episodes are
     * kept.
     */
    suspend fun seriesEpisodes(seriesId: String): List<CatalogItem> = seriesDetail(seriesId).episodes

    companion object {
        const val USER_AGENT = "TordaNex/2.0 (FireTV)"
        const val STREAM_USER_AGENT = "VLC/3.0.18 LibVLC/3.0.18"
        /**
         * Connect waits at most 20 seconds and each read at most 120. callTimeout caps the whole
         * call at 150 seconds, including the body read.
         */
        fun defaultClient() = OkHttpClient.Builder().apply {
            connectTimeout(20, TimeUnit.SECONDS); readTimeout(120, TimeUnit.SECONDS)
            callTimeout(150, TimeUnit.SECONDS)
        }.build()
    }
}
