/*
 * Assembles every home-screen row from the loaded movie, series and live catalogs, then flattens
 * them into an ordered shelf list. buildHomeFeed first narrows each kind to allowed, non-adult
 * categories, optionally to English-only items, and then derives the new, top-10, sports and
 * spotlight lists and the curated themed rows. One content key per item, cached by identity,
 * drives de-duplication everywhere. Several key sets (totalJums, totalHorror, totalFranchise) are
 * shared between consecutive row builders so that later rows skip titles already claimed, which
 * makes the order of the sections significant. toShelves then turns the resulting HomeFeed into a
 * fixed display order with unique shelf ids.
 */
package tv.tordanex.firetv.catalog

import java.util.IdentityHashMap
import java.util.Locale
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

/** Shelves that match on title needles; titles are pre-masked against them. */
private val titleShelves: List<CatalogShelfDef> =
    (franchiseHomeShelves + decemberCatchAllShelf + homeGenreShelves).filter { it.titleNeedles.isNotEmpty() }

/**
 * Built once from the shelves that have title needles; maskFor gives each title a Long with one
 * bit per such shelf, and bitFor locates a shelf's bit, so curated can test a bit instead of
 * re-matching text for every item.
 */
private val titleMatcher = ShelfTitleMatcher(titleShelves)

/**
 * Builds the home feed rows from the loaded catalog.
 */
fun buildHomeFeed(
    movieCategories: List<XtreamCategory>,
    seriesCategories: List<XtreamCategory>,
    liveCategories: List<XtreamCategory>,
    movieItemsByCat: Map<String, List<CatalogItem>>,
    seriesItemsByCat: Map<String, List<CatalogItem>>,
    liveItemsByCat: Map<String, List<CatalogItem>>,
    params: HomeFeedParams,
): HomeFeed {
    val region = params.region
    val filter = params.filter
    // When true, every allowed-category check below is bypassed.
    val unrestricted = params.showAllCountries || params.isCustomLine

    // Each set holds the ids of categories that survive the region filter, minus adult categories
    // unless showAdult is on.
    val movieAllowed = allowedCategories(region, params, filter, movieCategories)
    val seriesAllowed = allowedCategories(region, params, filter, seriesCategories)
    val liveAllowed = allowedCategories(region, params, filter, liveCategories)

    // Each list is flattened from the per-category maps and de-duplicated by item id, keeping the
    // first occurrence.
    val movies = allOf(params, unrestricted, movieCategories, movieItemsByCat, movieAllowed)
    val series = allOf(params, unrestricted, seriesCategories, seriesItemsByCat, seriesAllowed)
    val live = allOf(params, unrestricted, liveCategories, liveItemsByCat, liveAllowed)

    val moviesByCategory = movieCategories.associateBy { it.id }
    val seriesByCategory = seriesCategories.associateBy { it.id }
    // Map plus lets the right operand win, so a series category replaces a movie category that has
    // the same id.
    val categoriesById = moviesByCategory + seriesByCategory

    // When the catalog has English folders, home shelves keep only English items.
    val hasEnglishFolders = catalogHasEnglishFolders(movieCategories, seriesCategories)
    // englishOf returns the input list unchanged when no English folders exist.
    val moviesEn = englishOf(hasEnglishFolders, movies, moviesByCategory)
    val seriesEn = englishOf(hasEnglishFolders, series, seriesByCategory)

    // Keyed by object identity, so each item instance computes homeContentKey once; an equal but
    // separate instance computes its own key.
    val titleRepKeys = IdentityHashMap<CatalogItem, String>()
    fun key(item: CatalogItem): String =
        titleRepKeys.getOrPut(item) { homeContentKey(item) }

    // One item per content key, preferring the better home copy.
    fun distinct(items: List<CatalogItem>, take: Int): List<CatalogItem> {
        // LinkedHashMap keeps a key at its first-seen position even when a better copy replaces
        // the value, so the caller's sort order decides row order. Example: A (key k, score 3)
        // then B (key k, score 5) puts B in A's slot; a tie keeps A because the test is a strict
        // greater-than.
        val byTitle = LinkedHashMap<String, CatalogItem>()
        for (item in items) {
            val k = key(item)
            val existing = byTitle[k]
            if (existing == null) {
                byTitle[k] = item
            } else {
                val catNew = item.categoryId?.let { categoriesById[it] }
                val catOld = existing.categoryId?.let { categoriesById[it] }
                if (homeCopyScore(item, catNew) > homeCopyScore(existing, catOld)) {
                    byTitle[k] = item
                }
            }
        }
        // The limit applies after de-duplication, so take counts distinct content keys rather than
        // raw items.
        return byTitle.values.take(take)
    }

    fun newestByRelease(items: List<CatalogItem>): List<CatalogItem> {
        val withArt = items.filter { it.art != null }.sortedWith(::compareNewestByRelease)
        // Passing the full size as the limit means this list is never truncated; only items with
        // art are kept.
        return distinct(withArt, withArt.size)
    }

    // The added filter is what lets compareRecentlyAdded use non-null assertions.
    fun recentlyAdded(items: List<CatalogItem>, take: Int): List<CatalogItem> =
        distinct(
            items.filter { it.added != null && it.art != null }.sortedWith(::compareRecentlyAdded),
            take,
        )

    // The range is inclusive and a missing rating counts as 0.0, so unrated items and anything
    // above 9.4 (say 9.5) are dropped; compareTopRated relies on this filter for its non-null
    // assertions.
    fun topRated(items: List<CatalogItem>, take: Int): List<CatalogItem> =
        distinct(
            items
                .filter { (it.rating ?: 0.0) >= 7.2 && (it.rating ?: 0.0) <= 9.4 && it.art != null }
                .sortedWith(::compareTopRated),
            take,
        )

    val shelfLimit = params.shelfLimit
    val moviesNew = newestByRelease(moviesEn)
    val seriesNew = recentlyAdded(seriesEn, shelfLimit)
    // The daily picker receives two English-only pools, the 48 most recently added and the 64 best
    // rated, plus dayKey.
    val top10Movies =
        pickDailyTop10Movies(
            recentlyAdded(moviesEn, 48),
            topRated(moviesEn, 64),
            params.dayKey,
        )
    val top10Series =
        pickDailyTop10Series(
            if (shelfLimit == 48) seriesNew else recentlyAdded(seriesEn, 48),
            topRated(seriesEn, 64),
            params.dayKey,
        )

    val sportsCategoryIds = liveCategories
        .filter { isSportsCategory(it) && (unrestricted || it.id in liveAllowed) }
        .mapTo(HashSet()) { it.id }
    // Walks the live list in order, taking items from a sports category or flagged as a sports
    // channel, de-duplicated by id and capped at 18 on TV or 36 elsewhere; live items need no art
    // here.
    val sportsMix = run {
        val max = if (params.isTv) 18 else 36
        val out = ArrayList<CatalogItem>()
        val seen = HashSet<String>()
        for (item in live) {
            if ((item.categoryId in sportsCategoryIds || isSportsChannel(item)) && seen.add(item.id)) {
                out += item
                if (out.size >= max) break
            }
        }
        out
    }

    // Spotlight candidates come from the English lists plus the new-release lists; featured is
    // picked from them with the same dayKey.
    val spotAll = buildSpotlightCandidates(moviesEn, seriesEn, categoriesById, params.dayKey, params.spotlight, moviesNew, seriesNew)
    val featured = featuredFromCandidates(spotAll, params.dayKey)

    // Masks are computed once per index, and considerWalk reads normPerItem[i] alongside items[i],
    // so each array must stay aligned with moviesEn or seriesEn.
    val titleMasksMovies = LongArray(moviesEn.size) { titleMatcher.maskFor(moviesEn[it].title) }
    val titleMasksSeries = LongArray(seriesEn.size) { titleMatcher.maskFor(seriesEn[it].title) }

    // The collection index covers all allowed movies, not only the English-filtered ones.
    val collectionIndex = buildCollectionIndex(movies)

    // Collects matching folder ids for the requested scope, walks movies and then series up to a
    // scan cap, sorts by rating, and returns at most take distinct items as a mutable list that
    // callers may re-sort.
    fun curated(curation: CatalogShelfDef, take: Int, scope: CatalogShelfScope): MutableList<CatalogItem> {
        val movieIds = HashSet<String>()
        val seriesIds = HashSet<String>()

        fun addCats(categories: List<XtreamCategory>, allowed: Set<String>, out: MutableSet<String>) {
            for (category in categories) {
                // && binds tighter than ||, so a category is skipped when it is restricted and not
                // allowed, or when the shelf does not match it.
                if (!unrestricted && category.id !in allowed || !curation.matchesCategory(category)) continue
                out += category.id
            }
        }

        if (scope != CatalogShelfScope.SERIES) {
            addCats(movieCategories, movieAllowed, movieIds)
        }
        if (scope != CatalogShelfScope.MOVIES) {
            addCats(seriesCategories, seriesAllowed, seriesIds)
        }
        // Example: take 16 gives 80, which is kept; take 64 gives 320, kept for an "fr-" shelf
        // (ceiling 400) but cut to 160 otherwise; take 5 gives 25, which is raised to 48.
        val scanCap = (take * 5).coerceIn(48, if (curation.id.startsWith("fr-")) 400 else 160)
        val picks = ArrayList<CatalogItem>()
        val titleNeedles = normalizedTitleNeedlesFor(curation)
        val hasTitleNeedles = curation.titleNeedles.isNotEmpty()
        val franchiseShelf = curation.id.startsWith("fr-")
        // Franchise shelves that have needles ignore folders and genres entirely and match on
        // title alone.
        val franchiseTitleOnly = franchiseShelf && hasTitleNeedles
        val titleBit = titleMatcher.bitFor(curation)
        val rating = curation.minRating

        // Uses the precomputed mask bit when the shelf has one, else matches the needles directly.
        fun titleHit(item: CatalogItem, norm: Long): Boolean =
            if (titleBit >= 0) {
                (norm ushr titleBit and 1L) == 1L
            } else {
                titleMatchesNormalizedNeedles(item.title, titleNeedles)
            }

        // The checks run in order: a genre match wins, then a title hit; franchise shelves stop
        // there, and other shelves retry with rawName only when it differs from the title ignoring
        // case.
        fun matchesItem(item: CatalogItem, norm: Long): Boolean {
            if (franchiseTitleOnly) return titleHit(item, norm)
            if (curation.matchesItemGenre(item)) return true
            if (!hasTitleNeedles) return false
            if (titleHit(item, norm)) return true
            if (franchiseShelf) return false
            val rawName = item.rawName
            if (rawName != null && !rawName.isBlank()) {
                if (rawName.uppercase(Locale.ROOT) != item.title.uppercase(Locale.ROOT)) {
                    return titleMatchesNormalizedNeedles(rawName, titleNeedles)
                }
            }
            return false
        }

        // Items without art are skipped. A folder hit alone qualifies, except on title-only
        // franchise shelves, and a folder hit also bypasses the rating range. Example: with a
        // range of 7.0 to 10.0, an item rated 6.5 in a matching folder is kept, while the same
        // item matched only by genre is dropped.
        fun considerWalk(items: List<CatalogItem>, categoryIds: Set<String>, normPerItem: LongArray) {
            for (i in items.indices) {
                val item = items[i]
                if (item.art == null) continue
                val norm = normPerItem[i]
                val folderHit = item.categoryId in categoryIds
                val matches = if (franchiseTitleOnly) {
                    titleHit(item, norm)
                } else {
                    folderHit || matchesItem(item, norm)
                }
                if (!matches) continue
                if (rating != null) {
                    val itemRating = item.rating
                    if ((itemRating == null || itemRating < rating.first || itemRating > rating.second) && !folderHit) {
                        continue
                    }
                }
                picks += item
                // The movie walk runs first, so a shelf that covers both kinds can be filled
                // mostly by movies before any series are scanned.
                if (picks.size >= scanCap) return
            }
        }

        if (scope != CatalogShelfScope.SERIES) {
            considerWalk(moviesEn, movieIds, titleMasksMovies)
        }
        if (scope != CatalogShelfScope.MOVIES) {
            considerWalk(seriesEn, seriesIds, titleMasksSeries)
        }
        // Sorting by rating and then added happens before distinct, so the best-rated copy sets
        // each key's position in the row.
        picks.sortWith { a, b -> compareCurated(a, b) }
        return distinct(picks, take).toMutableList()
    }

    /** Oldest first by year, then by title. */
    fun curatedByYear(curation: CatalogShelfDef, take: Int, scope: CatalogShelfScope): List<CatalogItem> {
        // Fetches three times the wanted count, for example 108 for take 36, then re-sorts oldest
        // year first before trimming.
        val slice = curated(curation, take * 3, scope)
        slice.sortWith { a, b -> compareCuratedByYear(a, b) }
        return slice.take(take)
    }

    // taken is shared and mutated: every returned item's key is added to it, and items whose key
    // is already present are skipped.
    fun resolvePicks(
        taken: HashSet<String>,
        want: Int,
        collection: CollectionDef,
        autoFillEm: Boolean,
    ): MutableList<CatalogItem> {
        val picks = ArrayList<CatalogItem>()
        for (item in resolveCollection(collection, movies, moviesByCategory, collectionIndex, autoFillEm)) {
            if (!taken.add(key(item))) continue
            picks += item
            if (picks.size >= want) break
        }
        return picks
    }

    val jums = ArrayList<HomeFeedRow>()
    val totalJums = HashSet<String>()
    // Each December collection claims its unseen keys; when fewer than 4 are new, those keys are
    // released again so later rows can still use them.
    for (collection in decemberCollections) {
        val items = resolveCollection(collection, movies, moviesByCategory, collectionIndex)
        val unique = items.filter { totalJums.add(key(it)) }
        if (unique.size < 4) {
            unique.forEach { totalJums.remove(key(it)) }
        } else {
            jums += HomeFeedRow(collection.id, collection.title, unique, subtitle = collection.subtitle)
        }
    }

    val decTake = if (params.isTv) 36 else 60
    // Fetches four times the target, re-sorts newest year first, and keeps only titles not already
    // in a December row; the row is added only with at least 6 items.
    val decCandidates = curated(decemberCatchAllShelf, decTake * 4, CatalogShelfScope.MOVIES)
    decCandidates.sortWith { a, b -> compareByYearThenAdded(a, b) }
    val decCatchAll = ArrayList<CatalogItem>()
    for (item in decCandidates) {
        if (totalJums.add(key(item))) {
            decCatchAll += item
            if (decCatchAll.size >= decTake) break
        }
    }
    if (decCatchAll.size >= 6) {
        jums += HomeFeedRow(
            id = "dec-more-christmas",
            title = "More Christmas Movies",
            items = decCatchAll,
            subtitle = "Fresh festive picks",
        )
    }

    val horror = ArrayList<HomeFeedRow>()
    val horrTake = if (params.isTv) 48 else 80
    val totalHorror = HashSet<String>()
    val horrAll = ArrayList<CatalogItem>()
    // Collections with at least 4 items become their own rows and claim their keys; smaller ones
    // feed the combined Horror pool.
    for (collection in horrorCollections) {
        val items = resolveCollection(collection, movies, moviesByCategory, collectionIndex)
        if (items.size >= 4) {
            items.forEach { totalHorror += key(it) }
            horror += HomeFeedRow(collection.id, collection.title, items, subtitle = collection.subtitle)
        } else {
            horrAll.addAll(items)
        }
    }
    val horrPool = ArrayList<CatalogItem>()
    for (item in horrAll) {
        // Pool items must be unclaimed and have art, and when English folders exist they must also
        // pass the English check.
        if (totalHorror.add(key(item)) && item.art != null) {
            if (hasEnglishFolders) {
                val cat = item.categoryId?.let { moviesByCategory[it] }
                if (!isEnglishItem(item, cat)) continue
            }
            horrPool += item
            if (horrPool.size >= horrTake) break
        }
    }
    // Top-ups run in order: the horror picks collection first, then a folder-based curated shelf,
    // both skipping keys that are already claimed.
    if (horrPool.size < horrTake) {
        for (item in resolvePicks(totalHorror, horrTake, horrorPicksCollection, true)) {
            horrPool += item
            if (horrPool.size >= horrTake) break
        }
    }
    if (horrPool.size < horrTake) {
        val horrorTopup = CatalogShelfDef("horror-folder-topup", "Horror", listOf("HORROR", "HORREUR"))
        for (item in curated(horrorTopup, horrTake, CatalogShelfScope.MOVIES)) {
            if (!totalHorror.add(key(item))) continue
            horrPool += item
            if (horrPool.size >= horrTake) break
        }
    }
    // The combined row always goes first; when it has fewer than 6 items, all of its keys are
    // released so thriller and survival can claim them.
    if (horrPool.size >= 6) {
        horror.add(0, HomeFeedRow("horror", "Horror", horrPool, "Skip if easily startled"))
    } else {
        horrPool.forEach { totalHorror.remove(key(it)) }
    }

    // Thriller shares totalHorror, so it never repeats a title already shown in the horror rows.
    val thrillerPool = resolvePicks(totalHorror, horrTake, thrillerPicksCollection, true)
    if (thrillerPool.size < horrTake) {
        val thrillerTopup = CatalogShelfDef("thriller-folder-topup", "Thriller", listOf("THRILLER", "SUSPENSE"))
        for (item in curated(thrillerTopup, horrTake, CatalogShelfScope.MOVIES)) {
            if (!totalHorror.add(key(item))) continue
            thrillerPool += item
            if (thrillerPool.size >= horrTake) break
        }
    }
    if (thrillerPool.size >= 6) {
        // Placed right after the combined Horror row when that row exists, otherwise at the front.
        val anchor = if (horror.isNotEmpty() && horror.first().id == "horror") 1 else 0
        horror.add(anchor, HomeFeedRow("thriller", "Thriller", thrillerPool, "Edge of your seat"))
    }

    val survTake = if (params.isTv) 64 else 200
    val survivalPool = resolvePicks(totalHorror, survTake, survivalPicksCollection, true)
    if (survivalPool.size >= 6) {
        val afterHorror = if (horror.isNotEmpty() && horror.first().id == "horror") 1 else 0
        // Example: horror = [horror, thriller, collection...] gives afterHorror 1 and, since index
        // 1 is thriller, an anchor of 2, so Survival follows Thriller.
        val anchor = if (horror.size > afterHorror && horror[afterHorror].id == "thriller") afterHorror + 1 else afterHorror
        horror.add(anchor, HomeFeedRow("survival", "Survival", survivalPool, "Against the odds"))
    }

    val franchise = ArrayList<HomeFeedRow>()
    // Starts as a copy of the scare keys, so franchise rows avoid titles already shown there,
    // while franchise claims never feed back into totalHorror.
    val totalFranchise = HashSet<String>(totalHorror)
    val franchiseTake = if (params.isTv) 36 else 64
    for (collection in homeCollections) {
        val items = resolveCollection(collection, movies, moviesByCategory, collectionIndex)
        if (items.size < 4) continue
        items.forEach { totalFranchise += key(it) }
        franchise += HomeFeedRow(collection.id, collection.title, items, subtitle = collection.subtitle)
    }
    val seriesShelfLists = ArrayList<List<CatalogItem>>()
    for (curation in franchiseHomeShelves) {
        // Series-scope shelves and "fr-breaking-bad" are fetched as series sorted by year, kept to
        // series items only, and saved for the Hit Series row without claiming keys.
        val sortByYear =
            curation.scope == CatalogShelfScope.SERIES || curation.id == "fr-breaking-bad"
        val picks = if (sortByYear) {
            curatedByYear(curation, franchiseTake, CatalogShelfScope.SERIES)
        } else {
            curated(curation, franchiseTake, curation.scope)
        }
        val items = ArrayList<CatalogItem>()
        for (item in picks) {
            if (sortByYear) {
                if (item.kind == CatalogKind.SERIES) items += item
                continue
            }
            if (curation.scope == CatalogShelfScope.MOVIES && item.kind != CatalogKind.MOVIES) continue
            // The key is claimed first; ArrayList.add always returns true, so the break depends
            // only on reaching franchiseTake.
            if (totalFranchise.add(key(item)) && items.add(item) && items.size >= franchiseTake) break
        }
        if (sortByYear) {
            val rows = items
            if (rows.isNotEmpty()) {
                seriesShelfLists.add(rows)
            }
        } else {
            val rows = items
            // Rows under 4 items are dropped and their keys released for later shelves.
            if (rows.size >= 4) {
                franchise += HomeFeedRow(curation.id, curation.title, rows, subtitle = curation.subtitle)
            } else {
                rows.forEach { totalFranchise -= key(it) }
            }
        }
    }
    // Interleave series across the franchise shelves, one depth at a time.
    if (seriesShelfLists.isNotEmpty()) {
        // Round-robin by depth. Example: shelves [A1, A2], [B1] and [C1, C2, C3] give A1, B1, C1,
        // A2, C2, C3, stopping early when franchiseTake is reached.
        val interleaved = ArrayList<CatalogItem>()
        val seenSeries = HashSet<String>()
        var depth = 0
        var emitted = true
        while (emitted && interleaved.size < franchiseTake) {
            emitted = false
            for (row in seriesShelfLists) {
                if (depth >= row.size) continue
                val item = row[depth]
                if (!seenSeries.add(key(item))) continue
                interleaved += item
                emitted = true
                if (interleaved.size >= franchiseTake) break
            }
            depth++
        }
        if (interleaved.size >= 4) {
            franchise += HomeFeedRow("hit-series", "Hit Series", interleaved, subtitle = "Binge favourites")
        }
    }
    val shelf = ArrayList<HomeFeedRow>()
    val shelfTake = if (params.isTv) 16 else 24
    // On TV at most 8 non-awards genre rows are built; elsewhere the cap equals the number of
    // presets.
    val genreLimit = if (params.isTv) 8 else homeGenreShelves.size
    var awardsRow: HomeFeedRow? = null
    var genreCount = 0
    for (preset in homeGenreShelves) {
        // Horror and thriller already have their own rows above.
        if (preset.id == "horror" || preset.id == "thriller") continue
        val isAwards = preset.id == "awards"
        // Awards is exempt from the cap, but it is reached only if it comes before the first
        // non-awards preset that hits the cap.
        if (!isAwards && genreCount >= genreLimit) break
        // Fetches twice the shelf limit and trims to shelfLimit; presets with fewer than 6 items
        // are skipped.
        val rows = curated(preset, shelfLimit * 2, CatalogShelfScope.MOVIES)
            .take(shelfLimit)
        if (rows.size < 6) continue
        val row = HomeFeedRow(preset.id, preset.title, rows.take(if (shelfTake > rows.size) rows.size else shelfTake), subtitle = preset.subtitle)
        if (isAwards) {
            awardsRow = row
        } else {
            shelf += row
            genreCount++
        }
    }
    // The awards row, when built, is moved to the front of the genre shelves.
    awardsRow?.let { shelf.add(0, it) }

    val regionVod = ArrayList<HomeFeedRow>()
    val live247 = ArrayList<HomeFeedRow>()
    val live247Items = ArrayList<List<CatalogItem>>()
    for (preset in shelvesForFilter(filter, region)) {
        val ids = when (preset.kind) {
            CatalogKind.MOVIES -> movieAllowed
            CatalogKind.SERIES -> seriesAllowed
            CatalogKind.LIVE -> liveAllowed
        }
        val kindCat = when (preset.kind) {
            CatalogKind.MOVIES -> movieCategories
            CatalogKind.SERIES -> seriesCategories
            CatalogKind.LIVE -> liveCategories
        }.filter(preset::matchesCategory).mapTo(HashSet()) { it.id }
        val pool = when (preset.kind) {
            CatalogKind.MOVIES -> movies
            CatalogKind.SERIES -> series
            CatalogKind.LIVE -> live
        }
        val needles = preset.needles.map { it.uppercase(Locale.ROOT) }

        val matches = ArrayList<CatalogItem>()
        val seen = HashSet<String>()
        for (item in pool) {
            val categoryId = item.categoryId
            // Outside the preset's folders, an item must be allowed (or have no category) and its
            // upper-cased title and genre must contain a needle, for example needle "4K" in the
            // title "DUNE 4K".
            if (categoryId == null || categoryId !in kindCat) {
                // Outside the shelf's folders: must be allowed and match a needle.
                if (!unrestricted && categoryId != null && categoryId !in ids) continue
                val name = "${item.title} ${item.genre.orEmpty()}".uppercase(Locale.ROOT)
                if (needles.none { name.contains(it) }) continue
            }
            // Live items need no art; VOD items do. Matches are de-duplicated by id and capped at
            // shelfLimit.
            if (preset.kind == CatalogKind.LIVE || item.art != null) {
                if (seen.add(item.id)) {
                    matches += item
                    if (matches.size >= shelfLimit) break
                }
            }
        }

        // Live rails need at least 4 matches and VOD rows at least 6.
        if (preset.kind == CatalogKind.LIVE) {
            if (matches.size >= 4) {
                live247 += HomeFeedRow(
                    id = preset.id,
                    title = preset.title,
                    items = matches,
                    subtitle = preset.subtitle,
                )
                live247Items.add(matches)
            }
        } else if (matches.size >= 6) {
            regionVod += HomeFeedRow(
                id = preset.id,
                title = preset.title,
                items = matches,
                subtitle = preset.subtitle,
            )
        }
    }

    // Live TV mix: sports first, then the live rails interleaved, skipping ids already in the mix.
    val finalLive247Items = ArrayList<CatalogItem>()
    // The key set holds every id already in the mix, so the mix never repeats one.
    val finalLive247Keys = HashSet<String>()
    // Sports items fill the mix first, up to shelfLimit.
    for (item in sportsMix) {
        if (finalLive247Items.size >= shelfLimit) break
        if (finalLive247Keys.add(item.id)) finalLive247Items += item
    }
    if (live247Items.isNotEmpty() && finalLive247Items.size < shelfLimit) {
        var round = 0
        var emitted = true
        while (emitted && finalLive247Items.size < shelfLimit) {
            emitted = false
            for (picks in live247Items) {
                if (round >= picks.size) continue
                val item = picks[round]
                if (!finalLive247Keys.add(item.id)) continue
                finalLive247Items += item
                emitted = true
                if (finalLive247Items.size >= shelfLimit) break
            }
            round += 1
        }
    }

    // Arguments are positional, so their order must follow HomeFeed's constructor parameters.
    return HomeFeed(
        params.dayKey,
        moviesNew,
        seriesNew,
        top10Movies,
        top10Series,
        sportsMix,
        finalLive247Items,
        featured,
        spotAll,
        regionVod,
        live247,
        horror,
        jums,
        franchise,
        shelf,
    )
}

/**
 * Two passes: first the listed categories in order, skipping adult ones unless showAdult is on, as
 * well as disallowed ones; then any map entries whose category is not listed, keeping items with
 * no category or an allowed one. De-duplication by id spans both passes.
 */
private fun allOf(
    params: HomeFeedParams,
    unrestricted: Boolean,
    categories: List<XtreamCategory>,
    itemsByCategory: Map<String, List<CatalogItem>>,
    allowed: Set<String>,
): List<CatalogItem> {
    val seen = HashSet<String>()
    val out = ArrayList<CatalogItem>()
    val loaded = HashSet<String>(categories.size * 2)
    // Adult categories left out here; the second pass leaves out their items too.
    val hiddenAdult = HashSet<String>()
    for (category in categories) {
        // Recorded even for skipped categories, so the second pass cannot bring back items from a
        // category that was excluded.
        loaded += category.id
        if (category.adult && !params.showAdult) {
            hiddenAdult += category.id
            continue
        }
        if (unrestricted || category.id in allowed) {
            for (item in itemsByCategory[category.id].orEmpty()) {
                if (seen.add(item.id)) out += item
            }
        }
    }
    for ((catId, items) in itemsByCategory) {
        if (catId in loaded) continue
        for (item in items) {
            if (seen.add(item.id) && (unrestricted || item.categoryId == null || item.categoryId in allowed) &&
                item.categoryId !in hiddenAdult
            ) {
                out += item
            }
        }
    }
    return out
}

private fun allowedCategories(
    region: ContentRegion,
    params: HomeFeedParams,
    filter: ContentFilterDto?,
    categories: List<XtreamCategory>,
): Set<String> =
    filterCategoriesForRegion(
        categories,
        region,
        params.showAllCountries,
        params.isCustomLine,
        filter,
    ).mapNotNull {
        // Adult categories are dropped here unless showAdult is on.
        if (it.adult && !params.showAdult) null else it.id
    }.toHashSet()

/** Highest rated first, then most recently added. */
internal fun compareCurated(a: CatalogItem, b: CatalogItem): Int =
    (b.rating ?: 0.0).compareTo(a.rating ?: 0.0).let {
        // Missing ratings and added times count as zero, so such items sort last.
        if (it != 0) it else (b.added ?: 0L).compareTo(a.added ?: 0L)
    }

internal fun compareCuratedByYear(a: CatalogItem, b: CatalogItem): Int =
    (a.year ?: 0).compareTo(b.year ?: 0).let {
        // Oldest first, with a missing year as 0 so undated items lead; ties use lowercase titles
        // in the default locale.
        if (it != 0) it else a.title.lowercase().compareTo(b.title.lowercase())
    }

private fun englishOf(
    hasEnglishFolders: Boolean,
    items: List<CatalogItem>,
    byCategory: Map<String, XtreamCategory>,
): List<CatalogItem> {
    // Returns the same list instance when there are no English folders.
    if (!hasEnglishFolders) return items
    return items.filter { item ->
        val cat = item.categoryId?.let { byCategory[it] }
        isEnglishItem(item, cat)
    }
}

/** Newest by year (then added). */
internal fun compareByYearThenAdded(a: CatalogItem, b: CatalogItem): Int =
    (b.year ?: 0).compareTo(a.year ?: 0).let { if (it != 0) it else (b.added ?: 0L).compareTo(a.added ?: 0L) }

/** Newest release first (date when present, else calendar year, then added). */
internal fun compareNewestByRelease(a: CatalogItem, b: CatalogItem): Int {
    val keyB = homeReleaseSortKey(b)
    val keyA = homeReleaseSortKey(a)
    // Keys are yyyy-MM-dd strings, so comparing them as text matches date order; sorting b before
    // a puts the newest first.
    return keyB.compareTo(keyA).let { if (it != 0) it else (b.added ?: 0L).compareTo(a.added ?: 0L) }
}

/** First 10 characters of the release date when present, else Dec 31 of the catalog year. */
fun homeReleaseSortKey(item: CatalogItem): String {
    // Examples: "2023-05-04T10:00" gives "2023-05-04", "2023" gives "2023-12-31", year 2019 with
    // no date gives "2019-12-31", and nothing at all gives "0000-00-00", which sorts last.
    val raw = item.releaseDate?.trim()
    if (!raw.isNullOrEmpty()) {
        if (raw.length >= 10) return raw.take(10)
        if (raw.length >= 4) return raw.take(4) + "-12-31"
    }
    item.year?.let { return "$it-12-31" }
    return "0000-00-00"
}

internal fun compareRecentlyAdded(a: CatalogItem, b: CatalogItem): Int =
    b.added!!.compareTo(a.added!!)

internal fun compareTopRated(a: CatalogItem, b: CatalogItem): Int =
    (b.rating!!).compareTo(a.rating!!).let {
        if (it != 0) it else (b.added ?: 0L).compareTo(a.added ?: 0L)
    }

/**
 * Display order: the top 10s, new movies and series, awards, the 4K regional row, scares, other
 * regional VOD, regional live rails, December, franchises, the live mix, then the remaining
 * genres.
 */
fun HomeFeed.toShelves(regionLabel: String): List<HomeShelf> {
    val shelves = ArrayList<HomeShelf>()
    val usedIds = HashSet<String>()

    // Ids are made unique by appending -2, -3, ...
    fun add(id: String, title: String, items: List<CatalogItem>, subtitle: String? = null, kind: String? = null) {
        // Example: "x" added three times becomes "x", "x-2" and "x-3"; a suffix already used by
        // another shelf is skipped by continuing to count.
        var suffix = 2
        var uniqueId = id
        while (!usedIds.add(uniqueId)) {
            uniqueId = "$id-$suffix"
            suffix++
        }
        shelves += HomeShelf(uniqueId, title, items, subtitle, kind)
    }

    // Top 10 rows appear only when they hold at least 10 items.
    if (top10Movies.size >= 10) {
        add("top10-movies", "Top 10 Movies in $regionLabel Today", top10Movies)
    }
    if (top10Series.size >= 10) {
        add("top10-series", "Top 10 Series in $regionLabel Today", top10Series)
    }
    if (recentMovies.isNotEmpty()) {
        add("new-movies", "New Movies", recentMovies, "Newest releases", "movies")
    }
    if (recentSeries.isNotEmpty()) {
        add("new-series", "New Series", recentSeries, "Recently updated", "series")
    }
    for (row in genres) {
        if (row.id == "awards") add(row.id, row.title, row.items, row.subtitle)
    }
    for (row in regionVod) {
        if (row.id == "uhd-4k") add(row.id, row.title, row.items, row.subtitle)
    }
    for (row in scares) {
        add(row.id, row.title, row.items, row.subtitle)
    }
    for (row in regionVod) {
        if (row.id != "uhd-4k") add(row.id, row.title, row.items, row.subtitle)
    }
    for (row in regionLive) {
        add(row.id, row.title, row.items, row.subtitle, "live")
    }
    for (row in december) {
        add(row.id, row.title, row.items, row.subtitle)
    }
    for (row in franchises) {
        add(row.id, row.title, row.items, row.subtitle)
    }
    if (liveMix.isNotEmpty()) {
        add("live", "Live TV", liveMix, kind = "live")
    }
    for (row in genres) {
        if (row.id != "awards") add(row.id, row.title, row.items, row.subtitle)
    }
    return shelves
}
