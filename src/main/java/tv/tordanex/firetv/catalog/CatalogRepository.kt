/*
 * Holds the catalog state for one bound line: category lists, pages of loaded items keyed by kind
 * plus a string key, and the observable feeds the UI reads through read-only StateFlows backed by
 * private mutable ones. Two loops started in init drain conflated channels, one rebuilding Home
 * and one writing snapshots, so a burst of requests collapses into few runs. Cache file names
 * depend on the bound line id and the adult setting, so no cache path exists until a line id is
 * set.
 *
 * Crawls catalogue categories for movies, series and live kinds and keeps loaded items in a
 * concurrent map keyed by kind and category id. Each crawl first loads the category lists, then
 * picks which categories still need fetching, putting fresh folders first, and fetches them under
 * a semaphore. It publishes progress through a state flow as it goes. A crawl stops early once
 * generation no longer matches its gen. After a crawl, crawledAt may be restamped, the home is
 * rebuilt and a save is scheduled.
 *
 * Keeps a provider catalog in memory: category lists per kind, item lists per kind and category
 * pair, and lowercase titles per item key. Item fetches share a four-permit semaphore and write
 * into these concurrent maps, category lists load under one mutex, and home shelves are rebuilt
 * under another on the default dispatcher and published through a state flow. A client must be set
 * first, because without one fetches return null or do nothing. Cache files are read leniently, so
 * any read failure counts as having no cache.
 *
 * Holds the catalog state for one bound credential: categories per kind, loaded items per
 * category, and the state flows behind the home shelves, hero, hub feeds and spotlight. bind must
 * run before anything reads contentRegion, because bind is the only place that sets it. bind also
 * cancels pending jobs, clears every map and flow, and bumps the generation counter.
 * applyEnrichedArt sends transformed items to every visible surface at once. It also rewrites the
 * loaded categories, flags the library as dirty and schedules a save, while allLoaded and
 * availableBrands only read the categories and loaded maps.
 *
 * Keeps loaded catalog items in a shared map and publishes setup state through state flows that
 * any reader can observe. bootstrapHome runs a staged load on the IO dispatcher. It fetches the
 * category lists first, then loads a small showcase set of categories in parallel, then loads a
 * larger remainder in parallel, updating progress and message at each stage. A generation counter
 * is read at the start and compared at the end, so follow-up work runs only if that counter has
 * not moved. Failures are reported through the error flow, not thrown to the caller.
 *
 * Holds the catalog's per-kind category lists and per-category item lists in concurrent maps, and
 * exposes derived UI state (home shelves, hub feeds, setup and indexing progress, errors) as
 * read-only StateFlows backed by private mutable ones. Category lists are filtered by the adult
 * flag and by region before the UI sees them. Item lists land in `loaded`, while `loadingCats`
 * marks the fetches still in flight. The browse rail and the hub see-all lists read these maps. A
 * background library crawl runs on a private IO scope, and only one crawl runs at a time.
 * contentRegion and contentFilter are set by bind (the session may also set them directly), and
 * categoryList, brandFor, browseRail and the see-all methods read them.
 *
 * Streams a brand's catalog items from a per-category cache, which is filled first with the kind's
 * categories and then category by category on the IO dispatcher. Each emission merges whatever the
 * cache holds for the brand's first eight categories.
 *
 * Builds the item lists for browse screens and the popular list from an in-memory cache of fetched
 * category contents. observeBrowse picks a branch by category id: the "@" ids filter the lists
 * passed in or build slices from the cache, and plain ids read one category. The cache-backed
 * branches emit what is already cached first, then fetch categories one by one and emit again
 * whenever the cache changes. A save is scheduled after each run.
 *
 * Holds the catalog library: category lists per kind, loaded folder contents keyed by kind and
 * category id, and the home, hero, hub and spotlight data published through state flows.
 * refreshLibrary clears this state before calling bootstrapHome, while restoreHomeCache fills the
 * flows from a JSON snapshot on disk and reports whether that snapshot is fresh, stale or absent.
 * Home rebuilds are asked for through a conflated channel, so many requests collapse into one
 * pending signal. The content setters call onScopeChanged only when a value really changes. A
 * generation counter lets late background work tell that the library was replaced.
 */
package tv.tordanex.firetv.catalog

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.IptvCredential
import tv.tordanex.firetv.core.SpotlightClient
import tv.tordanex.firetv.core.SpotlightData
import tv.tordanex.firetv.core.XtreamCategory
import tv.tordanex.firetv.core.XtreamClient
import tv.tordanex.firetv.library.LibraryStore

/**
 * cacheRoot is the base directory for the catalog cache folder and for the spotlight client's
 * storage; lowRam halves the library cap.
 *
 * Single source of item/category truth, shared by all consumers.
 *
 * A [generation] guard makes sign-in / reload safe against in-flight work from a
 * previous account.
 */
@OptIn(ExperimentalSerializationApi::class)
class CatalogRepository(private val cacheRoot: File, isLowRamDevice: Boolean) {
    private val lowRam = isLowRamDevice

    /**
     * ignoreUnknownKeys lets JSON with extra fields decode instead of failing.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val mutex = Mutex()
    data class Scope(val profileId: String = "", val providerId: String = "")

    // ── One‑line state (set by bind()) ───────────────────────────────────
    /**
     * Null until bind receives a credential, and set back to null when bind receives none.
     * While this is null, ensureLibrary returns without starting a crawl.
     */
    private var client: XtreamClient? = null
    var lineId: String? = null
        private set
    /**
     * Its code picks the spotlight lists to fetch and is passed into hub feed building.
     */
    internal var contentRegion: ContentRegion = ContentRegion.US
    internal var showAdult: Boolean = false

    internal var showAllCountries: Boolean = false

    internal var contentFilter: ContentFilterDto? = null
    var isCustomLine: Boolean = false

    /** Categories per kind. */
    val categories = ConcurrentHashMap<CatalogKind, List<XtreamCategory>>()
    /** Loaded items per (kind, category id). */
    val loaded = ConcurrentHashMap<Pair<CatalogKind, String>, List<CatalogItem>>()

    internal val titleLower = ConcurrentHashMap<String, String>()
    /**
     * Concurrent set of (kind, categoryId) keys whose fetch is in progress; browseRail reads it to
     * set each entry's loading flag.
     */
    private val loadingCats = ConcurrentHashMap.newKeySet<Pair<CatalogKind, String>>()
    /**
     * Keys whose cached list is incomplete; fetchCategory refetches them even without force, and
     * the see-all maps leave them out.
     */
    internal val partialLoaded = ConcurrentHashMap.newKeySet<Pair<CatalogKind, String>>()
    private val scope = AtomicReference(Scope())
    @Volatile private var homeRebuildPending = false

    /** Caps the number of parallel page fetches. */
    internal val network = Semaphore(4)

    /** Bind generation, bumped on every [bind]. */
    internal val generation = AtomicInteger()

    /**
     * With a SupervisorJob, a child that fails does not cancel the scope or the other loops
     * running in it.
     */
    private val work = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /** Serializes [rebuildHomeNow]. */
    private val buildMutex = Mutex()
    /**
     * CONFLATED keeps at most one pending request: any number of sends while a run is in progress
     * leave a single queued signal.
     */
    private val rebuildRequests = Channel<Unit>(Channel.CONFLATED)
    private val saveRequests = Channel<Unit>(Channel.CONFLATED)
    /**
     * Set to true whenever fetchCategory stores a new list.
     * Set when applyEnrichedArt rewrites a loaded category and cleared by bind.
     */
    private val libraryDirty = AtomicBoolean(false)
    /**
     * Set by trim when folders were dropped and cleared again by refreshLibrary.
     */
    @Volatile
    internal var trimmed: Boolean = false
    /**
     * Reset to 0 by refreshLibrary and restored from the snapshot's crawledAt.
     */
    @Volatile internal var crawledAt: Long = 0L

    /** Cap for remembered library items: a third of the heap at about 500 bytes per item,
     *  clamped to 40k–250k and halved (at least 25k) on low-RAM devices. */
    internal val libraryCap: Int = ((Runtime.getRuntime().maxMemory() / 3 / 500).toInt().coerceIn(40_000, 250_000)).let { v ->
        if (lowRam) (v / 2).coerceAtLeast(25_000) else v
    }
    private var indexJob: Job? = null
    private var spotlightJob: Job? = null
    @Volatile var libraryRestore: Job? = null
    @Volatile private var lastLibraryWriteAt = 0L

    init {
        work.launch {
            // Each receive suspends until a request arrives. runCatching keeps a failing rebuild
            // from ending the loop, and the 1.5 s pause means five requests sent during one
            // rebuild cause only one more rebuild.
            for (unused in rebuildRequests) {
                runCatching { rebuildHomeNow() }
                delay(1_500)
            }
        }
        // Debounced snapshot writes.
        work.launch(Dispatchers.IO) {
            // A request that arrives during the 4 s wait stays in the conflated slot, so a burst
            // at t=0 writes at about 4 s and once more at about 8 s.
            for (unused in saveRequests) {
                delay(4_000)
                runCatching { writeSnapshots() }
            }
        }
    }

    // ── Observable state ──────────────────
    internal val _homeShelves = MutableStateFlow<List<HomeShelf>>(emptyList())

    internal val _hero = MutableStateFlow<List<CatalogItem>>(emptyList())

    internal val _moviesHubFeed = MutableStateFlow(MoviesHubFeed.Empty)

    internal val _seriesHubFeed = MutableStateFlow(SeriesHubFeed.Empty)

    internal val _liveHubFeed = MutableStateFlow(LiveHubFeed.Empty)

    internal val _spotlightCandidates = MutableStateFlow<List<SpotlightCandidate>>(emptyList())
    var spotlightData: SpotlightData = SpotlightData.Empty
    /** Seeds for the "similar to" spotlight lists; at most five distinct, trimmed entries. */
    private var spotlightSimilarSeeds: List<String> = emptyList()
    /**
     * The client is created on first access only, so a repository that never uses spotlight never
     * builds one.
     */
    private val spotlightClient by lazy { SpotlightClient(cacheRoot) }
    private val _indexing = MutableStateFlow(false)
    val _setupProgress = MutableStateFlow(0f)
    val _setupMessage = MutableStateFlow<String?>(null)
    private val _needsSetup = MutableStateFlow(false)
    private val _error = MutableStateFlow<String?>(null)
    private val _categoriesReady = MutableStateFlow(false)
    private val _indexProgress = MutableStateFlow<IndexProgress?>(null)
    private val _showcaseReady = MutableStateFlow(false)

    val homeShelves = _homeShelves.asStateFlow()
    val heroItems = _hero.asStateFlow()
    val moviesHubFeed = _moviesHubFeed.asStateFlow()
    val seriesHubFeed = _seriesHubFeed.asStateFlow()
    val liveHubFeed = _liveHubFeed.asStateFlow()
    val spotlightCandidates = _spotlightCandidates.asStateFlow()
    val indexing = _indexing.asStateFlow()
    val setupProgress = _setupProgress.asStateFlow()
    val setupMessage = _setupMessage.asStateFlow()
    val needsSetup = _needsSetup.asStateFlow()
    val error = _error.asStateFlow()
    val categoriesReady = _categoriesReady.asStateFlow()
    val indexProgress = _indexProgress.asStateFlow()
    val showcaseReady = _showcaseReady.asStateFlow()

    @Volatile internal var builtDayKey: String = ""
    @Volatile internal var lastBuildMs = 0L

    private fun legacyFile(): File? = cacheFile("")
    private fun homeFile(): File? = cacheFile("-home")
    private fun libraryFile(): File? = cacheFile("-library")

    /**
     * Returns null until a line id is set. Otherwise it ensures the catalog folder exists and
     * names the file from the line's stable hash, "a" or "s" for the adult setting, then the tag:
     * tag "home" with adult shown gives "<hash>-ahome.json". Adult and non-adult views therefore
     * never share a cache file.
     */
    private fun cacheFile(tag: String): File? {
        val id = lineId ?: return null
        val dir = File(cacheRoot, "catalog").apply { mkdirs() }
        val adultTag = if (showAdult) "a" else "s"
        return File(dir, "${LibraryStore.stableHash(id)}-$adultTag$tag.json")
    }

    /** Deletes this line's Home, library and legacy cache files. */
    private fun clearHomeCache() {
        // Deletion is best effort, and any Throwable is swallowed so clearing never throws to the
        // caller.
        try {
            homeFile()?.delete()
            libraryFile()?.delete()
            legacyFile()?.delete()
        } catch (t: Throwable) {
        }
    }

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
                buildHomeShelves()
            }
        }
    }


    private suspend fun crawlLibrary(gen: Int, priorityKind: CatalogKind?, refreshEverything: Boolean) {
        try {
            // Waits for any running libraryRestore job, so crawledAt and loaded are read only
            // after it ends.
            libraryRestore?.join()

            val now = System.currentTimeMillis()
            // A crawledAt of zero means no timestamp yet, so the crawl counts as upgrading. The
            // TTL is then never treated as expired, and a refresh never takes the frenchFirst
            // path.
            val upgrading = crawledAt == 0L
            val ttlExpired = !upgrading && now - crawledAt > PLAYLIST_TTL_MS
            val frenchFirst = refreshEverything && !ttlExpired && !upgrading
            val freshCrawl = ttlExpired || frenchFirst || upgrading

            // A failed category list load does not stop the crawl.
            runCatching { loadCategoryLists(force = freshCrawl) }
            _categoriesReady.value = true

            val crawlOrder = buildList {
                if (priorityKind != null) add(priorityKind)
                for (k in listOf(CatalogKind.MOVIES, CatalogKind.SERIES, CatalogKind.LIVE)) {
                    if (k != priorityKind) add(k)
                }
            }
            // Keys follow crawlOrder. With priorityKind SERIES the order is SERIES, MOVIES, LIVE.
            val keys = crawlOrder.flatMap { k -> categoryList(k).map { k to it.id } }
            val coloringById = crawlOrder.associateWith { k -> categoryList(k).associateBy { it.id } }
            // Crawl what is missing, only partly loaded, expired, or a fresh folder on a refresh.
            val pending = keys.filter { (kind, categoryId) ->
                ttlExpired || !loaded.containsKey(kind to categoryId) || partialLoaded.contains(kind to categoryId) ||
                    (frenchFirst && coloringById[kind]?.get(categoryId)?.let(::isFreshCategory) == true)
            }.sortedBy { (kind, categoryId) ->
                val cat = coloringById[kind]?.get(categoryId)
                // sortedBy is stable, so fresh folders come first and each group keeps its crawl
                // order.
                if (cat != null && isFreshCategory(cat)) 0 else 1
            }

            val totalCategories = keys.size
            // Categories that need no fetch count as done already. With 40 keys and 10 pending,
            // the count starts at 30.
            val completed = AtomicInteger(totalCategories - pending.size)
            var lastProgressAt = 0L
            // While the crawl runs, updates are throttled to one every 900 ms unless forced.
            fun publishProgress(finished: Boolean, force: Boolean = false) {
                val nowMs = System.currentTimeMillis()
                if (!force && finished && nowMs - lastProgressAt < 900) return
                lastProgressAt = nowMs
                _indexProgress.value = IndexProgress(
                    done = completed.get(),
                    total = totalCategories,
                    titles = loaded.values.sumOf { it.size },
                    running = finished,
                )
            }

            // With nothing pending and neither upgrading nor frenchFirst, the crawl only publishes
            // progress and returns, with no rebuild or save.
            if (pending.isEmpty()) {
                // Upgrading off a pre-timestamp index: restamp the already
                // fetched catalogue so the next TTL window counts from now.
                if (upgrading && totalCategories > 0) crawledAt = now
                publishProgress(finished = false, force = true)
                if (!upgrading && !frenchFirst) return
                rebuildHomeNow()
                scheduleSave()
                return
            }
            // While categories are being fetched, progress is published with isFinished true. The
            // closing publish passes false.
            publishProgress(finished = true, force = true)

            // Only a first crawl runs categories in parallel.
            val semaphore = Semaphore(if (!upgrading) 1 else if (lowRam) 2 else 3)
            val failed = AtomicInteger(0)
            coroutineScope {
                for ((kind, categoryId) in pending) {
                    launch {
                        semaphore.withPermit {
                            // A category skipped here is not counted in completed.
                            if (gen != generation.get()) return@withPermit
                            val cat = coloringById[kind]?.get(categoryId)
                            val force = ttlExpired || (frenchFirst && cat != null && isFreshCategory(cat))
                            try {
                                ensureCategory(kind, categoryId, force)
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                failed.incrementAndGet()
                            }
                            completed.incrementAndGet()
                            publishProgress(finished = true)
                        }
                    }
                }
            }
            if (gen != generation.get()) return

            // A refresh of fresh folders, or a crawl where more than a quarter
            // of the categories failed, leaves the TTL window as it was.
            if (!frenchFirst && failed.get() * 4 <= pending.size) {
                crawledAt = now
            }
            publishProgress(finished = false, force = true)
            rebuildHomeNow()
            scheduleSave()
        } catch (e: Exception) {
            // A non-cancellation error keeps the last progress with isFinished false, or publishes
            // an all-zero one if none was published.
            if (e is CancellationException) throw e
            _indexProgress.value = _indexProgress.value?.copy(running = false) ?: IndexProgress(0, 0, 0, false)
        }
    }

    // Loads the given categories of one kind concurrently.
    private suspend fun ensureCategories(kind: CatalogKind, categories: List<XtreamCategory>) = coroutineScope {
        // coroutineScope returns only after every launch ends. A failure in one child cancels the
        // others and is rethrown.
        categories.forEach { category -> launch { ensureCategory(kind, category.id) } }
    }

    /** Every loaded item of [kind], in category order. */
    fun allLoaded(kind: CatalogKind): List<CatalogItem> {
        // Categories with no entry in loaded add nothing, so with categories A and B where only A
        // holds [x, y], the result is [x, y].
        val ids = categoryList(kind).map { it.id }
        val out = ArrayList<CatalogItem>()
        for (id in ids) {
            out += loaded[Pair(kind, id)].orEmpty()
        }
        return out
    }

    /** Replaces items with their [transform]ed versions across hero, shelves, spotlight and loaded categories. */
    fun applyEnrichedArt(transform: (CatalogItem) -> CatalogItem) {
        // Item key -> replacement, shared by every surface so each item is transformed once.
        val swapped = HashMap<String, CatalogItem>()

        // Returns the same list instance when nothing changed.
        fun swap(items: List<CatalogItem>): List<CatalogItem> {
            // Stays null until the first changed item, so an unchanged input comes back as the
            // same instance and callers can test for change with !==.
            var out: ArrayList<CatalogItem>? = null
            for (i in items.indices) {
                val old = items[i]
                // A replacement cached from an earlier list is reused, so transform runs once per
                // changed key; unchanged items are not cached, so transform may run on them again
                // for each surface.
                val replacement = swapped[old.key] ?: transform(old)
                // The identity check skips equals when transform returns the same object, and a
                // new object equal to the old one still counts as unchanged.
                if (replacement !== old && replacement != old) {
                    swapped[old.key] = replacement
                    if (out == null) out = ArrayList(items)
                    out[i] = replacement
                }
            }
            return out ?: items
        }

        val heroValue = _hero.value
        val hero = swap(heroValue)

        var shelvesChanged = false
        val shelves = _homeShelves.value.map { shelf ->
            val items = swap(shelf.items)
            if (items !== shelf.items) {
                shelvesChanged = true
                shelf.copy(items = items)
            } else {
                shelf
            }
        }

        var candidatesChanged = false
        val candidates = _spotlightCandidates.value.map { candidate ->
            val item = swapped[candidate.item.key] ?: transform(candidate.item)
            if (item !== candidate.item && item != candidate.item) {
                swapped[candidate.item.key] = item
                candidatesChanged = true
                candidate.copy(item = item)
            } else {
                candidate
            }
        }

        // If nothing changed on any surface, no flow is updated and no save is scheduled.
        if (swapped.isEmpty()) return
        if (hero !== heroValue) _hero.value = hero
        if (shelvesChanged) _homeShelves.value = shelves
        if (candidatesChanged) _spotlightCandidates.value = candidates

        // Only categories named by a replaced item are scanned; a replaced item with a null or
        // blank categoryId updates the hero, shelves and spotlight but no loaded list.
        val keys = HashSet<Pair<CatalogKind, String>>()
        for (item in swapped.values) {
            val categoryId = item.categoryId?.takeUnless { it.isBlank() } ?: continue
            keys += Pair(item.kind, categoryId)
        }
        for (key in keys) {
            val items = loaded[key] ?: continue
            var updated: ArrayList<CatalogItem>? = null
            for (i in items.indices) {
                // Any loaded item whose key was replaced elsewhere gets the same replacement,
                // without another call to transform.
                val replacement = swapped[items[i].key] ?: continue
                if (updated == null) updated = ArrayList(items)
                updated[i] = replacement
            }
            if (updated != null) {
                loaded[key] = updated
                libraryDirty.set(true)
            }
        }
        // Runs whenever some surface changed, even when no loaded category was rewritten.
        scheduleSave()
    }

    /** Streaming brands with at least one matching movie or series category (all of them before categories load). */
    fun availableBrands(): List<StreamingBrand> {
        val movieCats = categoryList(CatalogKind.MOVIES)
        val seriesCats = categoryList(CatalogKind.SERIES)
        // With no movie or series categories, for example before loading, the full brand list
        // comes back unfiltered.
        if (movieCats.isEmpty() && seriesCats.isEmpty()) {
            return streamingBrands
        }
        return streamingBrands.filter { brand ->
            brandCategoriesFor(brand, movieCats).isNotEmpty() || brandCategoriesFor(brand, seriesCats).isNotEmpty()
        }
    }

    /** Switches the repository to [credential] (or none) and resets all catalog state. */
    fun bind(
        activeCredential: IptvCredential?,
        adultEnabled: Boolean = showAdult,
        contentRegion: ContentRegion = this.contentRegion,
        contentFilterFallback: ContentFilterDto? = contentFilter,
        allowAllCountries: Boolean = showAllCountries,
    ) {
        // Bumped before any reset, so the new generation is already visible while the old state is
        // being torn down.
        generation.incrementAndGet()
        indexJob?.cancel()
        indexJob = null
        libraryRestore?.cancel()
        libraryRestore = null
        crawledAt = 0L
        trimmed = false
        libraryDirty.set(false)
        // A null credential leaves both client and lineId null.
        client = activeCredential?.let { XtreamClient(it) }
        lineId = activeCredential?.id
        this.showAdult = adultEnabled
        this.contentRegion = contentRegion
        this.contentFilter = contentFilterFallback
        this.showAllCountries = allowAllCountries
        // False whenever no credential is bound.
        isCustomLine = activeCredential != null && activeCredential.isCustom
        categories.clear()
        loaded.clear()
        loadingCats.clear()
        partialLoaded.clear()
        _homeShelves.value = emptyList()
        _hero.value = emptyList()
        _moviesHubFeed.value = MoviesHubFeed.Empty
        _seriesHubFeed.value = SeriesHubFeed.Empty
        _liveHubFeed.value = LiveHubFeed.Empty
        _spotlightCandidates.value = emptyList()
        spotlightData = SpotlightData.Empty
        spotlightJob?.cancel()
        spotlightJob = null
        _error.value = null
        _categoriesReady.value = false
        _setupProgress.value = 0f
        _indexProgress.value = null
        _showcaseReady.value = false
        // Setup is flagged only when a credential was bound; an unbound repository stays idle with
        // empty flows.
        _needsSetup.value = activeCredential != null
    }

    // Filter playlist categories into one brand's button.
    fun brandCategories(brand: StreamingBrand, kind: CatalogKind): List<XtreamCategory> =
        brandCategoriesFor(brand, categoryList(kind))

    // Full setup: one category pull, then titles — showcase slice first (shelves
    // appear ASAP), then the remaining shelves.
    suspend fun bootstrapHome() {
        withContext(Dispatchers.IO) {
            // With no client the method returns before touching any flow, so indexing and setup
            // state stay as they were.
            if (client == null) return@withContext
            val gen = generation.get()
            // Separates a first fill from a background refresh: on refresh the existing shelves
            // stay up and are rebuilt only once at the end.
            val hadShelves = _homeShelves.value.isNotEmpty()
            _indexing.value = true
            _error.value = null
            if (!hadShelves) _showcaseReady.value = false
            _setupProgress.value = 0.05f
            _setupMessage.value = "Gathering your channels…"
            try {
                loadCategoryLists(force = true)
                _setupProgress.value = 0.20f
                _categoriesReady.value = true
                val movies = categoryList(CatalogKind.MOVIES)
                val series = categoryList(CatalogKind.SERIES)
                val live = categoryList(CatalogKind.LIVE)
                // Thrown into the catch below, so it ends up as the error message instead of
                // escaping.
                if (movies.isEmpty() && series.isEmpty() && live.isEmpty()) {
                    throw IllegalStateException("Your service returned an empty library.")
                }

                val genres = genreCategoriesToLoad(movies, series)

                // Showcase slice: a few genre shelves plus a handful of each kind, de-duplicated.
                val showcase = buildList<Pair<CatalogKind, XtreamCategory>> {
                    addAll(genres.take(4))
                    addAll(showcaseCategories(movies, 2).map { CatalogKind.MOVIES to it })
                    addAll(showcaseCategories(series, 2).map { CatalogKind.SERIES to it })
                    addAll(showcaseCategories(live, 3).map { CatalogKind.LIVE to it })
                }.distinctBy { it.first to it.second.id }

                _setupMessage.value = "Putting titles on screen…"
                // Carried into the failure total so the later check covers showcase loads too.
                val showcaseFailures = AtomicInteger(0)
                // coroutineScope waits for every launched load, so the rebuild below sees the
                // whole showcase.
                coroutineScope {
                    showcase.forEach { (kind, category) ->
                        launch {
                            if (!loadCategoryItems(kind, category)) showcaseFailures.incrementAndGet()
                        }
                    }
                }
                // Only on first fill — a background refresh must not flicker the shelves away.
                if (!hadShelves) rebuildHomeNow()

                if (_homeShelves.value.isNotEmpty() || loaded.isNotEmpty()) {
                    _showcaseReady.value = true
                    _setupProgress.value = 0.45f
                    _setupMessage.value = "You're ready — loading more…"
                }

                // Remaining shelves, skipping those already loaded in the showcase.
                val showcaseKeys = showcase.map { it.first to it.second.id }.toSet()
                val remainder = buildList<Pair<CatalogKind, XtreamCategory>> {
                    addAll(genres)
                    addAll(movies.take(6).map { CatalogKind.MOVIES to it })
                    addAll(series.take(4).map { CatalogKind.SERIES to it })
                    addAll(live.take(10).map { CatalogKind.LIVE to it })
                }.distinctBy { it.first to it.second.id }
                    .filter { (kind, category) -> (kind to category.id) !in showcaseKeys }

                val done = AtomicInteger(0)
                val failures = AtomicInteger(showcaseFailures.get())
                // Example: 11 showcase and 20 remainder entries give a total of 31, and done
                // starts at 11. The first remainder completion then sets progress to 0.45 + 0.5 ×
                // 12 / 31 ≈ 0.64.
                val total = (showcase.size + remainder.size).coerceAtLeast(1)
                done.addAndGet(showcase.size)
                coroutineScope {
                    remainder.forEach { (kind, category) ->
                        launch {
                            if (!loadCategoryItems(kind, category)) failures.incrementAndGet()
                            val finished = done.incrementAndGet()
                            // Progress runs from 0.45 up to 0.95 here; 1.0 is set only after the
                            // whole load succeeds.
                            _setupProgress.value = 0.45f + 0.5f * finished / total
                            if (!hadShelves) requestHomeRebuild()
                        }
                    }
                }
                // Every shelf failed: treat it as a connection problem.
                if (total > 0 && failures.get() == total) {
                    throw IllegalStateException("Couldn't reach your service. Check the connection and try again.")
                }
                if (!hadShelves) rebuildHomeNow()

                scheduleSave()
                // Recomputed after the remainder so the flag is true if any shelf or item exists
                // at all.
                _showcaseReady.value = _homeShelves.value.isNotEmpty() || loaded.isNotEmpty()
                _setupProgress.value = 1.0f
                _setupMessage.value = "You're all set"
            } catch (e: Exception) {
                _error.value = e.message ?: "Catalog failed"
                _setupMessage.value = "Setup didn't quite finish"
            } finally {
                // Runs on both success and failure, so the setup screen never stays stuck in the
                // indexing state.
                _indexing.value = false
                _needsSetup.value = false
            }
            // Skip follow-up work if the account changed meanwhile or setup failed.
            if (gen == generation.get() && _error.value == null) {
                if (hadShelves) requestHomeRebuild()
                ensureLibrary()
            }
        }
    }

    /** Brand for Movies/Series tiles, looked up through the item's category. */
    fun brandFor(item: CatalogItem): StreamingBrand? {
        // Live channels never carry a brand.
        if (item.kind == CatalogKind.LIVE) return null
        val categoryId = when {
            item.kind == CatalogKind.MOVIES -> item.categoryId
            // For an episode, categoryId holds its series id, so the brand comes from the parent
            // series' category; if that series is not in the loaded SERIES items, the lookup
            // yields null and no brand is returned.
            item.isEpisode -> {
                val seriesId = item.categoryId
                if (seriesId.isNullOrBlank()) return null
                allLoaded(CatalogKind.SERIES).find { it.id == seriesId }?.categoryId
            }
            else -> item.categoryId
        }
        if (categoryId.isNullOrBlank()) return null
        // Searches the filtered list first, then the unfiltered one, so categories hidden by
        // region or adult settings can still resolve to a brand.
        val category = categoryList(item.kind).find { it.id == categoryId }
            ?: categories[item.kind].orEmpty().find { it.id == categoryId }
            ?: return null
        return streamingBrandForCategory(category)
    }

    fun browseRail(kind: CatalogKind): List<BrowseCategory> {
        val cats = categoryList(kind)
        val out = mutableListOf<BrowseCategory>()
        when (kind) {
            CatalogKind.LIVE -> {
                // Sums all loaded live categories; for example, lists of 40 and 10 items give 50,
                // while nothing loaded gives 0, which becomes a null count.
                val liveTotal = loaded.entries
                    .filter { it.key.first == CatalogKind.LIVE }
                    .sumOf { it.value.size }
                out += BrowseCategory(
                    BrowseCategory.ALL,
                    "All channels",
                    liveTotal.takeIf { it > 0 },
                )
                out += BrowseCategory(BrowseCategory.SPORTS, "Sports")
                out += BrowseCategory(BrowseCategory.FAVORITES, "Favorites")
                out += BrowseCategory(BrowseCategory.RECENT, "Recently watched")
            }
            CatalogKind.MOVIES -> {
                out += BrowseCategory(BrowseCategory.ALL, "All movies")
                out += BrowseCategory(BrowseCategory.NEW, "Recently added")
                out += BrowseCategory(BrowseCategory.FAVORITES, "My List")
                out += BrowseCategory(BrowseCategory.CONTINUE, "Continue watching")
            }
            CatalogKind.SERIES -> {
                out += BrowseCategory(BrowseCategory.ALL, "All series")
                out += BrowseCategory(BrowseCategory.NEW, "Recently updated")
                out += BrowseCategory(BrowseCategory.FAVORITES, "My List")
                out += BrowseCategory(BrowseCategory.CONTINUE, "Continue watching")
            }
        }
        // Real categories follow the fixed virtual entries, in categoryList order, each with its
        // current load state.
        cats.mapTo(out) { c ->
            val key = Pair(kind, c.id)
            BrowseCategory(
                id = c.id,
                title = c.name,
                count = loaded[key]?.size,
                loading = loadingCats.contains(key),
            )
        }
        return out
    }

    fun categoryList(kind: CatalogKind): List<XtreamCategory> {
        val raw = categories[kind].orEmpty()
        // Adult categories are removed unless showAdult is set; the region filter then runs on the
        // remainder.
        val notAdult = if (showAdult) raw else raw.filter { !it.adult }
        return filterCategoriesForRegion(notAdult, contentRegion, showAllCountries, isCustomLine, contentFilter)
    }

    suspend fun ensureCategoriesLoaded(kind: CatalogKind) = withContext(Dispatchers.IO) {
        // A non-empty cached list skips the fetch; an empty or missing list triggers a new attempt
        // on every call.
        if (categories[kind].orEmpty().isNotEmpty()) return@withContext
        // A failed load still marks the categories as ready.
        runCatching { loadCategoryLists(kind) }
        _categoriesReady.value = true
    }

    suspend fun ensureCategory(kind: CatalogKind, categoryId: String, force: Boolean = false): List<CatalogItem> =
        withContext(Dispatchers.IO) {
            // A null result from fetchCategory becomes an empty list.
            fetchCategory(kind, categoryId, force).orEmpty()
        }

    fun ensureLibrary(first: CatalogKind? = null, force: Boolean = false) {
        if (client == null) return
        // A call made while a crawl is active is ignored, even if it passes a different first kind
        // or soft flag.
        if (indexJob?.isActive == true) return
        val gen = generation.get()
        indexJob = work.launch(Dispatchers.IO) {
            crawlLibrary(gen, first, force)
        }
    }

    /**
     * Takes only the first value emitted by observeBrowse, turning the observable browse list into
     * a one-shot snapshot.
     */
    suspend fun itemsForBrowse(
        kind: CatalogKind,
        categoryId: String,
        favorites: List<CatalogItem>,
        continueWatching: List<CatalogItem>,
        recent: List<CatalogItem>,
    ): List<CatalogItem> = observeBrowse(kind, categoryId, favorites, continueWatching, recent).first()

    /**
     * See-all list for a home Live TV hub row — uses the current feed row when it already holds
     * enough items, otherwise builds the row from loaded category items (capped by [limit]).
     */
    fun liveHubSeeAllItems(shelfId: String, limit: Int): List<CatalogItem> {
        val patched = _liveHubFeed.value.rowById(shelfId)
        // The current row is reused when it has no totalCount or already holds at least limit
        // items. With limit 50, a 60-item row returns its first 50, while a 20-item row with a
        // totalCount of 200 falls through to a rebuild.
        if (patched != null && (patched.totalCount == null || patched.items.size >= limit)) {
            return patched.items.take(limit)
        }
        val cats = categories[CatalogKind.LIVE].orEmpty()
        // Rebuilds the whole live feed from loaded items with rowLimit and seeAllMax both set to
        // limit, so the requested row is capped at limit.
        val feed = buildLiveHubFeed(
            cats,
            liveHubSeeAllItemsByCat(),
            LiveHubFeedParams(
                region = contentRegion,
                dayKey = hubHeroSlotKey(),
                filter = contentFilter,
                showAllCountries = showAllCountries,
                isCustomLine = isCustomLine,
                showAdult = showAdult,
                paintCap = limit,
                seeAllCap = limit,
            ),
        )
        // An unknown shelfId yields an empty list.
        return feed.rowById(shelfId)?.items.orEmpty()
    }

    fun moviesHubSeeAllItems(shelfId: String, limit: Int): List<CatalogItem> {
        // Applies the same reuse-or-rebuild rule as the live hub, but against the movies feed.
        val patched = _moviesHubFeed.value.rowById(shelfId)
        if (patched != null && (patched.totalCount == null || patched.items.size >= limit)) {
            return patched.items.take(limit)
        }
        val cats = categories[CatalogKind.MOVIES].orEmpty()
        val feed = buildMoviesHubFeed(
            cats,
            moviesHubSeeAllItemsByCat(),
            MoviesHubFeedParams(
                region = contentRegion,
                dayKey = hubHeroSlotKey(),
                filter = contentFilter,
                showAllCountries = showAllCountries,
                isCustomLine = isCustomLine,
                showAdult = showAdult,
                paintCap = limit,
                seeAllCap = limit,
            ),
        )
        return feed.rowById(shelfId)?.items.orEmpty()
    }

    // Emits the brand's items right away, again whenever fetching a category changes its items,
    // and once more after all categories have been fetched.
    fun observeBrand(brand: StreamingBrand, kind: CatalogKind): Flow<List<CatalogItem>> = flow {
        ensureCategoriesLoaded(kind)
        val categories = brandCategories(brand, kind).take(8)
        emit(categories.slice(kind))

        categories.forEach { category ->
            val before = loaded[Pair(kind, category.id)]?.size ?: -1
            fetchCategory(kind, category.id)
            // Only sizes are compared, so a fetch that swaps items but keeps the count emits
            // nothing here.
            if ((loaded[Pair(kind, category.id)]?.size ?: -1) != before) {
                emit(categories.slice(kind))
            }
        }
        emit(categories.slice(kind))
        scheduleSave()
    }.flowOn(Dispatchers.IO)

    // Gathers the loaded items of the given categories, keeping the first item for each key.
    private fun List<XtreamCategory>.slice(kind: CatalogKind): List<CatalogItem> {
        // Items follow category order, so a duplicate key keeps the earlier category's item.
        return flatMap { category -> loaded[Pair(kind, category.id)].orEmpty() }.distinctBy { it.key }
    }

    /** Emits the items of a browse category and re-emits them as its categories get fetched. */
    fun observeBrowse(
        kind: CatalogKind,
        categoryId: String,
        favorites: List<CatalogItem>,
        continueWatching: List<CatalogItem>,
        recent: List<CatalogItem>,
    ): Flow<List<CatalogItem>> = flow {
        ensureCategoriesLoaded(kind)
        when (categoryId) {
            "@favorites" -> emit(favorites.filter { item ->
                when (kind) {
                    CatalogKind.LIVE -> item.kind == CatalogKind.LIVE
                    else -> item.kind == kind
                }
            })
            "@continue" -> emit(continueWatching.filter { it.kind == kind })
            "@all" -> {
                // Emit cached items first (instant), then fetch categories and re-emit.
                emit(allLoaded(kind).distinctBy { it.key })
                val cats = categoryList(kind)
                // For example, LIVE fetches the first 40 categories and other kinds only 12, so
                // items from later categories appear only if they were cached earlier.
                val limit = if (kind == CatalogKind.LIVE) 40 else 12
                for (category in cats.take(limit)) {
                    // A size of -1 marks a category not yet cached. The first fetch that stores
                    // any list, even an empty one, counts as a change and triggers an emit.
                    val before = loaded[Pair(kind, category.id)]?.size ?: -1
                    fetchCategory(kind, category.id)
                    val after = loaded[Pair(kind, category.id)]?.size ?: -1
                    if (after != before) emit(allLoaded(kind).distinctBy { it.key })
                }
            }
            "@new" -> {
                // The slice is rebuilt and sorted again after every fetch that changes a category.
                emit(freshSlice(kind))
                for (category in categoryList(kind).take(8)) {
                    val before = loaded[Pair(kind, category.id)]?.size ?: -1
                    fetchCategory(kind, category.id)
                    val after = loaded[Pair(kind, category.id)]?.size ?: -1
                    if (after != before) emit(freshSlice(kind))
                }
            }
            "@recent" -> emit(recent.filter { it.kind == CatalogKind.LIVE })
            "@sports" -> {
                // Prime the sports slice by fetching sports-named live categories.
                emit(sportsSlice())
                // Sports always comes from LIVE categories, whatever kind was passed, and fetches
                // at most 10 of them.
                val sportsCats = categoryList(CatalogKind.LIVE).filter { isSportsCategory(it) }
                for (category in sportsCats.take(10)) {
                    val before = loaded[Pair(CatalogKind.LIVE, category.id)]?.size ?: -1
                    fetchCategory(CatalogKind.LIVE, category.id)
                    val after = loaded[Pair(CatalogKind.LIVE, category.id)]?.size ?: -1
                    if (after != before) emit(sportsSlice())
                }
            }
            else -> {
                // A cached category is shown at once, so a collector can get two emissions for the
                // same id.
                loaded[Pair(kind, categoryId)]?.let { emit(it) }
                emit(ensureCategory(kind, categoryId))
            }
        }
        // This runs only after the chosen branch has finished all its fetches and emits.
        scheduleSave()
    }.flowOn(Dispatchers.IO)

    /** Newest loaded items of a kind by `added`, without duplicates, at most 200. */
    private fun freshSlice(kind: CatalogKind): List<CatalogItem> =
        allLoaded(kind)
            .sortedByDescending { it.added ?: 0L }
            .distinctBy { it.key }
            .take(200)

    /**
     * Unlike freshSlice, this has no size cap and keeps cache order.
     */
    private fun sportsSlice(): List<CatalogItem> =
        allLoaded(CatalogKind.LIVE).filter { isSportsChannel(it) }.distinctBy { it.key }

    /** Mainstream-filtered results; leaves out adult / foreign-language items. */
    suspend fun popular(
        filters: SearchFilters,
        limit: Int = searchResultLimit(),
    ): List<CatalogItem> = withContext(Dispatchers.Default) {
        // Kinds are scanned in enum order, so earlier kinds fill the limit first. Duplicates are
        // removed after filtering, and the list is cut after that.
        CatalogKind.values().flatMap { allLoaded(it) }.filterNot { item ->
            (!showAdult && categories[item.kind]?.firstOrNull { it.id == item.categoryId }?.adult == true) ||
                isForeignItemTag(item.tag)
        }.distinctBy { it.key }.take(limit)
    }

    /**
     * Order matters: the running index job is cancelled before the maps are cleared, so it does
     * not keep working against state that is being reset. Setup progress goes back to 0 before
     * bootstrapHome starts.
     */
    suspend fun refreshLibrary() {
        withContext(Dispatchers.IO) {
            indexJob?.cancel()
            indexJob = null
            _indexProgress.value = null
            clearHomeCache()
            loaded.clear()
            partialLoaded.clear()
            crawledAt = 0L
            trimmed = false
            _setupProgress.value = 0f
            bootstrapHome()
        }
    }

    /** Downloads the spotlight lists (plus the "similar" lists when seeds exist) and
     *  asks for a home rebuild when they changed. */
    fun refreshSpotlight(scope: CoroutineScope) {
        // Only the latest launch may write spotlightData, so any earlier fetch still in flight is
        // cancelled.
        spotlightJob?.cancel()
        spotlightJob = scope.launch(Dispatchers.IO) {
            try {
                var data = spotlightClient.fetchLists(contentRegion.code)
                if (spotlightSimilarSeeds.isNotEmpty()) {
                    data = data.mergeSimilar(spotlightClient.fetchSimilar(spotlightSimilarSeeds) ?: emptyMap())
                }
                // Compared before assigning, so equal data on a later refresh causes no rebuild.
                val unchanged = data == spotlightData
                spotlightData = data
                // A rebuild is also asked for when no candidates are shown yet, even if the data
                // did not change.
                if (!unchanged || _spotlightCandidates.value.isEmpty()) requestHomeRebuild()
            } catch (e: Exception) {
                // Spotlight is optional; keep whatever is already shown.
            }
        }
    }

    fun requestHomeRebuild() {
        rebuildRequests.trySend(Unit)
    }

    suspend fun restoreHomeCache(): HomeCacheState = withContext(Dispatchers.IO) {
        // Captured before any disk work, so the launched job below can see whether the library was
        // replaced during the restore.
        val restoreGeneration = generation.get()
        val file = homeFile()
            ?: return@withContext HomeCacheState.NONE
        val snapshot: HomeSnapshot? = if (file.exists()) {
            try {
                // Reads through a 64 KiB buffer and decodes straight from the stream.
                BufferedInputStream(FileInputStream(file), 65536).use { stream ->
                    json.decodeFromStream(HomeSnapshot.serializer(), stream)
                }
            } catch (e: Exception) {
                null
            } catch (e: OutOfMemoryError) {
                null
            }
        } else {
            null
        }
        if (snapshot == null) {
            // Missing or unreadable: drop it and fall back to the legacy cache.
            runCatching { file.delete() }
            return@withContext restoreLegacyCache()
        }
        // A snapshot without shelves is treated as corrupt.
        if (snapshot.shelves.isEmpty()) {
            runCatching { file.delete() }
            return@withContext HomeCacheState.NONE
        }
        // Unknown kind names make valueOf throw and are skipped, as are empty lists, so neither
        // overwrites categories that are already held.
        for ((kindKey, items) in snapshot.categories) {
            val kind = runCatching { CatalogKind.valueOf(kindKey) }.getOrNull()
            if (kind == null || items.isEmpty()) continue
            categories[kind] = items
        }
        crawledAt = snapshot.crawledAt
        _spotlightCandidates.value = snapshot.candidates
        _hero.value = snapshot.hero
        _homeShelves.value = snapshot.shelves
        // True only when at least one kind was restored.
        _categoriesReady.value = categories.isNotEmpty()
        _setupProgress.value = 1f
        _needsSetup.value = false
        _showcaseReady.value = true
        libraryRestore = work.launch(Dispatchers.IO) {
            // A newer provider line replaced the library in the meantime.
            if (generation.get() != restoreGeneration) return@launch
            restoreHomeCacheCheck(restoreGeneration, snapshot)
        }
        // Snapshots with a layout older than 17 are reported STALE right away, before the day key
        // checks.
        if (snapshot.layoutVersion < 17) {
            return@withContext HomeCacheState.STALE
        }
        // A new day key for the top-10 lists, or any hub feed with a hero slot key that differs
        // from the current one, asks for a rebuild while the cached shelves stay on screen.
        if (snapshot.dayKey != top10DayKey()) {
            requestHomeRebuild()
        } else if (_moviesHubFeed.value.dayKey != hubHeroSlotKey() ||
            _seriesHubFeed.value.dayKey != hubHeroSlotKey() ||
            _liveHubFeed.value.dayKey != hubHeroSlotKey()
        ) {
            requestHomeRebuild()
        }
        // Fresh for six hours after it was saved.
        val age = System.currentTimeMillis() - snapshot.savedAt
        // 21,600,000 ms is six hours, so a snapshot saved 2 hours ago (age 7,200,000) is FRESH. A
        // negative age, from a clock set back, falls outside the range and is STALE.
        if (age in 0L until 21_600_000L) HomeCacheState.FRESH else HomeCacheState.STALE
    }

    suspend fun search(
        query: String,
        filters: SearchFilters,
        limit: Int = searchResultLimit(),
    ): List<CatalogItem> = withContext(Dispatchers.Default) {
        // Runs on Dispatchers.Default, since the search works over data held in memory.
        searchCatalog(query, this@CatalogRepository, limit, filters)
    }

    fun searchResultLimit(): Int = if (lowRam) 40 else 64

    fun seriesHubSeeAllItems(shelfId: String, limit: Int): List<CatalogItem> {
        val row = _seriesHubFeed.value.rowById(shelfId)
        // The cached row is used when it has no total count or already holds at least limit items.
        // With limit 30 and a row of 20 items out of 100, the feed is rebuilt from the loaded
        // series folders with limit 30.
        if (row != null && (row.totalCount == null || row.items.size >= limit)) {
            return row.items.take(limit)
        }

        // Loaded series folders grouped by category id.
        fun byCat(): Map<String, List<CatalogItem>> =
            loaded.entries
                .filter { it.key.first == CatalogKind.SERIES }
                .associate { it.key.second to it.value }

        return buildSeriesHubFeed(
            categories[CatalogKind.SERIES] ?: emptyList(),
            byCat(),
            SeriesHubFeedParams(
                contentRegion,
                hubHeroSlotKey(),
                contentFilter,
                showAllCountries,
                isCustomLine,
                showAdult,
                limit,
                limit,
            ),
        ).rowById(shelfId)?.items ?: emptyList()
    }

    /**
     * Setting the current value again returns early, so onScopeChanged runs only on a real change.
     */
    fun setContentFilter(contentFilter: ContentFilterDto?) {
        if (this.contentFilter == contentFilter) return
        this.contentFilter = contentFilter
        onScopeChanged()
    }

    fun setContentRegion(region: ContentRegion) {
        if (contentRegion == region) return
        contentRegion = region
        onScopeChanged()
    }

    fun setShowAdult(showAdult: Boolean) {
        this.showAdult = showAdult
    }

    fun setShowAllCountries(showAllCountries: Boolean) {
        if (this.showAllCountries == showAllCountries) return
        this.showAllCountries = showAllCountries
        onScopeChanged()
    }

    suspend fun siblings(item: CatalogItem): List<CatalogItem> {
        // A null or blank category id yields an empty list without loading anything.
        val folderId = item.categoryId?.takeIf { !it.isBlank() } ?: return emptyList()
        return ensureCategory(item.kind, folderId)
    }

    fun startSearchIndex(scope: CoroutineScope, kind: CatalogKind?) {
        ensureLibrary(kind)
    }

    /** Drops loaded folders to relieve memory pressure, keeping only the first few
     *  folders per kind (6 movie, 4 series, 10 live). */
    fun trim() {
        // Does nothing while the index job is active.
        if (indexJob?.isActive == true) return
        val preserve = LinkedHashSet<Pair<CatalogKind, String>>()
        var movies = 0
        var series = 0
        var live = 0
        for (category in categoryList(CatalogKind.MOVIES)) {
            // Post-increment lets categories 1 to 6 through; at the seventh the count is already
            // 6, so the loop stops.
            if (movies++ >= 6) break
            val key = CatalogKind.MOVIES to category.id; preserve += key
        }
        for (category in categoryList(CatalogKind.SERIES)) {
            if (series++ >= 4) break
            val key = CatalogKind.SERIES to category.id; preserve += key
        }
        for (category in categoryList(CatalogKind.LIVE)) {
            if (live++ >= 10) break
            val key = CatalogKind.LIVE to category.id; preserve += key
        }
        // Drops every loaded folder outside the kept set, including folders whose category is no
        // longer listed.
        val drop = loaded.keys.filterNot { it in preserve }
        // When nothing is dropped, trimmed and index progress are left as they are.
        if (drop.isEmpty()) return
        for (key in drop) loaded.remove(key)
        trimmed = true
        // Index progress is cleared, since the dropped folders are no longer loaded.
        _indexProgress.value = null
    }

    /** Replaces the "similar" seeds and refreshes the spotlight when they changed. */
    fun updateSpotlightSeeds(seeds: List<String>, scope: CoroutineScope) {
        // For example, ["  a ", "a", "", "b"] becomes ["a", "b"], and at most five seeds are kept.
        val next = seeds.map { it.trim() }.filter { it.isNotEmpty() }.distinct().take(5)
        // Equal lists skip the spotlight refetch.
        if (next == spotlightSimilarSeeds) return
        spotlightSimilarSeeds = next
        refreshSpotlight(scope)
    }

    fun xtream(): XtreamClient? = client

    fun years(): List<Int> = searchYearOptionLabels()

    /** Asks the save loop in init for a snapshot write; requests sent before it runs count as one. */
    internal fun scheduleSave() {
        saveRequests.trySend(Unit)
    }

    /**
     * The first [count] categories to paint on a first fill. Fresh folders ("NEW RELEASES",
     * "RECENTLY ADDED", ...) lead, and ties keep the provider's order.
     */
    private fun showcaseCategories(cats: List<XtreamCategory>, count: Int): List<XtreamCategory> =
        cats.withIndex()
            .sortedWith(ShowcaseThenByComparator(ShowcaseWeightComparator(::showcaseWeight)))
            .take(count)
            .map { it.value }

    /**
     * Fetches one category afresh for a setup stage. False when the fetch brought nothing and
     * nothing was held for it before, which bootstrapHome counts as a failure.
     */
    private suspend fun loadCategoryItems(kind: CatalogKind, category: XtreamCategory): Boolean =
        fetchCategory(kind, category.id, force = true) != null

    /**
     * Run by the save loop in init. Writes the Home snapshot whenever shelves exist, and the
     * library snapshot (fully loaded folders only) when a folder changed since the last write, at
     * most once per LIBRARY_WRITE_GAP_MS; a library write that falls inside the gap asks for
     * another save. A trimmed library is never written, so the full one on disk stays for
     * restoreLibrary.
     */
    private fun writeSnapshots() {
        val shelves = _homeShelves.value
        if (shelves.isNotEmpty()) {
            val home = homeFile() ?: return
            val snapshot = HomeSnapshot(
                savedAt = System.currentTimeMillis(),
                categories = categories.entries.associate { (kind, list) -> kind.name to list },
                shelves = shelves,
                hero = _hero.value,
                candidates = _spotlightCandidates.value,
                layoutVersion = HOME_LAYOUT_VERSION,
                dayKey = builtDayKey,
                crawledAt = crawledAt,
            )
            writeJson(home, HomeSnapshot.serializer(), snapshot)
        }
        if (trimmed || !libraryDirty.get()) return
        val now = System.currentTimeMillis()
        if (now - lastLibraryWriteAt < LIBRARY_WRITE_GAP_MS) {
            scheduleSave()
            return
        }
        val library = libraryFile() ?: return
        libraryDirty.set(false)
        val folders = HashMap<String, List<CatalogItem>>()
        for ((key, items) in loaded) {
            if (key !in partialLoaded) folders[libraryKey(key)] = items
        }
        writeJson(library, LibrarySnapshot.serializer(), LibrarySnapshot(folders))
        lastLibraryWriteAt = now
    }

    /**
     * Writes to a sibling .tmp file and renames it over the real file, so a failed write leaves
     * the previous snapshot in place. If the rename fails, the .tmp file is copied over instead.
     */
    private fun <T> writeJson(file: File, serializer: KSerializer<T>, value: T) {
        val tmp = File(file.parentFile, file.name + ".tmp")
        tmp.outputStream().buffered(65_536).use { json.encodeToStream(serializer, value, it) }
        if (!tmp.renameTo(file)) {
            tmp.copyTo(file, overwrite = true)
            tmp.delete()
        }
    }

    /**
     * Reads the library snapshot back into [loaded], after a trim or behind a restored Home.
     * Folders fetched since the snapshot are kept. False when there is no snapshot, it cannot be
     * read, or another line was bound in the meantime.
     */
    internal suspend fun restoreLibrary(gen: Int): Boolean = withContext(Dispatchers.IO) {
        val file = libraryFile() ?: return@withContext false
        val snapshot = readJson<LibrarySnapshot>(file) ?: return@withContext false
        if (snapshot.loaded.isEmpty() || gen != generation.get()) return@withContext false
        for ((raw, items) in snapshot.loaded) {
            val key = parseLibraryKey(raw) ?: continue
            if (loaded.containsKey(key) && key !in partialLoaded) continue
            loaded[key] = items
            partialLoaded.remove(key)
            rememberTitles(items)
        }
        true
    }

    /**
     * Used when a restored Home has no library behind it: the shelf items fill their folders, so
     * search, siblings and brands have something at once. The folders are marked partial, so the
     * crawl fetches them in full and the feeds and see-all lists leave them out.
     */
    internal fun seedFromShelves(shelves: List<HomeShelf>) {
        val seeded = LinkedHashMap<Pair<CatalogKind, String>, LinkedHashMap<String, CatalogItem>>()
        for (shelf in shelves) {
            for (item in shelf.items) {
                // An episode's categoryId is its series id, not a folder.
                if (item.isEpisode) continue
                val categoryId = item.categoryId?.takeIf { it.isNotBlank() } ?: continue
                seeded.getOrPut(item.kind to categoryId) { LinkedHashMap() }.putIfAbsent(item.key, item)
            }
        }
        for ((key, items) in seeded) {
            if (loaded.containsKey(key)) continue
            val list = items.values.toList()
            loaded[key] = list
            partialLoaded.add(key)
            rememberTitles(list)
        }
    }

    /**
     * Falls back to the single-file cache of older versions, which held categories, shelves, hero
     * and loaded folders together. It predates the layout versions, so it is always STALE; NONE
     * when it is missing, unreadable or has no shelves. A save follows, so the current files take
     * over from it.
     */
    private fun restoreLegacyCache(): HomeCacheState {
        val file = legacyFile() ?: return HomeCacheState.NONE
        val cache = readJson<HomeCache>(file) ?: return HomeCacheState.NONE
        if (cache.shelves.isEmpty()) return HomeCacheState.NONE
        for ((kindKey, items) in cache.categories) {
            val kind = runCatching { CatalogKind.valueOf(kindKey) }.getOrNull()
            if (kind == null || items.isEmpty()) continue
            categories[kind] = items
        }
        for ((raw, items) in cache.loaded) {
            val key = parseLibraryKey(raw) ?: continue
            loaded[key] = items
            rememberTitles(items)
        }
        _hero.value = cache.hero
        _homeShelves.value = cache.shelves
        _categoriesReady.value = categories.isNotEmpty()
        _setupProgress.value = 1f
        _needsSetup.value = false
        _showcaseReady.value = true
        libraryDirty.set(loaded.isNotEmpty())
        scheduleSave()
        return HomeCacheState.STALE
    }

    /** Key of a loaded folder in the snapshot files: the kind's name, a colon, the category id. */
    private fun libraryKey(key: Pair<CatalogKind, String>): String = "${key.first.name}:${key.second}"

    /** Reads a [libraryKey] back; null for an unknown kind. */
    private fun parseLibraryKey(raw: String): Pair<CatalogKind, String>? {
        val kind = runCatching { CatalogKind.valueOf(raw.substringBefore(':')) }.getOrNull() ?: return null
        return kind to raw.substringAfter(':')
    }

    companion object {
        /** The configuration of [json], as its Json { } block sets it. */
        fun configureJson(builder: kotlinx.serialization.json.JsonBuilder) { builder.ignoreUnknownKeys = true }

        /** Version of the Home snapshot layout. */
        private const val HOME_LAYOUT_VERSION = 17

        /** Age after which the Home cache is stale. */
        private const val HOME_CACHE_TTL_MS = 6 * 60 * 60 * 1000L
        /** Minimum gap between library writes. */
        private const val LIBRARY_WRITE_GAP_MS = 60_000L
        private const val LIBRARY_TTL_MS = 6 * 60 * 60 * 1_000L
        /**
         * These equal the literal delays used by the two loops in init.
         */
        private const val REBUILD_GAP_MS = 1_500L
        private const val SAVE_DEBOUNCE_MS = 4_000L

        /**
         * A category counts as fresh when its matchHay contains any needle. contains is
         * case-sensitive here, so "VOD - NEW MOVIES" matches but "New Movies" does not.
         */
        fun isFreshCategory(category: XtreamCategory): Boolean {
            val raw = category.matchHay
            return FRESH_FOLDER_NEEDLES.any { raw.contains(it) }
        }

        /** Replaces items whose art changed, remembering each replacement by key;
         *  the list is copied only on the first change. */
        private fun swapEnrichedArt(
            cache: HashMap<String, CatalogItem>,
            enrich: (CatalogItem) -> CatalogItem,
            list: List<CatalogItem>,
        ): List<CatalogItem> {
            // copy stays null while nothing changes, so an unchanged list comes back as the same
            // instance.
            var copy: ArrayList<CatalogItem>? = null
            for (i in 0 until list.size) {
                val item = list[i]
                // A cached replacement is used before calling enrich, so enrich runs at most once
                // per key that changed.
                val swapped = cache[item.key] ?: enrich(item)
                // The identity check is cheap and skips equals for untouched items. Only a real
                // change is recorded and copied: if only index 1 of three items changes, one copy
                // is made and slot 1 is replaced.
                if (swapped !== item && swapped != item) {
                    cache[item.key] = swapped
                    if (copy == null) copy = ArrayList(list)
                    copy[i] = swapped
                }
            }
            return copy ?: list
        }

        /**
         * Six hours, which is 21,600,000 ms.
         */
        private const val PLAYLIST_TTL_MS: Long = 6 * 60 * 60 * 1000

        private val FRESH_FOLDER_NEEDLES = listOf(
            "NEW ADDED",
            "NEWLY ADDED",
            "RECENTLY ADDED",
            "JUST ADDED",
            "VOD - NEW",
            "NEW MOVIES",
            "NEW SERIES",
            "NEW RELEASES",
            "NEWLY RELEASED",
        )

        /** Showcase weight of a category name: 0 for a fresh folder, 1 for any other. */
        private fun showcaseWeight(name: String): Int {
            val upper = name.uppercase(Locale.ROOT)
            return if (FRESH_FOLDER_NEEDLES.any { upper.contains(it) }) 0 else 1
        }

        /**
         * Index progress for the crawl passes. While the crawl runs ([running] true) updates are
         * throttled to one every 900 ms; the closing one always goes out.
         */
        internal fun crawlLibraryPublish(
            lastPublishAt: Ref.LongRef,
            repository: CatalogRepository,
            done: AtomicInteger,
            total: Int,
            running: Boolean,
        ) {
            val nowMs = System.currentTimeMillis()
            if (running && nowMs - lastPublishAt.element < 900) return
            lastPublishAt.element = nowMs
            repository._indexProgress.value = IndexProgress(
                done = done.get(),
                total = total,
                titles = repository.loaded.values.sumOf { it.size },
                running = running,
            )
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
