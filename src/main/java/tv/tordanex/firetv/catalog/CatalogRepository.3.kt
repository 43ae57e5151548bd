/*
 * Keeps a provider catalog in memory: category lists per kind, item lists per kind and category
 * pair, and lowercase titles per item key. Item fetches share a four-permit semaphore and write
 * into these concurrent maps, category lists load under one mutex, and home shelves are rebuilt
 * under another on the default dispatcher and published through a state flow. A client must be set
 * first, because without one fetches return null or do nothing. Cache files are read leniently, so
 * any read failure counts as having no cache.
 */
package tv.tordanex.firetv.catalog

import android.content.Context
import java.io.File
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.SpotlightClient
import tv.tordanex.firetv.core.XtreamCategory
import tv.tordanex.firetv.core.XtreamClient

class CatalogRepository(private val context: Context) {
    data class Scope(val profileId: String = "", val providerId: String = "")

    private val json = Json {
        ignoreUnknownKeys = true
    }

    private var client: XtreamClient? = null
    private val mutex = Mutex()

    private val categories = ConcurrentHashMap<CatalogKind, List<XtreamCategory>>()
    private val loaded = ConcurrentHashMap<Pair<CatalogKind, String>, List<CatalogItem>>()
    private val titleLower = ConcurrentHashMap<String, String>()
    private val loadingCats = ConcurrentHashMap.newKeySet<Pair<CatalogKind, String>>()
    /**
     * Keys whose cached list is incomplete; fetchCategory refetches them even without force, and
     * the see-all maps leave them out.
     */
    private val partialLoaded = ConcurrentHashMap.newKeySet<Pair<CatalogKind, String>>()
    private val scope = AtomicReference(Scope())
    @Volatile private var homeRebuildPending = false

    /**
     * At most four item requests from fetchCategory reach the provider at the same time.
     */
    private val network = Semaphore(4)
    /** Serializes [rebuildHomeNow]. */
    private val buildMutex = Mutex()

    /**
     * Set to true whenever fetchCategory stores a new list.
     */
    private val libraryDirty = AtomicBoolean(false)

    private val _homeShelves = MutableStateFlow<List<BrowseShelf>>(emptyList())

    /**
     * Lazy, so the client is built only on first use.
     */
    private val spotlightClient: SpotlightClient by lazy { SpotlightClient(context) }

    private fun legacyFile(): File = cacheFile("")
    private fun homeFile(): File = cacheFile("-home")
    private fun libraryFile(): File = cacheFile("-library")

    /**
     * A missing file, a decode error or an out-of-memory read all return null. Callers cannot tell
     * these apart from having no cache.
     */
    private inline fun <reified T> readJson(file: File): T? {
        if (!file.exists()) return null
        return try {
            file.inputStream().buffered(65_536).use { json.decodeFromStream<T>(it) }
        } catch (_: Exception) {
            null
        } catch (_: OutOfMemoryError) {
            null
        }
    }

    /**
     * Returns a new map from category id to items for fully loaded LIVE categories, so later
     * writes to loaded do not change it.
     */
    private fun liveHubSeeAllItemsByCat(): Map<String, List<CatalogItem>> {
        val map = HashMap<String, List<CatalogItem>>()
        loaded.forEach { (key, value) ->
            if (key.first == CatalogKind.LIVE && key !in partialLoaded) map[key.second] = value
        }
        return map
    }

    private fun moviesHubSeeAllItemsByCat(): Map<String, List<CatalogItem>> {
        val map = HashMap<String, List<CatalogItem>>()
        loaded.forEach { (key, value) ->
            if (key.first == CatalogKind.MOVIES && key !in partialLoaded) map[key.second] = value
        }
        return map
    }

    private fun rememberTitles(items: List<CatalogItem>) {
        // putIfAbsent keeps the first title stored for a key, and Locale.ROOT makes the result
        // independent of the device language.
        items.forEach { item -> titleLower.putIfAbsent(item.key, item.title.lowercase(Locale.ROOT)) }
    }

    /** Fetches one category from the provider; on failure or an empty result the
     *  previously loaded list is kept and returned. */
    suspend fun fetchCategory(
        kind: CatalogKind,
        categoryId: String,
        force: Boolean = false,
    ): List<CatalogItem>? {
        val key = Pair(kind, categoryId)
        // The cached list is returned only when force is off and the key is not marked partial.
        if (!force && key !in partialLoaded) loaded[key]?.let { return it }
        val client = this.client ?: return null
        loadingCats.add(key)
        return try {
            val items = network.withPermit { client.items(kind, categoryId) }
            // With 40 items cached and an empty reply, the 40 stay. With nothing cached, the empty
            // list is stored, so later unforced calls return it without a request.
            if (items.isNotEmpty() || loaded[key] == null) {
                loaded[key] = items
                rememberTitles(items)
                partialLoaded.remove(key)
                libraryDirty.set(true)
            }
            loaded[key]
        } catch (e: Exception) {
            // Cancellation must propagate, so it is not swallowed like other failures.
            if (e is CancellationException) throw e
            loaded[key]
        } finally {
            // This runs in finally so that failed or cancelled fetches still clear the in-flight
            // mark.
            loadingCats.remove(key)
        }
    }

    fun folderNameFor(item: CatalogItem): String? {
        // Returns null for a null or blank id, when categories for the kind are not loaded yet, or
        // when the id is not among them.
        val catId = item.categoryId?.takeIf { it.isNotBlank() } ?: return null
        return categories[item.kind]?.firstOrNull { it.id == catId }?.name
    }

    /** Loads the category lists of [kind], or of all kinds when it is null. */
    private suspend fun loadCategoryLists(kind: CatalogKind? = null, force: Boolean = false) {
        val client = this.client ?: return
        val kinds = if (kind != null) listOf(kind)
        else listOf(CatalogKind.MOVIES, CatalogKind.SERIES, CatalogKind.LIVE)
        // Holding the lock means a second caller sees lists that are already stored and skips them
        // unless force is set. Kinds load in parallel, and a failure in one propagates through
        // awaitAll, while kinds already stored are kept.
        mutex.withLock {
            coroutineScope {
                kinds.map { k ->
                    async {
                        if (force || categories[k] == null) {
                            categories[k] = client.categories(k)
                        }
                    }
                }.awaitAll()
            }
        }
    }

    private fun onScopeChanged() {
        if (client == null) return
        requestHomeRebuild()
        // The library is ensured only once home shelves have been published.
        if (_homeShelves.value.isNotEmpty()) {
            ensureLibrary()
        }
    }

    private suspend fun rebuildHomeNow() {
        // The lock makes builds run one at a time, so the last build to finish sets the published
        // shelves.
        buildMutex.withLock {
            withContext(Dispatchers.Default) {
                _homeShelves.value = buildHomeShelves()
            }
        }
    }

}

data class CatalogCounts(val liveCats: Int, val movies: Int, val series: Int)

/**
 * Because counts is nullable, a result can carry both warm flags even when no counts are
 * available.
 */
data class CatalogWarmupResult(
    val counts: CatalogCounts?,
    val homeWarm: Boolean,
    val searchIndexWarm: Boolean,
)
