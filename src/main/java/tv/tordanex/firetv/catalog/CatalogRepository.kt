/*
 * Holds the catalog state for one bound line: category lists, pages of loaded items keyed by kind
 * plus a string key, and the observable feeds the UI reads through read-only StateFlows backed by
 * private mutable ones. Two loops started in init drain conflated channels, one rebuilding Home
 * and one writing snapshots, so a burst of requests collapses into few runs. Cache file names
 * depend on the bound line id and the adult setting, so no cache path exists until a line id is
 * set.
 */
package tv.tordanex.firetv.catalog

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.serialization.json.Json
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.SpotlightClient
import tv.tordanex.firetv.core.SpotlightData
import tv.tordanex.firetv.core.XtreamCategory
import tv.tordanex.firetv.core.XtreamClient
import tv.tordanex.firetv.library.LibraryStore

/**
 * cacheRoot is the base directory for the catalog cache folder and for the spotlight client's
 * storage; lowRam halves the library cap.
 */
class CatalogRepository(private val cacheRoot: File, private val lowRam: Boolean) {

    /**
     * ignoreUnknownKeys lets JSON with extra fields decode instead of failing.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val mutex = Mutex()

    // ── One‑line state (set by bind()) ───────────────────────────────────
    private var client: XtreamClient? = null
    private var lineId: String? = null
    var contentRegion: ContentRegion = ContentRegion.US
    var showAdult: Boolean = false
    var showAllCountries: Boolean = false
    var contentFilter: ContentFilterDto? = null
    var isCustomLine: Boolean = false

    val categories = ConcurrentHashMap<CatalogKind, List<XtreamCategory>>()
    val loaded = ConcurrentHashMap<Pair<CatalogKind, String>, List<CatalogItem>>()

    private val titleLower = ConcurrentHashMap<String, String>()
    private val loadingCats = ConcurrentHashMap.newKeySet<Pair<CatalogKind, String>>()
    private val partialLoaded = ConcurrentHashMap.newKeySet<Pair<CatalogKind, String>>()

    /** Caps the number of parallel page fetches. */
    private val network = Semaphore(4)

    private val generation = AtomicInteger(0)

    /**
     * With a SupervisorJob, a child that fails does not cancel the scope or the other loops
     * running in it.
     */
    private val work = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val buildMutex = Mutex()
    /**
     * CONFLATED keeps at most one pending request: any number of sends while a run is in progress
     * leave a single queued signal.
     */
    private val rebuildRequests = Channel<Unit>(Channel.CONFLATED)
    private val saveRequests = Channel<Unit>(Channel.CONFLATED)
    private val libraryDirty = AtomicBoolean(false)
    @Volatile private var trimmed = false
    @Volatile private var crawledAt = 0L

    /** Cap for remembered library items: a third of the heap at about 500 bytes per item,
     *  clamped to 40k–250k and halved (at least 25k) on low-RAM devices. */
    private val libraryCap: Int = ((Runtime.getRuntime().maxMemory() / 3 / 500).toInt().coerceIn(40_000, 250_000)).let { v ->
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
    private val _homeShelves = MutableStateFlow<List<HomeShelf>>(emptyList())
    private val _hero = MutableStateFlow<List<CatalogItem>>(emptyList())
    private val _moviesHubFeed = MutableStateFlow(MoviesHubFeed.Empty)
    private val _seriesHubFeed = MutableStateFlow(SeriesHubFeed.Empty)
    private val _liveHubFeed = MutableStateFlow(LiveHubFeed.Empty)
    private val _spotlightCandidates = MutableStateFlow<List<CatalogItem>>(emptyList())
    var spotlightData: SpotlightData = SpotlightData.Empty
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
    private val _indexProgress = MutableStateFlow<Float?>(null)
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

    @Volatile private var builtDayKey: String = ""
    @Volatile private var lastBuildMs = 0L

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

    companion object {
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
    }
}
