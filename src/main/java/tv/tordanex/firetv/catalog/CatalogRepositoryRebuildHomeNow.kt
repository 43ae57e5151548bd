/*
 * Waits for any pending library restore, restores a trimmed library when needed, then builds the
 * home feed from the fully loaded items of each kind. The result is published only if no newer
 * generation began during the build. Shelves equal to the previous ones keep their old instances,
 * so an unchanged shelf list is not re-emitted. The Movies, Series and Live hub feeds are then
 * rebuilt and published, and a save is scheduled last.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

// Rebuilds the home feed and the Movies/Series/Live hub feeds from the loaded catalog.
internal suspend fun CatalogRepository.buildHomeShelves() {
        // Fully loaded item lists of one kind, keyed by category id.
        fun byCategory(kind: CatalogKind): Map<String, List<CatalogItem>> {
            val map = HashMap<String, List<CatalogItem>>()
            for ((key, items) in loaded) {
                // Categories still listed in partialLoaded are left out, so no shelf or hub is
                // built from an incomplete item list.
                if (key.first == kind && !partialLoaded.contains(key)) {
                    map[key.second] = items
                }
            }
            return map
        }

        // Wait for a pending library restore to finish first.
        libraryRestore?.join()
        // The generation is captured before the build and compared again afterwards to tell
        // whether this result is stale.
        val gen = generation.get()
        if (trimmed) {
            val restored = try {
                restoreLibrary(gen)
            } catch (_: OutOfMemoryError) {
                false
            }
            // When the restore fails, the rebuild stops and whatever feeds were published before
            // stay as they are.
            if (!restored) {
                trimmed = false
                return
            }
            trimmed = false
        }
        // With nothing loaded there is nothing to build, so the current feeds remain and no save
        // is scheduled.
        if (loaded.isEmpty()) return

        val day = top10DayKey()
        val region = contentRegion
        // This holds a raw nanoTime reading, not milliseconds.
        val fallbackSpotlightMs = System.nanoTime()
        val movieCats = categories[CatalogKind.MOVIES] ?: emptyList()
        val showCats = categories[CatalogKind.SERIES] ?: emptyList()
        val liveCats = categories[CatalogKind.LIVE] ?: emptyList()
        val feed = buildHomeFeed(
            movieCats, showCats, liveCats,
            byCategory(CatalogKind.MOVIES),
            byCategory(CatalogKind.SERIES),
            byCategory(CatalogKind.LIVE),
            HomeFeedParams(
                region = region,
                daySeed = day,
                contentFilter = contentFilter,
                showAll = showAllCountries,
                isCustomLine = isCustomLine,
                showAdult = showAdult,
                spotlightData = spotlightData,
            ),
        )
        // Dividing nanoseconds by 1_000_000 gives milliseconds: a build lasting 250_000_000 ns
        // records 250. The value is recorded even when the result is later dropped.
        lastBuildMs = (System.nanoTime() - fallbackSpotlightMs) / 1_000_000
        // A newer generation started while building; drop this result.
        if (gen != generation.get()) return

        // Reuse the previous shelf instance wherever it is equal to the rebuilt one.
        val previousShelves = _homeShelves.value
        // This maps each shelf id to its previous shelf instance.
        val previousSlow = previousShelves.associateBy { it.id }
        val candidateShelves = feed.toShelves(region.label)
        val shelves = candidateShelves.map { candidate ->
            previousSlow[candidate.id]?.takeIf { it == candidate } ?: candidate
        }
        // For example, three rebuilt shelves that each equal the previous shelf with the same id,
        // in the same order, are the same instances, so the list counts as unchanged. An added,
        // removed or moved shelf makes this false.
        val unchangedHomeFeed = shelves.size == previousShelves.size &&
            shelves.indices.all { shelves[it] === previousShelves[it] }
        builtDayKey = day
        // The spotlight and hero are published on every completed build, even when the shelves are
        // unchanged.
        _spotlightCandidates.value = feed.spotlight
        _hero.value = feed.featured
        if (!unchangedHomeFeed) {
            _homeShelves.value = shelves
        }

        // Hub tab feeds for Movies, Series and Live.
        val hubDay = hubHeroSlotKey()
        val movieHub = categories[CatalogKind.MOVIES] ?: emptyList()
        val moviesHubFeedData = buildMoviesHubFeed(
            movieHub, byCategory(CatalogKind.MOVIES),
            MoviesHubFeedParams(region, hubDay, contentFilter, showAllCountries, isCustomLine, showAdult),
        )
        _moviesHubFeed.value = moviesHubFeedData
        val showHub = categories[CatalogKind.SERIES] ?: emptyList()
        val showsHubFeedData = buildSeriesHubFeed(
            showHub, byCategory(CatalogKind.SERIES),
            SeriesHubFeedParams(region, hubDay, contentFilter, showAllCountries, isCustomLine, showAdult),
        )
        _seriesHubFeed.value = showsHubFeedData
        val liveHub = categories[CatalogKind.LIVE] ?: emptyList()
        val liveHubFeedData = buildLiveHubFeed(
            liveHub, byCategory(CatalogKind.LIVE),
            LiveHubFeedParams(region, hubDay, contentFilter, showAllCountries, isCustomLine, showAdult),
        )
        _liveHubFeed.value = liveHubFeedData

        // This is reached only when a build completed and its result was not dropped.
        scheduleSave()
}
