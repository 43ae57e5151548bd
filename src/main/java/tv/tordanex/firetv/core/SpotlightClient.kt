/*
 * Fetches spotlight lists and similar-title data over HTTP and keeps each raw JSON response in a
 * file under cacheDir/spotlight. Both public calls take the same path on the IO dispatcher: they
 * build a cache key and return fresh cached data if readCache finds any. Otherwise they call get,
 * parse the result with SpotlightData.fromJson, write the cache and return. Each cache file holds
 * the write time under "at" and the response under "data". Any failure along the way becomes an
 * empty result instead of an exception.
 */
package tv.tordanex.firetv.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

class SpotlightClient(
    private val cacheDir: File,
    private val client: OkHttpClient = defaultClient(),
    private val baseUrl: String = serviceBase("https://www.media-app.example").trimEnd('/'),
) {
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * 12 hours is 43,200,000 ms; readCache rejects entries older than this.
     */
    private val ttlMs = TimeUnit.HOURS.toMillis(12)

    /**
     * Spotlight lists for [region] (US when blank), served from a 12-hour disk cache when fresh.
     * Runs on the IO dispatcher. Returns [SpotlightData.empty] on failure.
     */
    suspend fun fetchLists(region: String): SpotlightData =
        withContext(Dispatchers.IO) {
            // For example, " gb " becomes "GB" for the query and "lists_gb" for the cache file,
            // and a blank region becomes "US".
            val upperRegion = region.trim().ifEmpty { "US" }.uppercase(Locale.ROOT)
            val cacheKey = "lists_${upperRegion.lowercase(Locale.ROOT)}"
            readCache(cacheKey)?.let { return@withContext it }
            try {
                val url = "$baseUrl/api/app/spotlight?region=$upperRegion"
                val obj = get(url) ?: return@withContext SpotlightData.empty
                // Parsing comes before writeCache, so a response that fromJson throws on is never
                // cached.
                val data = SpotlightData.fromJson(obj)
                writeCache(cacheKey, obj)
                data
            } catch (_: Exception) {
                SpotlightData.empty
            }
        }

    /**
     * Similar-title data for up to five distinct, non-blank [seeds]. Runs on the IO dispatcher.
     * Returns an empty map on failure; null when the response carries none.
     */
    suspend fun fetchSimilar(seeds: List<String>): Map<String, List<Int>>? =
        withContext(Dispatchers.IO) {
            val ids = seeds.map { it.trim() }.filter { it.isNotEmpty() }.distinct().take(5)
            if (ids.isEmpty()) return@withContext emptyMap()
            // The key keeps the caller's order, so the same ids in a different order use a
            // different cache file.
            val cacheKey = "similar_${ids.joinToString(",")}"
            // A cached entry whose similar map is null or empty is skipped and fetched again.
            readCache(cacheKey)?.similar?.takeIf { it.isNotEmpty() }?.let { return@withContext it }
            try {
                val url = "$baseUrl/api/app/spotlight?similar=${ids.joinToString(",")}"
                val obj = get(url) ?: return@withContext emptyMap()
                val data = SpotlightData.fromJson(obj)
                writeCache(cacheKey, obj)
                data.similar
            } catch (_: Exception) {
                emptyMap()
            }
        }

    private fun get(url: String): JsonObject? {
        val req = Request.Builder().url(url).get().build()
        // execute blocks, which is why both callers switch to Dispatchers.IO, and use closes the
        // response on every return path. A non-object body or a parse error throws, and the caller
        // catches it.
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) return null
            val body = resp.body?.string().orEmpty()
            if (body.isEmpty()) return null
            return json.parseToJsonElement(body).jsonObject
        }
    }

    private fun readCache(key: String): SpotlightData? {
        return try {
            val file = File(cacheDir, "spotlight/$key.json")
            if (!file.isFile) return null
            val wrapper = json.parseToJsonElement(file.readText()).jsonObject
            // A missing or non-numeric "at" becomes 0, which makes the age huge, so the entry
            // counts as stale. A negative age, from a timestamp in the future, is also rejected.
            val at = wrapper["at"]?.jsonPrimitive?.contentOrNull?.toLongOrNull() ?: 0L
            val age = System.currentTimeMillis() - at
            if (age < 0 || age > ttlMs) return null
            SpotlightData.fromJson(wrapper["data"]?.jsonObject)
        } catch (_: Exception) {
            null
        }
    }

    private fun writeCache(key: String, data: JsonObject) {
        try {
            val dir = File(cacheDir, "spotlight").apply { mkdirs() }
            val out = File(dir, "$key.json")
            out.writeText(
                JsonObject(
                    mapOf(
                        "at" to JsonPrimitive(System.currentTimeMillis()),
                        "data" to data,
                    ),
                ).toString(),
            )
        } catch (_: Exception) {
            // cache is best-effort
        }
    }

    companion object {
        private fun defaultClient(): OkHttpClient =
            OkHttpClient.Builder()
                .connectTimeout(12, TimeUnit.SECONDS)
                .readTimeout(14, TimeUnit.SECONDS)
                .build()
    }
}
