/*
 * Holds the catalog's per-kind category lists and per-category item lists in concurrent maps, and
 * exposes derived UI state (home shelves, hub feeds, setup and indexing progress, errors) as
 * read-only StateFlows backed by private mutable ones. Category lists are filtered by the adult
 * flag and by region before the UI sees them. Item lists land in `loaded`, while `loadingCats`
 * marks the fetches still in flight. The browse rail and the hub see-all lists read these maps. A
 * background library crawl runs on a private IO scope, and only one crawl runs at a time.
 * contentRegion and contentFilter are lateinit, so they must be assigned before categoryList,
 * brandFor, browseRail or the see-all methods run, or Kotlin throws.
 */
package tv.tordanex.firetv.catalog

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory
import tv.tordanex.firetv.core.XtreamClient

class CatalogRepository {

    /**
     * While this is null, ensureLibrary returns without starting a crawl.
     */
    private var client: XtreamClient? = null
    private var isCustomLine = false
    private lateinit var contentRegion: ContentRegion
    private lateinit var contentFilter: ContentFilterDto
    private var showAllCountries = false
    private var showAdult = false

    /**
     * Volatile so that threads reading it see the latest write; only this class can assign it.
     */
    @Volatile
    var lastBuildMs: Long = 0L
        private set

    /**
     * SupervisorJob keeps a failing crawl from cancelling the scope, so later ensureLibrary calls
     * can still launch.
     */
    private val work = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val categories = ConcurrentHashMap<CatalogKind, List<XtreamCategory>>()
    /**
     * Keyed by (kind, categoryId); an absent key means the category has not been fetched, which
     * browseRail reports as a null loadedCount.
     */
    private val loaded = ConcurrentHashMap<Pair<CatalogKind, String>, List<CatalogItem>>()
    /**
     * Concurrent set of (kind, categoryId) keys whose fetch is in progress; browseRail reads it to
     * set each entry's loading flag.
     */
    private val loadingCats = ConcurrentHashMap.newKeySet<Pair<CatalogKind, String>>()
    /**
     * ensureLibrary reads this counter when it launches a crawl and passes the value to
     * crawlLibrary.
     */
    private val generation = AtomicInteger(0)

    private val _homeShelves = MutableStateFlow<List<RegionHomeShelf>>(emptyList())
    private val _heroItems = MutableStateFlow<List<CatalogItem>>(emptyList())
    private val _moviesHubFeed = MutableStateFlow(MoviesHubFeed())
    private val _seriesHubFeed = MutableStateFlow(SeriesHubFeed())
    private val _liveHubFeed = MutableStateFlow(LiveHubFeed())
    private val _indexing = MutableStateFlow(false)
    private val _setupProgress = MutableStateFlow<Int?>(null)
    private val _setupMessage = MutableStateFlow<String?>(null)
    private val _needsSetup = MutableStateFlow(false)
    private val _error = MutableStateFlow<String?>(null)

    val homeShelves: StateFlow<List<RegionHomeShelf>> = _homeShelves.asStateFlow()
    val heroItems: StateFlow<List<CatalogItem>> = _heroItems.asStateFlow()
    val moviesHubFeed: StateFlow<MoviesHubFeed> = _moviesHubFeed.asStateFlow()
    val seriesHubFeed: StateFlow<SeriesHubFeed> = _seriesHubFeed.asStateFlow()
    val liveHubFeed: StateFlow<LiveHubFeed> = _liveHubFeed.asStateFlow()
    private val _spotlightCandidates = MutableStateFlow<List<CatalogItem>>(emptyList())
    val spotlightCandidates: StateFlow<List<CatalogItem>> = _spotlightCandidates.asStateFlow()
    val indexing: StateFlow<Boolean> = _indexing.asStateFlow()
    val setupProgress: StateFlow<Int?> = _setupProgress.asStateFlow()
    val setupMessage: StateFlow<String?> = _setupMessage.asStateFlow()
    val needsSetup: StateFlow<Boolean> = _needsSetup.asStateFlow()
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _categoriesReady = MutableStateFlow(false)
    val categoriesReady: StateFlow<Boolean> = _categoriesReady.asStateFlow()

    private val _indexProgress = MutableStateFlow(0)
    val indexProgress: StateFlow<Int> = _indexProgress.asStateFlow()

    private val _showcaseReady = MutableStateFlow(false)
    val showcaseReady: StateFlow<Boolean> = _showcaseReady.asStateFlow()

    private var indexJob: Job? = null

    /** Brand for Movies/Series tiles, looked up through the item's category. */
    fun brandFor(item: CatalogItem): StreamingBrand? {
        // Live channels never carry a brand.
        if (item.kind == CatalogKind.LIVE) return null
        val categoryId = when {
            item.kind == CatalogKind.MOVIES -> item.categoryId
            // For an episode, categoryId holds its series id, so the brand comes from the parent
            // series' category; if that series is not in the loaded SERIES items, the lookup
            // yields null and no brand is returned.
            item.isEpisode() -> {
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
                categoryId = c.id,
                name = c.name,
                loadedCount = loaded[key]?.size,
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

    fun ensureLibrary(first: CatalogKind, soft: Boolean = false) {
        if (client == null) return
        // A call made while a crawl is active is ignored, even if it passes a different first kind
        // or soft flag.
        if (indexJob?.isActive == true) return
        val gen = generation.get()
        indexJob = work.launch(Dispatchers.IO) {
            crawlLibrary(gen, first, soft)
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
                seed = hubHeroSlotKey(),
                filter = contentFilter,
                showAllCountries = showAllCountries,
                isCustomLine = isCustomLine,
                showAdult = showAdult,
                rowLimit = limit,
                seeAllMax = limit,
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
                seed = hubHeroSlotKey(),
                filter = contentFilter,
                showAllCountries = showAllCountries,
                isCustomLine = isCustomLine,
                showAdult = showAdult,
                rowLimit = limit,
                seeAllMax = limit,
            ),
        )
        return feed.rowById(shelfId)?.items.orEmpty()
    }

}

/**
 * One entry in a browse rail; categoryId is either a provider category id or one of the virtual
 * ids below.
 */
data class BrowseCategory(
    val categoryId: String,
    val name: String,
    val loadedCount: Int? = null,
    val loading: Boolean = false,
    val selected: Boolean = false,
) {
    companion object {
        /**
         * Virtual rail ids that browseRail places ahead of the provider categories.
         */
        const val FAVORITES = "@favorites"
        const val RECENT = "@recent"
        const val CONTINUE = "@continue"
        const val NEW = "@new"
        const val ALL = "@all"
        /** Live TV sports rail — virtual filter, not an Xtream category. */
        const val SPORTS = "@sports"
    }
}
