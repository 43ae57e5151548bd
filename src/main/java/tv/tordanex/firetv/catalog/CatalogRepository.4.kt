/*
 * Holds the catalog state for one bound credential: categories per kind, loaded items per
 * category, and the state flows behind the home shelves, hero, hub feeds and spotlight. bind must
 * run before anything reads contentRegion, because bind is the only place that sets it. bind also
 * cancels pending jobs, clears every map and flow, and bumps the generation counter.
 * applyEnrichedArt sends transformed items to every visible surface at once. It also rewrites the
 * loaded categories, flags the library as dirty and schedules a save, while allLoaded and
 * availableBrands only read the categories and loaded maps.
 */
package tv.tordanex.firetv.catalog

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.IptvCredential
import tv.tordanex.firetv.core.SpotlightData
import tv.tordanex.firetv.core.XtreamCategory
import tv.tordanex.firetv.core.XtreamClient
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class CatalogRepository {

    /**
     * Null until bind receives a credential, and set back to null when bind receives none.
     */
    private var client: XtreamClient? = null

    internal var contentFilter: ContentFilterDto? = null

    @Volatile
    internal var crawledAt: Long = 0L

    private var indexJob: Job? = null

    internal var isCustomLine: Boolean = false

    @Volatile
    internal var libraryRestore: Job? = null

    private var lineId: String? = null

    internal var showAdult: Boolean = false

    internal var showAllCountries: Boolean = false

    private var spotlightJob: Job? = null

    @Volatile
    internal var trimmed: Boolean = false

    /**
     * Reading this before the first bind throws UninitializedPropertyAccessException.
     */
    internal lateinit var contentRegion: ContentRegion

    /** Categories per kind. */
    internal val categories = ConcurrentHashMap<CatalogKind, List<XtreamCategory>>()

    /** Loaded items per (kind, category id). */
    internal val loaded = ConcurrentHashMap<Pair<CatalogKind, String>, List<CatalogItem>>()

    /** Categories currently being loaded. */
    private val loadingCats = ConcurrentHashMap.newKeySet<Pair<CatalogKind, String>>()

    /** Categories that are only partially loaded. */
    internal val partialLoaded = ConcurrentHashMap.newKeySet<Pair<CatalogKind, String>>()

    /** Bind generation, bumped on every [bind]. */
    internal val generation = AtomicInteger()

    /**
     * Set when applyEnrichedArt rewrites a loaded category and cleared by bind.
     */
    private val libraryDirty = AtomicBoolean()

    internal val _homeShelves = MutableStateFlow<List<HomeShelf>>(emptyList())

    internal val _hero = MutableStateFlow<List<CatalogItem>>(emptyList())

    internal val _moviesHubFeed = MutableStateFlow(MoviesHubFeed.Empty)

    internal val _seriesHubFeed = MutableStateFlow(SeriesHubFeed.Empty)

    internal val _liveHubFeed = MutableStateFlow(LiveHubFeed.Empty)

    internal val _spotlightCandidates = MutableStateFlow<List<SpotlightCandidate>>(emptyList())

    internal var spotlightData: SpotlightData = SpotlightData.Empty

    internal val _setupProgress = MutableStateFlow(0f)

    private val _needsSetup = MutableStateFlow(false)

    private val _error = MutableStateFlow<String?>(null)

    private val _categoriesReady = MutableStateFlow(false)

    private val _indexProgress = MutableStateFlow<Float?>(null)

    private val _showcaseReady = MutableStateFlow(false)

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
        credential: IptvCredential?,
        showAdult: Boolean,
        contentRegion: ContentRegion,
        contentFilter: ContentFilterDto?,
        showAllCountries: Boolean,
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
        client = credential?.let { XtreamClient(it) }
        lineId = credential?.id
        this.showAdult = showAdult
        this.contentRegion = contentRegion
        this.contentFilter = contentFilter
        this.showAllCountries = showAllCountries
        // False whenever no credential is bound.
        isCustomLine = credential != null && credential.isCustom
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
        _needsSetup.value = credential != null
    }
}
