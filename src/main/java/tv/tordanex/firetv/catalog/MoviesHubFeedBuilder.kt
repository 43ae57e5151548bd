/*
 * Builds the movies hub feed from provider categories and their items: a hero pick, the fixed
 * themed shelves, one row per streaming brand, then one row per remaining folder. Items are first
 * gathered into a pool, de-duplicated by id and filtered by the adult and region settings, and
 * narrowed to English items when the catalog has English folders. Each shelf then selects, sorts
 * and trims its items from that pool. Every row goes through paintRow, which drops short rows.
 * Categories claimed by a painted shelf or by a brand are left out of the folder rows, so shelves
 * and brands must be built before folders.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.XtreamCategory

/**
 * paintRow returns null for any row with fewer items than this, so a shelf that finds 5 titles is
 * not shown at all.
 */
const val MOVIES_HUB_MIN_COUNT = 6

const val MOVIES_HUB_PAINT_CAP = 120

const val MOVIES_HUB_VERSION = 2

/** Shelf definitions of the movies hub, in display order. */
val moviesHubShelves = listOf(
    CatalogShelfDef(
        "hub-top-imdb", "Top IMDb", emptyList(),
        subtitle = "Highly rated picks",
        minRating = Pair(7.5, 10.0),
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-recently-added", "Recently added", emptyList(),
        subtitle = "Fresh to the catalog",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-feel-good", "Feel-Good",
        listOf("FEEL GOOD", "FEEL-GOOD", "HEARTWARMING", "UPLIFTING", "FEELGOOD"),
        subtitle = "Uplifting watches",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-dark", "Dark",
        listOf("DARK", "NOIR", "GRITTY", "BLEAK"),
        subtitle = "Gritty and intense",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-mind-bending", "Mind-Bending",
        listOf("MIND BENDING", "MIND-BENDING", "PSYCHOLOGICAL", "TWIST", "SURREAL"),
        subtitle = "Twists and puzzles",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-true-story", "Based on a True Story",
        listOf("TRUE STORY", "BASED ON A TRUE", "BIOPIC", "REAL STORY", "TRUE EVENTS"),
        subtitle = "Inspired by real events",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-survival", "Survival",
        listOf("SURVIVAL", "SURVIVE", "APOCALYPSE", "POST-APOCALYPTIC"),
        subtitle = "Against the odds",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-scary", "Scary",
        listOf("SCARY", "HORROR", "TERROR", "FRIGHT"),
        subtitle = "Skip if easily startled",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef("hub-action", "Action", listOf("ACTION"), subtitle = "High octane", scope = CatalogShelfScope.MOVIES),
    CatalogShelfDef("hub-adventure", "Adventure", listOf("ADVENTURE"), subtitle = "Epic journeys", scope = CatalogShelfScope.MOVIES),
    CatalogShelfDef("hub-comedy", "Comedy", listOf("COMEDY", "COMEDIES"), subtitle = "Laughs on tap", scope = CatalogShelfScope.MOVIES),
    CatalogShelfDef("hub-drama", "Drama", listOf("DRAMA"), subtitle = "Stories that stick", scope = CatalogShelfScope.MOVIES),
    CatalogShelfDef(
        "hub-romance", "Romance",
        listOf("ROMANCE", "ROMANTIC"),
        subtitle = "Feel-good and heartfelt",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-crime", "Crime & Mystery",
        listOf("CRIME", "MYSTERY", "DETECTIVE"),
        subtitle = "Cops, heists and mystery",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef("hub-thriller", "Thriller", listOf("THRILLER", "SUSPENSE"), subtitle = "Edge of your seat", scope = CatalogShelfScope.MOVIES),
    CatalogShelfDef("hub-horror", "Horror", listOf("HORROR"), subtitle = "Skip if easily startled", scope = CatalogShelfScope.MOVIES),
    CatalogShelfDef(
        "hub-scifi", "Sci-Fi",
        listOf("SCI-FI", "SCI FI", "SCIFI", "SCIENCE FICTION"),
        subtitle = "Other worlds",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef("hub-fantasy", "Fantasy", listOf("FANTASY"), subtitle = "Magic and myth", scope = CatalogShelfScope.MOVIES),
    CatalogShelfDef(
        "hub-animation", "Animation",
        listOf("ANIMATION", "ANIME", "CARTOON"),
        subtitle = "Animated picks",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-documentary", "Documentary",
        listOf("DOCUMENTARY", "DOCUMENTARIES", "DOCU"),
        subtitle = "True stories",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-family", "Kids & Family",
        listOf("FAMILY", "KIDS", "CHILDREN"),
        subtitle = "Watch together",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-war", "War",
        listOf("WAR", "WWII", "WW2", "WORLD WAR"),
        subtitle = "Battles and bravery",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef("hub-western", "Western", listOf("WESTERN"), subtitle = "Frontier tales", scope = CatalogShelfScope.MOVIES),
    CatalogShelfDef(
        "hub-music", "Music",
        listOf("MUSIC", "MUSICAL", "CONCERT"),
        subtitle = "Songs and stages",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-sport", "Sport",
        listOf("SPORT", "SPORTS", "BOXING", "FOOTBALL", "BASEBALL"),
        subtitle = "Underdogs and champions",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-history", "History",
        listOf("HISTORY", "HISTORICAL", "PERIOD"),
        subtitle = "Period pieces",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-biography", "Biography",
        listOf("BIOGRAPHY", "BIOGRAPHICAL", "BIOPIC"),
        subtitle = "Lives on screen",
        scope = CatalogShelfScope.MOVIES
    ),
    CatalogShelfDef(
        "hub-awards", "Award Winners",
        listOf("OSCAR", "AWARD", "CANNES", "EMMY", "GOLDEN GLOBE", "BAFTA"),
        subtitle = "Critically acclaimed",
        minRating = Pair(8.0, 9.5),
        scope = CatalogShelfScope.MOVIES
    )
)

/** Looks up a movies hub shelf by its id (see [moviesHubShelves]). */
fun moviesHubShelfById(id: String): CatalogShelfDef? = moviesHubShelves.find { it.id == id }

/**
 * Rows come out in a fixed order: shelves in moviesHubShelves order, then brand rows in
 * streamingBrands order, then folder rows sorted by display name.
 */
fun buildMoviesHubFeed(
    movieCategories: List<XtreamCategory>,
    movieItemsByCat: Map<String, List<CatalogItem>>,
    params: MoviesHubFeedParams
): MoviesHubFeed {
    // Ids of categories that pass the region filter, minus adult ones when showAdult is off; this
    // set is only consulted when neither showAllCountries nor isCustomLine is set.
    val regionAllow = filterCategoriesForRegion(
        movieCategories, params.region, params.showAllCountries, params.isCustomLine, params.filter
    ).filter { if (it.adult) params.showAdult else true }.map { it.id }.toSet()

    val catById = movieCategories.associateBy { it.id }
    // The pool is built in category order, and seen keeps the first occurrence of each item id, so
    // an item listed under several categories appears once.
    val decorated = mutableListOf<CatalogItem>()
    val seen = HashSet<String>()
    for (cat in movieCategories) {
        if (cat.adult && !params.showAdult) continue
        if (!params.showAllCountries && !params.isCustomLine && cat.id !in regionAllow) continue
        for (item in movieItemsByCat[cat.id].orEmpty()) {
            if (seen.add(item.id)) decorated.add(item)
        }
    }
    // A second pass picks up items filed under keys that are not known category ids; these are
    // region-checked by their own categoryId, and an item whose categoryId is null is kept
    // whatever the region.
    for ((catKey, items) in movieItemsByCat) {
        if (catById.containsKey(catKey)) continue
        for (item in items) {
            if (!seen.add(item.id)) continue
            val catId = item.categoryId
            if (!params.showAdult && catId != null && catById[catId]?.adult == true) continue
            if (!params.showAllCountries && !params.isCustomLine && catId != null && catId !in regionAllow) continue
            decorated.add(item)
        }
    }

    // English mode is decided from the category list alone, with an empty second list.
    val englishMode = catalogHasEnglishFolders(movieCategories, emptyList())
    val hubPool = if (englishMode) {
        // An item whose categoryId is unknown passes a null category to isEnglishItem.
        decorated.filter { item -> isEnglishItem(item, item.categoryId?.let { catById[it] }) }
    } else {
        decorated
    }
    // This 400-title pool is used only to choose the hero.
    val titlePool = distinctHubTitles(catById, hubPool, limit = 400)

    // A blank dayKey falls back to hubHeroSlotKey() for the hero choice, but the returned feed
    // still carries params.dayKey unchanged.
    val heroSlot = params.dayKey.ifBlank { hubHeroSlotKey() }
    val heroItem = pickHubHero(titlePool, heroSlot)

    // Maps each shelf id to the region-allowed category ids whose category matches that shelf.
    val setsByShelf = moviesHubShelves.associate { def ->
        def.id to movieCategories.filter { cat ->
            if (params.showAllCountries || params.isCustomLine) true else cat.id in regionAllow
        }.filter { def.matchesCategory(it) }.map { it.id }.toHashSet()
    }

    // A seeAllCap of zero or below means effectively no cap (100000).
    val seeAllCap = if (params.seeAllCap > 0) params.seeAllCap else 100000
    val rows = mutableListOf<MoviesHubRow>()
    // Collects category ids already covered by a painted shelf or a brand; the folder pass skips
    // these.
    val shelfCatIds = HashSet<String>()

    for (def in moviesHubShelves) {
        val itemsForShelf = shelfItems(hubPool, setsByShelf, catById, def, seeAllCap)
        val painted = paintRow(params, def.id, def.title, itemsForShelf, def.subtitle)
        if (painted != null) {
            rows.add(painted)
            // Only painted shelves claim categories, so when a shelf is dropped for having too few
            // items, its categories can still get their own folder rows. Matching here runs over
            // all categories, not just region-allowed ones.
            for (cat in movieCategories) {
                if (def.matchesCategory(cat)) shelfCatIds.add(cat.id)
            }
        }
    }

    // Categories offered to brand matching, using the same adult and region rules as the pool.
    val visibleCats = movieCategories.filter { cat ->
        if (cat.adult && !params.showAdult) false
        else params.showAllCountries || params.isCustomLine || cat.id in regionAllow
    }

    for (brand in streamingBrands) {
        val brandCats = brandCategoriesFor(brand, visibleCats)
        if (brandCats.isEmpty()) continue
        val brandItems = mutableListOf<CatalogItem>()
        val brandIds = HashSet<String>()
        // A brand claims its categories even if its row later turns out too short to paint.
        brandCats.forEach { shelfCatIds.add(it.id) }
        for (cat in brandCats) {
            for (item in movieItemsByCat[cat.id].orEmpty()) {
                // Items without art are never shown in a row.
                if (item.art == null) continue
                if (englishMode && !isEnglishItem(item, cat)) continue
                if (brandIds.add(item.id)) brandItems.add(item)
                if (brandItems.size >= seeAllCap) break
            }
            // The inner break stops the current category and this break stops the outer loop, so
            // collection halts once seeAllCap items are gathered.
            if (brandItems.size >= seeAllCap) break
        }
        // Sorting happens before distinct titles are taken, so the title pass receives items in
        // rating order.
        brandItems.sortWith(::compareByRatingThenAdded)
        val rowItems = distinctHubTitles(catById, brandItems, seeAllCap)
        val painted = paintRow(
            params, "brand-${brand.id}", brand.name, rowItems,
            subtitle = "From your library"
        )
        if (painted != null) rows.add(painted)
    }

    // Folder rows are built from visible categories not already claimed; in English mode only
    // English categories are kept. They are ordered by display name.
    val userCategories = movieCategories.filter { cat ->
        if (cat.adult && !params.showAdult) false
        else if (cat.id in shelfCatIds) false
        else {
            val regionOk = params.showAllCountries || params.isCustomLine || cat.id in regionAllow
            if (!regionOk) false
            else !englishMode || isEnglishCategory(cat)
        }
    }.sortedBy { it.displayName }

    for (cat in userCategories) {
        val rowItems = mutableListOf<CatalogItem>()
        val ids = HashSet<String>()
        // Each folder reads straight from movieItemsByCat, not from the pool, de-duplicating by id
        // within the folder only.
        for (item in movieItemsByCat[cat.id].orEmpty()) {
            if (item.art == null) continue
            if (ids.add(item.id)) rowItems.add(item)
            if (rowItems.size >= seeAllCap) break
        }
        rowItems.sortWith(::compareByRatingThenAdded)
        val title = distinctHubTitles(catById, rowItems, seeAllCap)
        // Folder rows use the id "folder-" plus the category id and show the category region as
        // subtitle.
        val painted = paintRow(params, "folder-${cat.id}", cat.displayName, title, subtitle = cat.region)
        if (painted != null) rows.add(painted)
    }

    return MoviesHubFeed(params.dayKey, heroItem, rows)
}

/**
 * Reorders arguments for distinctHomeTitles so hub code passes the category map first.
 */
private fun distinctHubTitles(
    catById: Map<String, XtreamCategory>,
    items: List<CatalogItem>,
    limit: Int
): List<CatalogItem> = distinctHomeTitles(items, limit, catById)

/** Highest rating first, then most recently added. */
internal fun compareByRatingThenAdded(a: CatalogItem, b: CatalogItem): Int {
    // A missing rating counts as 0.0, so unrated items sort after rated ones. For example, 8.1
    // comes before 7.9.
    val ra = a.rating ?: 0.0
    val ra2 = b.rating ?: 0.0
    val byRating = ra2.compareTo(ra)
    if (byRating != 0) return byRating
    // Ties on rating are broken by added time, newest first, and a missing added counts as 0. For
    // example, two 7.0 items added at 200 and 100 sort 200 first.
    val aa = a.added ?: 0L
    val ab = b.added ?: 0L
    if (ab != aa) return ab.compareTo(aa)
    return 0
}

/**
 * Chooses each shelf's items by shelf id: two special shelves read the whole pool, and every other
 * shelf matches by category or by needles.
 */
private fun shelfItems(
    hubPool: List<CatalogItem>,
    setsByShelf: Map<String, Set<String>>,
    catById: Map<String, XtreamCategory>,
    def: CatalogShelfDef,
    seeAllCap: Int
): List<CatalogItem> = when (def.id) {
    "hub-recently-added" -> {
        val arr = hubPool.filter { it.art != null && it.added != null }
        // The filter above ensures added is non-null for every item sorted here; the newest come
        // first.
        val sorted = arr.sortedWith { a, b -> compareValues(b.added!!, a.added!!) }
        distinctHubTitles(catById, sorted, seeAllCap)
    }
    "hub-top-imdb" -> {
        val mr = def.minRating ?: Pair(7.5, 10.0)
        // The rating bounds are inclusive, so with the default range both 7.5 and 10.0 qualify.
        val arr = hubPool.filter { it.art != null && it.rating != null && it.rating!! >= mr.first && it.rating!! <= mr.second }
        distinctHubTitles(catById, arr.sortedWith(::compareByRatingThenAdded), seeAllCap)
    }
    else -> {
        // Category ids for this shelf, from the region-allowed sets computed in
        // buildMoviesHubFeed.
        val catIds = setsByShelf[def.id].orEmpty()
        val needCats = def.needles.isNotEmpty() || def.titleNeedles.isNotEmpty()
        // Scan limit before de-duplication of titles
        val cap = if (seeAllCap > 0) (seeAllCap * 6).coerceIn(64, 2000) else 4000
        // Worked example of the scan limit: a seeAllCap of 100 gives 600; 5 gives 30, raised to
        // 64; 100000 gives 600000, clamped to 2000.
        val arr = mutableListOf<CatalogItem>()
        for (item in hubPool) {
            if (item.art == null) continue
            // A category match is checked first; a title match is tried only when the category did
            // not match and the shelf has needles or title needles.
            val catMatch = item.categoryId != null && item.categoryId in catIds
            val titleMatch = !catMatch && needCats && def.matchesItem(item)
            if (!catMatch && !titleMatch) continue
            val minRating = def.minRating
            if (minRating != null) {
                val rating = item.rating
                // The rating window only filters title matches. On the awards shelf, a
                // title-matched 7.9 item is skipped, but the same item in a matching category is
                // kept.
                if ((rating == null || rating < minRating.first || rating > minRating.second) && !catMatch) continue
            }
            arr.add(item)
            // The scan stops in pool order before sorting, so pool items after the cap are never
            // considered, however well rated.
            if (arr.size >= cap) break
        }
        arr.sortWith(::compareByRatingThenAdded)
        distinctHubTitles(catById, arr, seeAllCap)
    }
}

private fun paintRow(
    params: MoviesHubFeedParams,
    id: String,
    title: String,
    items: List<CatalogItem>,
    subtitle: String? = null
): MoviesHubRow? {
    // Rows below the minimum are reported as null, and callers skip them.
    if (items.size < MOVIES_HUB_MIN_COUNT) return null
    val paint = items.take(params.paintCap)
    // total is set only when the row was trimmed: 150 items with a paintCap of 120 paints 120 and
    // reports 150, while 80 items give a null total.
    val total = if (items.size > paint.size) items.size else null
    return MoviesHubRow(id = id, title = title, items = paint, subtitle = subtitle, totalCount = total)
}
