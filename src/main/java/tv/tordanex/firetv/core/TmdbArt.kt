/*
 * Fetches artwork for catalog items from the art endpoint and keeps it in an in-memory cache.
 * prefetch removes duplicate items, runs ID batches and title batches at the same time, waits for
 * both, then answers each item from the cache or a per-item fallback. Title batches only fill the
 * cache, so the cache must be read after they finish. A 400 from a title batch turns off a shared
 * flag that the fallback step reads.
 */
package tv.tordanex.firetv.core

import java.io.File
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request

/*
 * Resolves artwork (logo, backdrop, poster, clean poster) and cast headshots for catalog titles
 * from a web service over HTTP, and keeps the art in memory and in a JSON file on disk. Callers
 * use artFor, peek, prefetch, enrich, logoFor and creditsFor, and lookups go through fetch (one
 * title), fetchTitleBatch (many titles in one request) or fetchCredits. Art that resolves goes
 * through putCache, which updates the shared cache maps, trims them by least-recent access and
 * schedules a throttled persistDisk. loadDisk is launched from init, so entries on disk become
 * visible only after that background read finishes. Concurrent lookups for one title share a
 * single in-flight request, and at most three single-title fetches run at once.
 */
/**
 * Per-title art (logo, backdrop, poster) and cast headshots from the web app's `/api/app/art`
 * and `/api/app/credits` endpoints, cached in memory and on disk. Lookups resolve to null or
 * an empty result on failure so tiles can fall back to provider art.
 */
class TmdbArt(
    private val client: OkHttpClient = defaultClient(),
    /** Web app origin. */
    private val baseUrl: String = serviceBase("https://www.catalog.example").trimEnd('/'),
    private val cacheDir: File? = null,
) {
    /**
     * ignoreUnknownKeys lets responses carry extra fields, and isLenient accepts loosely formatted
     * JSON such as unquoted strings.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Resolved art by cacheKey; only non-empty art is stored here, through putCache or loadDisk.
     */
    @JvmField internal val cache = ConcurrentHashMap<String, TitleArt>()
    /**
     * Logical access tick per key, taken from clock; a higher value means more recently stored or
     * peeked. evictIfNeeded drops the lowest ticks and persistDisk writes the highest first.
     */
    private val accessOrder = ConcurrentHashMap<String, Long>()
    /**
     * Wall-clock time each entry was stored, or the `at` value read from disk; it is saved back as
     * `at` so that loadDisk can age incomplete entries.
     */
    @JvmField internal val stamps = ConcurrentHashMap<String, Long>()
    /**
     * Counter that only increases and supplies the accessOrder ticks, so ordering does not depend
     * on wall-clock time.
     */
    private val clock = AtomicLong(0L)
    /**
     * Credits by cacheKey, empty lists included, so a failed or cast-less lookup is not repeated;
     * nothing in this class removes entries from this map.
     */
    private val creditsCache = ConcurrentHashMap<String, List<CreditHeadshot>>()
    /**
     * Holds one deferred per key while an artFor lookup runs; later callers await it instead of
     * fetching again.
     */
    private val inflight = ConcurrentHashMap<String, CompletableDeferred<TitleArt>>()
    /**
     * Keys that have already skipped the cache once for refreshIncomplete; add returns false after
     * the first time, so each key is refetched at most once per instance.
     */
    private val retriedIncomplete = ConcurrentHashMap.newKeySet<String>()

    // Serializes credit fetches so concurrent callers don't issue duplicate requests.
    private val creditsMutex = Mutex()

    // Caps concurrent /api/app/art fetches.
    private val fetchLimiter = Semaphore(3)

    /**
     * Keeps two persistDisk runs from writing the files at the same time.
     */
    private val persistMutex = Mutex()
    /**
     * Set by putCache and cleared by persistDisk; a persist with nothing new returns early.
     */
    private val dirty = AtomicBoolean(false)
    /**
     * Time of the last persist launch, used by the 3-second throttle in putCache.
     */
    private val lastPersistAt = AtomicLong(0L)
    /**
     * Background scope for the disk load and for persists; SupervisorJob keeps one failed child
     * from cancelling the others.
     */
    private val ioScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO,
    )
    /**
     * Starts true and is switched off for the life of the instance when the batch endpoint answers
     * 404 or 405 or reports supported=false; prefetch then goes straight to per-item lookups.
     */
    internal val titleBatches = AtomicBoolean(true)

    /**
     * The disk load runs in the background, so construction never waits on file reads. Lookups
     * made before it finishes miss the cache, and putIfAbsent in loadDisk keeps their newer
     * results.
     */
    init {
        cacheDir?.let { dir ->
            ioScope.launch { loadDisk(dir) }
        }
    }

    companion object {
        // Titles per /api/app/art/batch request.
        private const val BATCH_SIZE = 40

        // Disk entries missing a logo or backdrop are dropped after this age so they get looked up again.
        private const val INCOMPLETE_TTL_MS = 3 * 24 * 60 * 60_000L
        /**
         * persistDisk writes at most this many of the most recently accessed entries.
         */
        private const val MAX_DISK_ENTRIES = 3000
        /**
         * Once the cache holds more than this, evictIfNeeded trims it to 200 below the limit.
         */
        private const val MAX_MEMORY_ENTRIES = 2500

        // Cap on the encoded `q` param of a batch request.
        private const val MAX_QUERY_LENGTH = 6000

        private fun defaultClient(): OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .build()

        /** True when the URL is a TMDB CDN artwork URL. */
        fun isTmdbImageUrl(url: String?): Boolean =
            tv.tordanex.firetv.core.isTmdbImageUrl(url)
    }

    // MARK: - Art (logo + backdrop + poster)

    /** Cache key: by TMDB id when known, else by kind, title and year. */
    fun cacheKey(item: CatalogItem): String {
        // Keys by id look like "tv:1399" for a series or "movie:603" for any other kind;
        // tmdbIdOrNull decides whether the item's raw id counts.
        val tmdbId = tmdbIdOrNull(item.tmdbId)
        if (tmdbId != null) return "${typeOf(item)}:$tmdbId"
        // Without an id the key comes from kind, trimmed lower-cased title and year: a SERIES
        // titled " Dark " with year 2017 gives "q:series:dark2017:", and with no year it gives
        // "q:series:dark".
        val year = item.year?.let { "$it:" } ?: ""
        return "q:${item.kind.name.lowercase()}:${item.title.trim().lowercase()}$year"
    }

    /**
     * loadDisk and persistDisk both use this one file inside the cache directory.
     */
    private fun diskFile(file: File) = File(file, "tmdb-art.json")

    /**
     * Trims the least recently accessed entries from all three maps together, so the maps stay in
     * step.
     */
    private fun evictIfNeeded() {
        if (cache.size <= MAX_MEMORY_ENTRIES) return
        val oldest = accessOrder.entries.sortedBy { it.value }
        // The extra 200 gives headroom so the sort does not run again on every insert: at 2501
        // entries, 2501 − 2500 + 200 = 201 are removed, leaving 2300.
        val removeCount = cache.size - MAX_MEMORY_ENTRIES + 200
        oldest.take(removeCount).forEach { (k, _) ->
            cache.remove(k)
            accessOrder.remove(k)
            stamps.remove(k)
        }
    }

    /**
     * Single-title art lookup. It returns null when the call throws or gets a non-2xx status, and
     * artFor then falls back to provider art. A blank body gives TitleArt.empty; any other body
     * gives the parsed art.
     */
    internal suspend fun fetch(item: CatalogItem): TitleArt? = withContext(Dispatchers.IO) {
        val tmdbId = tmdbIdOrNull(item.tmdbId)
        val url = StringBuilder("$baseUrl/api/app/art?type=${typeOf(item)}")
        // Lookups by id are exact. Lookups by title send the parsed title (the raw title when
        // parsing leaves it blank) and the item's year, or the parsed year when the item has none.
        if (tmdbId != null) {
            url.append("&tmdbId=").append(tmdbId)
        } else {
            val parsed = TitleParser.parse(item.title)
            val cleanTitle = parsed.title.trim().ifEmpty { item.title }
            url.append("&q=").append(URLEncoder.encode(cleanTitle, "UTF-8"))
            (item.year ?: parsed.year)?.let { url.append("&year=").append(it) }
        }
        val req = Request.Builder()
            .url(url.toString())
            .header("Accept", "application/json")
            .get()
            .build()
        runCatching {
            client.newCall(req).execute().use { response ->
                if (!response.isSuccessful) return@use null
                val body = response.body?.string() ?: ""
                if (body.isBlank()) return@use TitleArt.empty
                val root = json.parseToJsonElement(body).jsonObject
                val art = parseArt(root)
                // A lookup by title that comes back with an id also caches the art under the id
                // key, so later items that carry that id hit the cache.
                if (tmdbId == null) rememberById(item, root, art)
                art
            }
        }.getOrNull()
    }

    /**
     * Runs one fetch per distinct cacheKey, one after another. Keys whose fetch returns null are
     * left out, and each result has its gaps filled from the item's own provider art.
     */
    internal suspend fun fetchBatch(items: List<CatalogItem>): Map<String, TitleArt> =
        withContext(Dispatchers.IO) {
            items.groupBy(::cacheKey).mapNotNull { (_, group) ->
                val sample = group.first()
                fetch(sample)?.let { art -> cacheKey(sample) to withProviderArt(sample, art) }
            }.toMap()
        }

    /**
     * Sends many titles per request to the batch endpoint. The result maps cacheKey to art parsed
     * directly from each row, without provider art. A chunk whose request fails, or whose response
     * lacks results, adds nothing, while an exception anywhere makes the whole Result a failure.
     */
    private suspend fun fetchTitleBatch(items: List<CatalogItem>): Result<Map<String, TitleArt>> =
        withContext(Dispatchers.IO) {
            runCatching {
                val out = mutableMapOf<String, TitleArt>()
                // Items are grouped by key first, so each chunk holds up to 40 distinct titles
                // with one representative item per title.
                items.groupBy(::cacheKey).entries.chunked(BATCH_SIZE).forEach { chunk ->
                    val unique = chunk.map { it.value.first() }
                    // Entries are titleWire strings joined by "|", for example
                    // "movie:1995:Heat|tv:2017:Dark".
                    val titles = unique.map(::titleWire).joinToString("|")
                    // When the joined string is too long for one query, each title in the chunk is
                    // looked up singly instead, and a failed lookup is stored as provider art laid
                    // over empty art.
                    if (titles.length > MAX_QUERY_LENGTH) {
                        unique.forEach { item ->
                            (fetch(item) ?: TitleArt.empty).let { art ->
                                out[cacheKey(item)] = withProviderArt(item, art)
                            }
                        }
                        return@forEach
                    }
                    val url = "$baseUrl/api/app/art/batch?q=${URLEncoder.encode(titles, "UTF-8")}"
                    val req = Request.Builder()
                        .url(url)
                        .header("Accept", "application/json")
                        .build()
                    val fetched = runCatching {
                        client.newCall(req).execute().use { response ->
                            if (response.code == 404 || response.code == 405) {
                                // The server has no batch endpoint, so batch mode is turned off
                                // for later prefetch calls and this chunk is skipped.
                                titleBatches.set(false)
                                return@use null
                            }
                            if (!response.isSuccessful) return@use null
                            json.parseToJsonElement(response.body?.string() ?: "").jsonObject
                        }
                    }.getOrNull() ?: return@forEach
                    // The server can also turn batch mode off with a false supported flag.
                    if (fetched["supported"]?.jsonPrimitive?.boolean == false) {
                        titleBatches.set(false)
                        return@forEach
                    }
                    val results = fetched["results"] as? JsonArray ?: return@forEach
                    results.forEach { element ->
                        val row = element as? JsonObject ?: return@forEach
                        // idx is the row's position in unique, which is the order the titles were
                        // sent; rows with a missing, non-numeric or out-of-range idx are ignored.
                        val idx = row["idx"]?.jsonPrimitive?.contentOrNull?.toIntOrNull() ?: return@forEach
                        val item = unique.getOrNull(idx) ?: return@forEach
                        out[cacheKey(item)] = parseArt(row)
                    }
                }
                out
            }
        }

    /**
     * Cast headshots for a title from the `/api/app/credits` endpoint (`{ name, role, photo }`
     * rows). Returns an empty list when there is no cast or the lookup fails.
     */
    private suspend fun fetchCredits(item: CatalogItem): List<CreditHeadshot> = withContext(Dispatchers.IO) {
        // Built the same way as the URL in fetch, asking for at most 24 people.
        val url = StringBuilder("$baseUrl/api/app/credits?type=${typeOf(item)}&limit=24")
        val tmdbId = tmdbIdOrNull(item.tmdbId)
        if (tmdbId != null) {
            url.append("&tmdbId=").append(tmdbId)
        } else {
            val parsed = TitleParser.parse(item.title)
            val cleanTitle = parsed.title.trim().ifEmpty { item.title }
            url.append("&q=").append(URLEncoder.encode(cleanTitle, "UTF-8"))
            (item.year ?: parsed.year)?.let { url.append("&year=").append(it) }
        }
        val req = Request.Builder()
            .url(url.toString())
            .header("Accept", "application/json")
            .get()
            .build()
        // Every failure ends in an empty list: a non-2xx status, a blank body, a missing people
        // array or a thrown exception.
        runCatching {
            client.newCall(req).execute().use { response ->
                if (!response.isSuccessful) return@withContext emptyList<CreditHeadshot>()
                val body = response.body?.string() ?: ""
                if (body.isBlank()) return@withContext emptyList<CreditHeadshot>()
                val root = json.parseToJsonElement(body).jsonObject
                val people = root["people"] as? JsonArray ?: return@withContext emptyList<CreditHeadshot>()
                people
                    .mapNotNull { element ->
                        val o = element as? JsonObject ?: return@mapNotNull null
                        val name = o["name"]?.jsonPrimitive?.contentOrNull?.trim()
                        // People without a non-blank name are dropped; a blank role becomes "Cast"
                        // and a blank photo becomes null.
                        if (name.isNullOrEmpty()) return@mapNotNull null
                        CreditHeadshot(
                            name = name,
                            role = o["role"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() } ?: "Cast",
                            photo = o["photo"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() },
                        )
                    }
            }
        }.getOrElse { emptyList() }
    }

    /**
     * Reads the file that persistDisk writes. A missing file is ignored, and a file that fails to
     * decode is skipped as a whole through runCatching.
     */
    private fun loadDisk(dir: File) {
        val file = diskFile(dir)
        if (!file.exists()) return
        runCatching {
            val map = json.decodeFromString(
                MapSerializer(
                    String.serializer(),
                    TitleArtSnap.serializer(),
                ),
                file.readText(),
            )
            val now = System.currentTimeMillis()
            for ((key, snap) in map.entries.reversed()) {
                // Entries keyed with id 0 are skipped.
                if (key == "tv:0" || key == "movie:0") continue
                val art = TitleArt(
                    logo = snap.logo,
                    backdrop = snap.backdrop,
                    poster = snap.poster,
                    posterClean = snap.posterClean,
                    tmdbId = tmdbIdOrNull(snap.tmdbId),
                )
                if (art.isEmpty) continue
                val incomplete = art.logo.isNullOrBlank() || art.backdrop.isNullOrBlank()
                // Entries that lack a logo or a backdrop are kept only while they are younger than
                // INCOMPLETE_TTL_MS (259,200,000 ms, three days), counted from their saved `at`
                // stamp; complete entries never expire here.
                if (incomplete && now - snap.at > INCOMPLETE_TTL_MS) continue
                // putIfAbsent because fetches may already have stored newer art while this load
                // ran. Disk entries get fresh ticks in reverse file order, so the first entry in
                // the file gets the highest tick, and they keep their original stamps.
                cache.putIfAbsent(key, art)
                accessOrder.putIfAbsent(key, clock.incrementAndGet())
                stamps.putIfAbsent(key, snap.at)
            }
            evictIfNeeded()
        }
    }

    /**
     * artFor serves an item that carries a provider logo and a TMDB-hosted image from provider
     * art, so prefetch skips those items as well as anything already cached.
     */
    internal fun needsLookup(item: CatalogItem): Boolean {
        if (!item.logoUrl.isNullOrBlank() && isTmdbImageUrl(item.imageUrl)) return false
        return !cache.containsKey(cacheKey(item))
    }

    /**
     * Blank strings become null, so the ?: fallbacks to provider art in artFor and withProviderArt
     * take effect.
     */
    private fun parseArt(obj: JsonObject): TitleArt = TitleArt(
        logo = obj["logo"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() },
        backdrop = obj["backdrop"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() },
        poster = obj["poster"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() },
        posterClean = obj["posterClean"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() },
        tmdbId = tmdbIdOrNull(obj["tmdbId"]?.jsonPrimitive?.contentOrNull),
    )

    /**
     * Writes the cache snapshot. Only one run writes at a time, and a run returns early when
     * nothing has changed since the last write.
     */
    private suspend fun persistDisk(dir: File) {
        persistMutex.withLock {
            if (!dirty.compareAndSet(true, false)) return
            dir.mkdirs()
            // Entries go most recently accessed first. Empty art and keys missing from cache are
            // skipped, and the list is cut to 3000. An entry with no stamp is saved with at = 0.
            val map = accessOrder.entries
                .sortedByDescending { it.value }
                .asSequence()
                .mapNotNull { (key, _) ->
                    cache[key]?.takeIf { !it.isEmpty }?.let { art ->
                        key to TitleArtSnap(
                            logo = art.logo,
                            backdrop = art.backdrop,
                            poster = art.poster,
                            posterClean = art.posterClean,
                            tmdbId = art.tmdbId,
                            at = stamps[key] ?: 0L,
                        )
                    }
                }
                .take(MAX_DISK_ENTRIES)
                .toMap()
            val text = json.encodeToString(
                MapSerializer(
                    String.serializer(),
                    TitleArtSnap.serializer(),
                ),
                map,
            )
            val out = diskFile(dir)
            val tmp = File(dir, "tmdb-art.json.tmp")
            // The snapshot is written to a temporary file and then renamed, so when the rename
            // succeeds an interrupted write leaves the previous file intact.
            tmp.writeText(text)
            if (!tmp.renameTo(out)) {
                // renameTo can fail on some filesystems; fall back to copying.
                runCatching {
                    out.outputStream().use { output ->
                        tmp.inputStream().use { input -> input.copyTo(output) }
                    }
                }
                // The temporary file is removed after the copy attempt, whether or not the copy
                // worked.
                tmp.delete()
            }
        }
    }

    /**
     * Also stores the art under "type:id" when the response names an id, taken from the parsed art
     * or else from the raw tmdbId field; an existing entry under that key is not overwritten.
     */
    private fun rememberById(item: CatalogItem, root: JsonObject, art: TitleArt) {
        val id = art.tmdbId ?: tmdbIdOrNull((root["tmdbId"] as? JsonPrimitive)?.contentOrNull) ?: return
        val key = "${typeOf(item)}:$id"
        if (!cache.containsKey(key)) putCache(key, art)
    }

    /**
     * Splits a list into chunks of at most 40 items. The encoded titleWire lengths in a chunk,
     * each plus 3 for the encoded "|" separator, stay within 6000.
     */
    internal fun titleChunks(items: List<CatalogItem>): List<List<CatalogItem>> {
        val out = mutableListOf<List<CatalogItem>>()
        var current = mutableListOf<CatalogItem>()
        var len = 0
        for (item in items) {
            val entryLen = URLEncoder.encode(titleWire(item), "UTF-8").length + 3
            // Example: items that encode to 197 characters cost 200 each, so 30 of them fill 6000
            // and the 31st starts a new chunk. An item too long on its own still gets its own
            // chunk, because the check only splits a chunk that is not empty.
            if (current.isNotEmpty() && (current.size >= BATCH_SIZE || len + entryLen > MAX_QUERY_LENGTH)) {
                out.add(current)
                current = mutableListOf()
                len = 0
            }
            current.add(item)
            len += entryLen
        }
        if (current.isNotEmpty()) out.add(current)
        return out
    }

    /**
     * Example: a movie "Heat" from 1995 becomes "movie:1995:Heat"; with no year from the item or
     * the parser it becomes "movie::Heat".
     */
    private fun titleWire(item: CatalogItem): String {
        val parsed = TitleParser.parse(item.title)
        val t = parsed.title.trim().ifEmpty { item.title }
        val y = (item.year ?: parsed.year)?.toString() ?: ""
        return "${typeOf(item)}:$y:$t"
    }

    /**
     * Every kind other than SERIES, LIVE included, is sent as "movie".
     */
    private fun typeOf(item: CatalogItem) = if (item.kind == CatalogKind.SERIES) "tv" else "movie"

    /**
     * Fills each missing field of the looked-up art from the item's own non-blank provider fields;
     * posterClean has no provider field to fall back on.
     */
    private fun withProviderArt(item: CatalogItem, art: TitleArt): TitleArt =
        TitleArt(
            logo = art.logo ?: item.logoUrl?.takeIf { it.isNotBlank() },
            backdrop = art.backdrop ?: item.backdrop?.takeIf { it.isNotBlank() },
            poster = art.poster ?: item.imageUrl?.takeIf { it.isNotBlank() },
            posterClean = art.posterClean,
            tmdbId = art.tmdbId ?: tmdbIdOrNull(item.tmdbId),
        )

    /** Resolve full art for a title. Falls back to provider art when web is unavailable. */
    suspend fun artFor(item: CatalogItem, refreshIncomplete: Boolean = false): TitleArt {
        // Live channels are never looked up.
        if (item.kind == CatalogKind.LIVE) return TitleArt.empty
        val providerLogo = item.logoUrl?.takeIf { it.isNotBlank() }
        val providerBackdrop = item.backdrop?.takeIf { it.isNotBlank() }
        val providerPoster = item.imageUrl?.takeIf { it.isNotBlank() }
        // Rows with both a provider logo and a TMDB poster need no per-title lookup.
        if (providerLogo != null && providerPoster != null && isTmdbImageUrl(providerPoster)) {
            return TitleArt(logo = providerLogo, backdrop = providerBackdrop, poster = providerPoster)
        }
        val key = cacheKey(item)
        var bypassCache = false
        // A cached hit is returned at once unless the caller asks to refresh an incomplete entry.
        // In that case an entry with no backdrop skips the cache, but only the first time for that
        // key.
        cache[key]?.let { cached ->
            bypassCache = refreshIncomplete && cached.backdrop.isNullOrBlank() &&
                retriedIncomplete.add(key)
            if (!bypassCache) return cached
        }
        // Coalesce concurrent lookups for the same key.
        val deferred = CompletableDeferred<TitleArt>()
        // The first caller registers its deferred and does the work; any caller that arrives while
        // it runs awaits that same result.
        val existing = inflight.putIfAbsent(key, deferred)
        if (existing != null) return existing.await()
        try {
            // At most three lookups hold a permit at once; the others wait here.
            fetchLimiter.withPermit {
                // Another caller may have filled the cache while this one waited for a permit, so
                // the cache is checked again unless this is a forced refresh.
                val recheck = if (bypassCache) null else cache[key]
                if (recheck != null) {
                    deferred.complete(recheck)
                } else {
                    val fetched = fetch(item)
                    // The fallback is not cached, so the next call tries the network again; a
                    // forced refresh falls back to the old cached entry when one exists.
                    if (fetched == null) {
                        // Web lookup unavailable — use whatever the provider gave us.
                        deferred.complete(
                            cache[key] ?: TitleArt(
                                logo = providerLogo,
                                backdrop = providerBackdrop,
                                poster = providerPoster,
                            ),
                        )
                    } else {
                        // Web art wins field by field, and the provider's fields fill whatever the
                        // web lookup left null.
                        val merged = TitleArt(
                            logo = fetched.logo ?: providerLogo,
                            backdrop = fetched.backdrop ?: providerBackdrop,
                            poster = fetched.poster ?: providerPoster,
                            posterClean = fetched.posterClean,
                            tmdbId = fetched.tmdbId ?: tmdbIdOrNull(item.tmdbId),
                        )
                        putCache(key, merged)
                        deferred.complete(merged)
                    }
                }
            }
        } catch (e: Exception) {
            // Waiting callers get empty art instead of waiting on a deferred that never completes;
            // a cancelled caller stops.
            deferred.complete(TitleArt.empty)
            if (e is CancellationException) throw e
        } finally {
            // The two-argument remove drops the entry only if it still maps to this caller's
            // deferred.
            inflight.remove(key, deferred)
        }
        return deferred.await()
    }

    /** Real cast headshots for a title, fetched lazily and cached. */
    suspend fun creditsFor(item: CatalogItem): List<CreditHeadshot> {
        if (item.kind == CatalogKind.LIVE) return emptyList()
        val key = cacheKey(item)
        // The read without the lock serves hits cheaply, and the second read under the lock
        // catches results stored by a caller that held the lock first. One mutex covers all
        // titles, so credit fetches run one at a time across the instance.
        creditsCache[key]?.let { return it }
        creditsMutex.withLock {
            creditsCache[key]?.let { return it }
            val fetched = fetchCredits(item)
            creditsCache[key] = fetched
            return fetched
        }
    }

    /** Apply resolved art to a catalog item. */
    fun enrich(item: CatalogItem, art: TitleArt): CatalogItem {
        if (art.isEmpty) return item
        // Keep any existing TMDB image (provider or already-enriched); only replace
        // non-TMDB art.
        val image = when {
            // A TMDB-hosted art poster replaces a non-TMDB item image, but an item image already
            // on TMDB is kept. Otherwise a non-TMDB art poster replaces a non-TMDB item image, and
            // with no art poster the item image stays.
            !art.poster.isNullOrBlank() && isTmdbImageUrl(art.poster) -> {
                if (isTmdbImageUrl(item.imageUrl)) item.imageUrl else art.poster
            }
            isTmdbImageUrl(item.imageUrl) -> item.imageUrl
            !art.poster.isNullOrBlank() -> art.poster
            else -> item.imageUrl
        }
        // Backdrop and logo from the art win when they are non-blank; otherwise the item keeps its
        // own.
        return item.copy(
            imageUrl = image,
            backdrop = art.backdrop?.takeIf { it.isNotBlank() } ?: item.backdrop,
            logoUrl = art.logo?.takeIf { it.isNotBlank() } ?: item.logoUrl,
        )
    }

    /** Just the transparent title wordmark, or null when the title has no logo. */
    suspend fun logoFor(item: CatalogItem): String? = artFor(item).logo

    /**
     * Cached art for a title without starting a fetch; null when art has not been resolved
     * yet. Live TV always gets empty art.
     */
    fun peek(item: CatalogItem): TitleArt? {
        if (item.kind == CatalogKind.LIVE) return TitleArt.empty
        val key = cacheKey(item)
        val hit = cache[key] ?: return null
        // A peek counts as an access, so peeked titles are evicted later and come first in the
        // disk file.
        accessOrder[key] = clock.incrementAndGet()
        return hit
    }

    /** Prefetch art for visible rows, looking up at most [limit] titles per call. */
    suspend fun prefetch(items: List<CatalogItem>, limit: Int = 72) = coroutineScope {
        val seen = HashSet<String>()
        // seen.add rejects repeated keys. Because seen also counts keys that need no lookup, only
        // titles among the first limit distinct keys are considered.
        val work = items
            .filter { item ->
                seen.add(cacheKey(item)) &&
                    item.kind != CatalogKind.LIVE &&
                    needsLookup(item) &&
                    seen.size <= limit
            }
            .take(limit)
        if (work.isEmpty()) return@coroutineScope

        // Batch path: titles are grouped by kind and raw title, split by titleChunks, and each
        // chunk is sent through fetchTitleBatch. getOrThrow turns any failed chunk into the
        // fallback below.
        if (titleBatches.get()) {
            val byKey = mutableMapOf<String, CatalogItem>()
            for (item in work) byKey[cacheKey(item)] = item
            val byKeyArt = mutableMapOf<String, TitleArt>()
            try {
                for (group in work.groupBy { "${it.kind.name}:${it.title}" }.values) {
                    for (chunk in titleChunks(group)) {
                        fetchTitleBatch(chunk).getOrThrow().forEach { (key, art) -> byKeyArt[key] = art }
                    }
                }
                // Rows that came back with an id but empty art get a second, single-title lookup
                // through fetchBatch, and its non-empty results replace them.
                val idItems = byKeyArt.entries
                    .filter { (_, art) -> tmdbIdOrNull(art.tmdbId) != null && art.isEmpty }
                    .mapNotNull { (key, _) -> byKey[key] }
                if (idItems.isNotEmpty()) {
                    fetchBatch(idItems).forEach { (key, art) ->
                        if (!art.isEmpty) byKeyArt[key] = art
                    }
                }
                // Only non-empty art is cached, so titles the batch could not resolve are looked
                // up again on a later prefetch.
                for ((key, art) in byKeyArt) {
                    if (!art.isEmpty) putCache(key, art)
                }
                return@coroutineScope
            } catch (_: Exception) {
                // fall through to per-item lookups
            }
        }
        // Fallback: titles go through artFor fifteen at a time, and each group finishes before the
        // next starts. Within a group the semaphore still allows three fetches at once, and a
        // failure is swallowed per item.
        for (batch in work.chunked(15)) {
            coroutineScope {
                batch.forEach { item ->
                    launch { runCatching { artFor(item) } }
                }
            }
        }
    }

    /**
     * The one write path for art: it stores the art with a fresh access tick and a wall-clock
     * stamp, trims the cache, marks it dirty and may start a persist.
     */
    private fun putCache(key: String, art: TitleArt) {
        if (art.isEmpty) return
        val now = System.currentTimeMillis()
        cache[key] = art
        accessOrder[key] = clock.incrementAndGet()
        stamps[key] = now
        evictIfNeeded()
        dirty.set(true)
        val dir = cacheDir ?: return
        // Throttle: write at most once per 3s; dirty+cache keep the latest state for the
        // next persist.
        if (now - lastPersistAt.get() < 3_000) return
        // Example: puts at 0 s and 1 s launch one persist at 0 s; the change from 1 s is written
        // only when a put at 3 s or later launches the next persist.
        lastPersistAt.set(now)
        ioScope.launch {
            runCatching { persistDisk(dir) }
        }
    }

    /**
     * The cache lives as long as this instance and is shared by concurrent batches, which is why
     * it is a concurrent map.
     */

    /**
     * Requests art only for items that have a usable TMDB id and whose type:id key is not cached
     * yet, then maps each response key back to its item key. A non-2xx status, a blank body, a
     * parse error or any other failure gives an empty map instead of an exception.
     */
    suspend fun fetchIdBatch(items: List<CatalogItem>): Map<String, TitleArt> = withContext(Dispatchers.IO) {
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
    internal suspend fun prefetchByTitle(items: List<CatalogItem>): Result<Unit> = withContext(Dispatchers.IO) {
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
                    fetchIdBatch(chunk).forEach { (key, art) -> out[key] = art }
                }
            }
            val byTitle = pending.chunkByTitleBatch().map { chunk ->
                async { prefetchByTitle(chunk) }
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

    /** Runs one id chunk through fetchIdBatch and adds the art it returns to [results]. */
    internal suspend fun prefetchById(items: List<CatalogItem>, results: MutableMap<String, TitleArt>) =
        fetchIdBatch(items).forEach { (key, art) -> results[key] = art }

    /**
     * One item after the batches: cached art, else a full artFor lookup unless title batching is
     * on and the title batch left the item unresolved; a skipped item gets no entry in [results].
     */
    internal suspend fun prefetchOne(item: CatalogItem, results: MutableMap<String, TitleArt>) {
        val art = cache[cacheKey(item)]
            ?: if (titleBatches.get() && needsLookup(item)) null
            else runCatching { artFor(item) }.getOrDefault(TitleArt.empty)
        if (art != null) results[item.key] = art
    }

    /** Items with a usable TMDB id, in chunks of BATCH_SIZE for the ids endpoint. */
    private fun List<CatalogItem>.chunkByIdBatch(): List<List<CatalogItem>> =
        filter { tmdbIdOrNull(it.tmdbId) != null }.chunked(BATCH_SIZE)

    /** Items without an id that still need art, split by titleChunks; none once title batching is off. */
    private fun List<CatalogItem>.chunkByTitleBatch(): List<List<CatalogItem>> =
        if (titleBatches.get()) titleChunks(filter { tmdbIdOrNull(it.tmdbId) == null && needsLookup(it) }) else emptyList()
}
