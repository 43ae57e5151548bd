/*
 * Holds the catalog library: category lists per kind, loaded folder contents keyed by kind and
 * category id, and the home, hero, hub and spotlight data published through state flows.
 * refreshLibrary clears this state before calling bootstrapHome, while restoreHomeCache fills the
 * flows from a JSON snapshot on disk and reports whether that snapshot is fresh, stale or absent.
 * Home rebuilds are asked for through a conflated channel, so many requests collapse into one
 * pending signal. The content setters call onScopeChanged only when a value really changes. A
 * generation counter lets late background work tell that the library was replaced.
 */
package tv.tordanex.firetv.catalog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.SpotlightData
import tv.tordanex.firetv.core.XtreamCategory
import tv.tordanex.firetv.core.XtreamClient

/**
 * lowRam only lowers the search result cap here, from 64 to 40.
 */
@OptIn(ExperimentalSerializationApi::class)
class CatalogRepository(
    homeFile: File,
    private val lowRam: Boolean = false,
) {
    private var client: XtreamClient? = null
    private var contentFilter: ContentFilterDto? = null
    /**
     * Reset to 0 by refreshLibrary and restored from the snapshot's crawledAt.
     */
    @Volatile private var crawledAt: Long = 0L
    private var indexJob: Job? = null
    private var isCustomLine: Boolean = false
    @Volatile private var libraryRestore: Job? = null
    private var showAdult: Boolean = false
    private var showAllCountries: Boolean = false
    private var spotlightJob: Job? = null
    /**
     * Set by trim when folders were dropped and cleared again by refreshLibrary.
     */
    @Volatile private var trimmed: Boolean = false
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Its code picks the spotlight lists to fetch and is passed into hub feed building.
     */
    private var contentRegion: ContentRegion
    private val categories = ConcurrentHashMap<CatalogKind, List<XtreamCategory>>()

    /** Loaded folder contents, keyed by (kind, category id). */
    private val loaded = ConcurrentHashMap<Pair<CatalogKind, String>, List<CatalogItem>>()
    private val partialLoaded: ConcurrentHashMap.KeySetView<Pair<CatalogKind, String>, Boolean> =
        ConcurrentHashMap.newKeySet()

    /** Bumped whenever the library is replaced, so late background work can tell it is stale. */
    private val generation = AtomicInteger()
    /**
     * SupervisorJob keeps one failing background child from cancelling its siblings.
     */
    private val work = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * CONFLATED holds at most one pending request, so trySend never suspends and repeated requests
     * before a rebuild count as one.
     */
    private val rebuildRequests = Channel<Unit>(Channel.CONFLATED)
    private val _homeShelves = MutableStateFlow<List<HomeShelf>>(emptyList())
    private val _hero = MutableStateFlow<List<CatalogItem>>(emptyList())
    private val _moviesHubFeed: MutableStateFlow<MoviesHubFeed>
    private val _seriesHubFeed: MutableStateFlow<SeriesHubFeed>
    private val _liveHubFeed: MutableStateFlow<LiveHubFeed>
    private val _spotlightCandidates = MutableStateFlow<List<SpotlightCandidate>>(emptyList())
    private var spotlightData: SpotlightData? = null

    /** Seeds for the "similar to" spotlight lists; at most five distinct, trimmed entries. */
    private var spotlightSimilarSeeds: List<String> = emptyList()
    private val _setupProgress = MutableStateFlow(0f)
    private val _needsSetup = MutableStateFlow(false)
    private val _categoriesReady = MutableStateFlow(false)
    private val _indexProgress = MutableStateFlow<IndexProgress?>(null)
    private val _showcaseReady = MutableStateFlow(false)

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
                    data = data.mergeSimilar(spotlightClient.fetchSimilar(spotlightSimilarSeeds))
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
        limit: Int,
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

    companion object {
        private val FRESH_FOLDER_NEEDLES: List<String>

        fun isFreshCategory(category: XtreamCategory): Boolean {
            val matchHay = category.matchHay
            // Matches when the category's matchHay contains any needle, compared with case.
            return FRESH_FOLDER_NEEDLES.any { matchHay.contains(it, false) }
        }
    }
}
