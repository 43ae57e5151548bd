/*
 * Keeps loaded catalog items in a shared map and publishes setup state through state flows that
 * any reader can observe. bootstrapHome runs a staged load on the IO dispatcher. It fetches the
 * category lists first, then loads a small showcase set of categories in parallel, then loads a
 * larger remainder in parallel, updating progress and message at each stage. A generation counter
 * is read at the start and compared at the end, so follow-up work runs only if that counter has
 * not moved. Failures are reported through the error flow, not thrown to the caller.
 */
package tv.tordanex.firetv.catalog

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory
import tv.tordanex.firetv.core.XtreamClient

/**
 * Single source of item/category truth, shared by all consumers.
 *
 * A [generation] guard makes sign-in / reload safe against in-flight work from a
 * previous account.
 */
class CatalogRepository {

    private var client: XtreamClient? = null

    /**
     * Keyed by kind and category id; a concurrent map because loads run from parallel coroutines,
     * and here it is read only as a fallback sign that something loaded when no shelves exist.
     */
    private val loaded = ConcurrentHashMap<Pair<CatalogKind, String>, List<CatalogItem>>()
    /**
     * Read once at the start of bootstrapHome; the closing checks compare against it before
     * running follow-up work.
     */
    private val generation = AtomicInteger(0)

    private val _homeShelves = MutableStateFlow<List<HomeShelf>>(emptyList())

    private val _indexing = MutableStateFlow(false)

    private val _setupProgress = MutableStateFlow(0f)

    private val _setupMessage = MutableStateFlow<String?>(null)

    private val _needsSetup = MutableStateFlow(false)

    private val _error = MutableStateFlow<String?>(null)

    private val _categoriesReady = MutableStateFlow(false)

    private val _showcaseReady = MutableStateFlow(false)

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
                loadCategoryLists(isBootstrap = true)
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
}
