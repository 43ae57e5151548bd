/*
 * Lenient JSON field readers that return null for missing or unusable values, plus a UTF-8 URL
 * encoder.
 */
package tv.tordanex.firetv.core

import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Reads [key] as a number, falling back to parsing its string content. */
internal fun JsonObject.dbl(key: String): Double? {
    // Objects, arrays and absent keys give null.
    val primitive = this[key] as? JsonPrimitive ?: return null
    return primitive.doubleOrNull ?: primitive.contentOrNull?.toDoubleOrNull()
}

/** Reads [key] as a string; null when missing, not a primitive, or blank. */
internal fun JsonObject.str(key: String): String? =
    (this[key] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }

/*
 * Wraps a remote bridge service's JSON endpoints for ratings, trailers, age ratings, skip markers,
 * device sign-in, scrobbling and subtitle search and download. Each public call switches to
 * Dispatchers.IO, builds a query list or JSON body, and passes it through get or post into
 * execute, which captures the status code and body text as an HttpRes. HttpRes.obj turns statuses
 * of 400 and above into AppApiException and parses successful bodies into a JsonObject, from which
 * callers pull fields into the app's model types. Device sign-in needs deviceStart first; its
 * DeviceCode is then passed to devicePoll on each poll.
 */
// Auxiliary bridge endpoints: ratings, trailers, age ratings, skip markers,
// device sign-in, scrobbling and OpenSubtitles search/download.
class IntegrationsApi(
    private val client: OkHttpClient = AppApi.defaultClient(),
    private val baseUrl: String = serviceBase("https://www.player-bridge.example").trimEnd('/')
) {
    /**
     * Shared parser for endpoints that parse bodies themselves; ignoreUnknownKeys lets extra
     * server fields through and isLenient accepts loosely formatted JSON instead of failing.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
    /**
     * Content type attached to every body sent by post.
     */
    private val media = "application/json".toMediaType()

    /**
     * Keeps the body as unparsed text so each caller decides how to treat error statuses and
     * malformed or empty bodies.
     */
    data class HttpRes(val code: Int, val body: String) {
        // Returns the server's "error" string only when the body is a JSON object whose "error"
        // value is non-blank. A parse failure, a non-object body, a missing key or a blank value
        // such as {"error":""} all yield fallback.
        fun errorMessage(fallback: String): String =
            runCatching {
                    Json { ignoreUnknownKeys = true }
                        .parseToJsonElement(body)
                        .jsonObject["error"]
                        ?.jsonPrimitive
                        ?.contentOrNull
                }
                .getOrNull()
                ?.takeIf { it.isNotBlank() }
                ?: fallback

        fun obj(fallback: String): JsonObject {
            // Error statuses are thrown before parsing, so callers of obj only ever see bodies
            // from successful responses.
            if (code >= 400) throw AppApiException(errorMessage(fallback), code)
            // A successful body that is not valid JSON, or is an array or primitive, becomes an
            // empty object, so later field lookups return null instead of throwing.
            return runCatching {
                    Json {
                        ignoreUnknownKeys = true
                        isLenient = true
                    }.parseToJsonElement(body) as? JsonObject
                }
                .getOrNull()
                ?: JsonObject(emptyMap())
        }
    }

    // -- Ratings badges --------------------------------------------------
    suspend fun ratings(episodic: Boolean, tmdbId: String): TitleRatings? =
        withContext(Dispatchers.IO) {
            // Episodic titles are sent as "tv" and everything else as "movie"; trailer,
            // certification and subtitle search use the same mapping.
            val q = listOf("type" to (if (episodic) "tv" else "movie"), "tmdbId" to tmdbId)
            val o = get("/api/app/ratings", q, null).obj("Ratings are unavailable.")
            // When all four scores are absent, isEmpty makes the result null instead of an empty
            // badge set.
            TitleRatings(
                imdb = o.dbl("imdb"),
                tomatoes = o.dbl("tomatoes"),
                tomatoesAudience = o.dbl("tomatoesaudience"),
                metacritic = o.dbl("metacritic")
            ).takeUnless { it.isEmpty }
        }

    // -- Trailer ---------------------------------------------------------
    suspend fun trailer(episodic: Boolean, tmdbId: String): TitleTrailer? =
        withContext(Dispatchers.IO) {
            val q = listOf("type" to (if (episodic) "tv" else "movie"), "tmdbId" to tmdbId)
            val res = get("/api/app/trailer", q, null)
            // Unlike obj, an unparsable successful body here yields null rather than an empty
            // object.
            if (res.code >= 400) throw AppApiException(res.errorMessage("Trailer unavailable."), res.code)
            val o = runCatching { json.parseToJsonElement(res.body) as? JsonObject }.getOrNull()
                ?: return@withContext null
            // Both key and site are required for a trailer; name may be null.
            val key = o.str("key") ?: return@withContext null
            val site = o.str("site") ?: return@withContext null
            TitleTrailer(key, site, o.str("name"))
        }

    // -- Age rating ------------------------------------------------------
    suspend fun certification(
        episodic: Boolean,
        tmdbId: String,
        region: String?
    ): TitleCertification? =
        withContext(Dispatchers.IO) {
            val q = buildList {
                add("type" to (if (episodic) "tv" else "movie"))
                add("tmdbId" to tmdbId)
                // Region is trimmed and upper-cased, so " gb" becomes "GB"; a null or blank region
                // omits the parameter.
                region?.trim()?.takeIf { it.isNotEmpty() }?.let { add("region" to it.uppercase()) }
            }
            val res = get("/api/app/certification", q, null)
            if (res.code >= 400) {
                throw AppApiException(res.errorMessage("Age rating unavailable."), res.code)
            }
            val o = runCatching { json.parseToJsonElement(res.body) as? JsonObject }.getOrNull()
                ?: return@withContext null
            val cert = o.str("certification")?.trim()
            // A missing or whitespace-only certification yields null rather than an empty badge.
            if (cert.isNullOrEmpty()) return@withContext null
            // "US" is assumed when the response does not name a region.
            TitleCertification(cert, o.str("region") ?: "US")
        }

    // -- Skip markers ----------------------------------------------------
    suspend fun intro(
        tmdbId: String,
        season: Int?,
        episode: Int?,
        durationMs: Long?
    ): IntroSegments =
        withContext(Dispatchers.IO) {
            val q = buildList {
                add("tmdbId" to tmdbId)
                // Season and episode are sent only when given, so a movie lookup carries just
                // tmdbId.
                season?.let { add("season" to it.toString()) }
                episode?.let { add("episode" to it.toString()) }
                // Zero or negative durations are left out of the query.
                if (durationMs != null && durationMs > 0) add("durationMs" to durationMs.toString())
            }
            val o = get("/api/app/intro", q, null).obj("Skip markers unavailable.")
            IntroSegments(
                intro = segmentFrom(o["intro"]),
                credits = segmentFrom(o["credits"]),
                recap = segmentFrom(o["recap"])
            )
        }

    /**
     * Both startMs and endMs must be numbers, and fractions are truncated by toLong. A segment
     * with end not after start, such as 5000 to 5000, returns null, so an empty or reversed skip
     * range is never produced.
     */
    private fun segmentFrom(el: kotlinx.serialization.json.JsonElement?): SkipSegment? {
        val o = el as? JsonObject ?: return null
        val start = o.dbl("startMs")?.toLong() ?: return null
        val end = o.dbl("endMs")?.toLong() ?: return null
        val seg = SkipSegment(start, end)
        return if (end > start) seg else null
    }

    // -- OpenSubtitles ---------------------------------------------------
    suspend fun openSubtitlesLogin(username: String, password: String): String =
        withContext(Dispatchers.IO) {
            val res =
                post(
                    "/api/app/opensubtitles/login",
                    buildJsonObject {
                        // The username is trimmed; the password is sent unchanged.
                        put("username", JsonPrimitive(username.trim()))
                        put("password", JsonPrimitive(password))
                    }.toString(),
                    null
                )
            val o = res.obj("OpenSubtitles sign-in failed. Check your username and password.")
            // A successful response without a token still throws, so callers always receive a
            // non-null token string.
            o.str("token") ?: throw AppApiException("OpenSubtitles did not return a session.")
        }

    suspend fun searchSubtitles(
        query: String?,
        tmdbId: String?,
        season: Int?,
        episode: Int?,
        languages: String,
        episodic: Boolean,
        token: String?
    ): List<SubtitleResult> =
        withContext(Dispatchers.IO) {
            val q = buildList {
                // Blank filters are left out; languages is trimmed, and type is always sent.
                query?.trim()?.takeIf { it.isNotEmpty() }?.let { add("query" to it) }
                tmdbId?.trim()?.takeIf { it.isNotEmpty() }?.let { add("tmdb_id" to it) }
                season?.let { add("season_number" to it.toString()) }
                episode?.let { add("episode_number" to it.toString()) }
                if (languages.isNotBlank()) add("languages" to languages.trim())
                add("type" to (if (episodic) "tv" else "movie"))
            }
            // Results come from the "data" array. A missing or non-array value gives an empty
            // list, and entries that subtitleFrom rejects are dropped.
            val data =
                get("/api/app/opensubtitles/search", q, token).obj("Subtitle search failed. Try again.")["data"]
            (data as? JsonArray)?.mapNotNull { result -> (result as? JsonObject)?.let { subtitleFrom(it) } }
                ?: emptyList()
        }

    /**
     * Only the first file of each result is used. file_id is accepted as a JSON number or a
     * numeric string such as "12345", and a missing attributes object, files array or file id
     * drops the result.
     */
    private fun subtitleFrom(o: JsonObject): SubtitleResult? {
        val attrs = o["attributes"] as? JsonObject ?: return null
        val firstFile = ((attrs["files"] as? JsonArray)?.firstOrNull()) as? JsonObject ?: return null
        val fileId =
            firstFile["file_id"]?.jsonPrimitive?.longOrNull
                ?: firstFile.str("file_id")?.toLongOrNull()
                ?: return null
        // A link is kept only when it starts with "http"; otherwise downloadSubtitle asks the
        // bridge for one.
        val link = firstFile.str("link")?.takeIf { it.startsWith("http") }
        val fileName = firstFile.str("file_name") ?: "subtitle.srt"
        // Language is lower-cased, and is empty when absent.
        val language = (attrs.str("language") ?: "").lowercase()
        val release = attrs.str("release")
        return SubtitleResult(
            fileId = fileId,
            fileName = fileName,
            language = language,
            release = release?.trim(),
            downloads = attrs.dbl("download_count")?.toInt() ?: 0,
            hearingImpaired = attrs["hearing_impaired"]?.jsonPrimitive?.booleanOrNull == true,
            aiTranslated = attrs["ai_translated"]?.jsonPrimitive?.booleanOrNull == true ||
                attrs["machine_translated"]?.jsonPrimitive?.booleanOrNull == true,
            link = link
        )
    }

    suspend fun downloadSubtitle(
        result: SubtitleResult,
        token: String? = null
    ): SubtitleDownload =
        withContext(Dispatchers.IO) {
            // The search already returned a direct link; no download round-trip needed.
            val direct = result.link?.takeIf { it.startsWith("http") }
            if (direct != null) return@withContext SubtitleDownload(direct, result.fileName)
            // Without a usable link, the bridge resolves the file id into a download link, sending
            // the token when one is given.
            val body = buildJsonObject {
                put("file_id", JsonPrimitive(result.fileId))
                put("file_name", JsonPrimitive(result.fileName))
            }
            val o = post("/api/app/opensubtitles/download", body.toString(), token)
                .obj("Could not download that subtitle.")
            // A successful response without a link fails with the same message; a file_name from
            // the server replaces the name from search.
            val link = o.str("link") ?: throw AppApiException("Could not download that subtitle.")
            SubtitleDownload(link, o.str("file_name") ?: result.fileName)
        }

    // Downloads a subtitle file to [dest]. Sent without the bridge Bearer token.
    suspend fun fetchFile(url: String, dest: File): File = withContext(Dispatchers.IO) {
        // The request targets the given URL directly, not baseUrl, and carries no Accept or
        // Authorization header.
        val req = Request.Builder().apply {
            url(url)
            header("User-Agent", "PlayerApp v1")
        }.get().build()
        // use closes the response even when one of the checks below throws.
        client.newCall(req).execute().use { resp ->
            if (resp.code >= 400) {
                throw AppApiException("Could not download that subtitle.", resp.code)
            }
            val data = resp.body?.bytes() ?: ByteArray(0)
            // A null body and a zero-length body are both reported as an empty file.
            if (data.isEmpty()) throw AppApiException("That subtitle file is empty.")
            // Parent directories are created first, and writeBytes replaces any existing content
            // of dest.
            dest.parentFile?.mkdirs()
            dest.writeBytes(data)
        }
        dest
    }

    // -- HTTP ------------------------------------------------------------
    private fun get(
        path: String,
        query: List<Pair<String, String>>,
        bridgeToken: String?
    ): HttpRes {
        // Keys and values are encoded by urlEnc before joining, so [("type","tv"),("tmdbId","42")]
        // becomes "type=tv&tmdbId=42".
        val qs = query.joinToString("&") { (k, v) -> "${urlEnc(k)}=${urlEnc(v)}" }
        // An empty query adds no "?" to the URL.
        val url = baseUrl + path + (if (qs.isEmpty()) "" else "?$qs")
        val req =
            Request.Builder().apply {
                url(url)
                header("Accept", "application/json")
                // A null or blank token sends no Authorization header.
                if (!bridgeToken.isNullOrBlank()) header("Authorization", "Bearer $bridgeToken")
            }.get().build()
        return execute(req)
    }

    private fun post(
        path: String,
        body: String,
        bridgeToken: String?
    ): HttpRes {
        val req =
            Request.Builder().apply {
                url(baseUrl + path)
                header("Accept", "application/json")
                header("Content-Type", "application/json")
                if (!bridgeToken.isNullOrBlank()) header("Authorization", "Bearer $bridgeToken")
                method("POST", body.toRequestBody(media))
            }.build()
        return execute(req)
    }

    private fun execute(req: Request): HttpRes =
        try {
            // The body is read in full inside use so the response is closed afterwards, and a null
            // body becomes "". Statuses of any value are returned here, not thrown.
            client.newCall(req).execute().use { resp -> HttpRes(resp.code, resp.body?.string() ?: "") }
        } catch (e: IOException) {
            // Only IOException is mapped to this generic network message; the underlying exception
            // is not passed on.
            throw AppApiException("Network error. Check your connection.")
        }

    // -- Device sign-in --------------------------------------------------
    suspend fun deviceStart(provider: ScrobbleProvider): DeviceCode =
        withContext(Dispatchers.IO) {
            // The same message covers an error status and a missing user_code or verification_url.
            val fallback = "Could not start ${provider.label} sign-in. Try again."
            val o = post("/api/app/${provider.path}/device", "{}", null).obj(fallback)
            val userCode = o.str("user_code") ?: throw AppApiException(fallback)
            val verificationUrl = o.str("verification_url") ?: throw AppApiException(fallback)
            DeviceCode(
                o.str("device_code") ?: userCode,
                userCode,
                verificationUrl,
                o.dbl("expires_in")?.toInt() ?: 600,
                (o.dbl("interval")?.toInt() ?: 5).coerceIn(2, 30)
            )
        }

    suspend fun devicePoll(provider: ScrobbleProvider, code: DeviceCode): DevicePoll =
        withContext(Dispatchers.IO) {
            val body = buildJsonObject {
                // Trakt exchanges the device code; every other provider sends the user code
                // instead.
                if (provider == ScrobbleProvider.TRAKT) {
                    put("device_code", code.deviceCode)
                } else {
                    put("user_code", code.userCode)
                }
            }.toString()
            val res = post("/api/app/${provider.path}/token", body, null)
            // The body is parsed before any status check so a pending flag can still be read on
            // error statuses; a parse failure leaves o null.
            val o = runCatching { json.parseToJsonElement(res.body) as? JsonObject }.getOrNull()
            // 202 and 429 both mean the caller should keep polling.
            if (res.code == 202 || res.code == 429) return@withContext DevicePoll.Pending
            // The bridge may also flag a still-pending authorization in the body.
            if (o?.get("pending")?.jsonPrimitive?.booleanOrNull == true) return@withContext DevicePoll.Pending
            if (res.code >= 400) {
                // Statuses 404, 409, 410 and 418 get specific messages; any other status of 400 or
                // above gets the generic one.
                val message = when (res.code) {
                    404 -> "That code is no longer valid. Start again."
                    418 -> "Sign-in was denied."
                    409 -> "That code was already used. Start again."
                    410 -> "That code expired. Start again."
                    else -> "Could not finish ${provider.label} sign-in."
                }
                return@withContext DevicePoll.Failed(message)
            }
            // A successful status without access_token is treated as still pending, not as failed.
            val accessToken = o?.str("access_token") ?: return@withContext DevicePoll.Pending
            DevicePoll.Done(DeviceToken(accessToken, o.str("refresh_token")))
        }

    // -- Scrobble --------------------------------------------------------
    // Sends a playback scrobble to the bridge; false on any failure.
    suspend fun scrobble(
        provider: ScrobbleProvider,
        bridgeToken: String?,
        action: ScrobbleAction,
        payload: JsonObject
    ): Boolean =
        withContext(Dispatchers.IO) {
            runCatching {
                    val body = buildJsonObject {
                        // A null wire value sends an explicit JSON null action. Payload entries
                        // are added afterwards, so a payload "action" key overwrites this one.
                        put("action", action.wire?.let { JsonPrimitive(it) } ?: JsonNull)
                        for ((k, v) in payload) put(k, v)
                    }
                    val res =
                        post(
                            "/api/app/${provider.path}/scrobble",
                            body.toString(),
                            bridgeToken
                        )
                    // Any status below 400 counts as delivered. runCatching turns thrown errors,
                    // including network failures from execute, into false.
                    res.code < 400
                }
                .getOrDefault(false)
        }
}
