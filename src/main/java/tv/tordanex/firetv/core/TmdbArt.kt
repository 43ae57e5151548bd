/*
 * Fetches artwork for catalog items from the art endpoint and keeps it in an in-memory cache.
 * prefetch removes duplicate items, runs ID batches and title batches at the same time, waits for
 * both, then answers each item from the cache or a per-item fallback. Title batches only fill the
 * cache, so the cache must be read after they finish. A 400 from a title batch turns off a shared
 * flag that the fallback step reads.
 */
package tv.tordanex.firetv.core

import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.OkHttpClient
import okhttp3.Request

internal class TmdbArt(
    private val client: OkHttpClient,
    private val json: Json,
    private val baseUrl: String,
) {
    /**
     * The cache lives as long as this instance and is shared by concurrent batches, which is why
     * it is a concurrent map.
     */
    private val cache = ConcurrentHashMap<String, TitleArt>()

    /**
     * Requests art only for items that have a usable TMDB id and whose type:id key is not cached
     * yet, then maps each response key back to its item key. A non-2xx status, a blank body, a
     * parse error or any other failure gives an empty map instead of an exception.
     */
    suspend fun fetchBatch(items: List<CatalogItem>): Map<String, TitleArt> = withContext(Dispatchers.IO) {
        val tmdbIds = ArrayList<String>(items.size)
        val tmdbKeyToItemKey = HashMap<String, String>(items.size)
        items.forEach { item ->
            val tmdbId = tmdbIdOrNull(item.tmdbId) ?: return@forEach
            val cacheKey = "${typeOf(item)}:$tmdbId"
            // Cached items are left out of the request; they are returned only when nothing at all
            // needs fetching.
            if (cache.containsKey(cacheKey)) return@forEach
            tmdbIds.add(cacheKey)
            tmdbKeyToItemKey[cacheKey] = item.key
        }
        if (tmdbIds.isEmpty()) {
            // Everything is cached already; answer from the cache alone.
            return@withContext items.mapNotNull { item -> cache[cacheKey(item)]?.let { item.key to it } }.toMap()
        }
        // Example: keys A:1 and B:2 are joined into A:1,B:2 and URL-encoded as a single ids
        // parameter.
        val ids = tmdbIds.joinToString(",")
        val url = "$baseUrl/api/app/art?ids=${URLEncoder.encode(ids, "UTF-8")}"
        val req = Request.Builder().url(url).header("Accept", "application/json").get().build()
        runCatching {
            client.newCall(req).execute().use { response ->
                if (!response.isSuccessful) return@use emptyMap<String, TitleArt>()
                val raw = response.body?.string().orEmpty()
                if (raw.isBlank()) return@use emptyMap<String, TitleArt>()
                val root = json.parseToJsonElement(raw).jsonObject
                val result = HashMap<String, TitleArt>()
                root.forEach { (cacheKey, value) ->
                    val itemKey = tmdbKeyToItemKey[cacheKey] ?: return@forEach
                    val j = value as? JsonObject ?: return@forEach
                    val art = parseArt(j)
                    putCache(cacheKey, art)
                    result[itemKey] = art
                }
                result
            }
        }.getOrDefault(emptyMap())
    }

    /**
     * Groups items by their titleWire value so each distinct title is requested once and every
     * item in the group gets that art cached.
     */
    private suspend fun fetchTitleBatch(items: List<CatalogItem>): Result<Unit> = withContext(Dispatchers.IO) {
        val entries = LinkedHashMap<String, MutableList<CatalogItem>>(items.size)
        for (item in items) {
            entries.getOrPut(titleWire(item)) { ArrayList(1) }.add(item)
        }
        val tq = buildString {
            append("$baseUrl/api/app/art")
            // Builds ?t=first&t=second and so on, each title URL-encoded, in the order the titles
            // were first seen.
            entries.keys.forEachIndexed { index, param ->
                append(if (index == 0) "?t=" else "&t=")
                append(URLEncoder.encode(param, "UTF-8"))
            }
        }
        val req = Request.Builder().url(tq).header("Accept", "application/json").get().build()
        runCatching {
            client.newCall(req).execute().use { response ->
                // A 400 turns title batching off for later prefetches.
                if (response.code == 400) {
                    titleBatches.set(false)
                    return@use
                }
                if (!response.isSuccessful) return@use
                val raw = response.body?.string().orEmpty()
                if (raw.isBlank()) return@use
                val root = json.parseToJsonElement(raw).jsonObject
                entries.forEach { (title, group) ->
                    val j = root[title] as? JsonObject ?: return@forEach
                    val art = parseArt(j)
                    group.forEach { item ->
                        putCache(cacheKey(item), withProviderArt(item, art))
                    }
                    group.first().let { page -> rememberById(page, j, art) }
                }
            }
        }
    }

    suspend fun prefetch(items: List<CatalogItem>): Map<String, TitleArt> {
        val out = ConcurrentHashMap<String, TitleArt>()
        // Duplicate keys are dropped so each item is fetched and answered once.
        val pending = items.distinctBy { it.key }
        coroutineScope {
            val byId = pending.chunkByIdBatch().map { chunk ->
                async {
                    fetchBatch(chunk).forEach { (key, art) -> out[key] = art }
                }
            }
            val byTitle = pending.chunkByTitleBatch().map { chunk ->
                async { fetchTitleBatch(chunk) }
            }
            // Both kinds of batch must finish before the cache is read below, or the title-batch
            // results would be missed.
            byId.awaitAll()
            byTitle.awaitAll()
            pending.forEach { item ->
                launch {
                    // Items the title batch could not resolve are skipped while title batching is on.
                    val art = cache[cacheKey(item)]
                        ?: if (titleBatches.get() && needsLookup(item)) null
                        else runCatching { artFor(item) }.getOrDefault(TitleArt.empty)
                    // A null art means the item was skipped, so it gets no entry in the returned
                    // map.
                    if (art != null) {
                        out[item.key] = art
                    }
                }
            }
        }
        return out
    }
}
