/*
 * Builds the series hub feed: one hero title plus rows made from the fixed shelves, then
 * streaming-brand rows, then one folder row per leftover category. Categories are first narrowed
 * by region and adult settings, a de-duplicated item pool is gathered, and that pool is reduced to
 * English items when the catalog has English folders. Shelves and brands record the categories
 * they consume in usedCategories, so they must run before folders, which skip those categories.
 * Every row passes through paintRow, which drops short rows and trims long ones.
 */
package tv.tordanex.firetv.catalog

import kotlin.Pair as CatalogKey

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.XtreamCategory

/**
 * paintRow returns null for any row with fewer items than this, so shelves, brands and folders
 * under six titles never appear.
 */
const val SERIES_HUB_MIN_COUNT = 6
const val SERIES_HUB_PAINT_CAP = 120
const val SERIES_HUB_VERSION = 2

/**
 * List order is row order for the shelf part of the feed; the two entries with empty needles are
 * handled by id in shelfItems, and minRating is read as an inclusive first..second rating range.
 */
val seriesHubShelves: List<CatalogShelfDef> = listOf(
    CatalogShelfDef(
        id = "hub-top-imdb",
        title = "Top IMDb",
        needles = emptyList(),
        subtitle = "Highly rated picks",
        minRating = CatalogKey(7.5, 10.0),
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef(
        id = "hub-recently-added",
        title = "Recently updated",
        needles = emptyList(),
        subtitle = "Fresh episodes and seasons",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef(
        id = "hub-feel-good",
        title = "Feel-Good",
        needles = listOf("FEEL GOOD", "FEEL-GOOD", "HEARTWARMING", "UPLIFTING", "FEELGOOD"),
        subtitle = "Uplifting watches",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef(
        id = "hub-dark",
        title = "Dark",
        needles = listOf("DARK", "NOIR", "GRITTY", "BLEAK"),
        subtitle = "Gritty and intense",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef(
        id = "hub-mind-bending",
        title = "Mind-Bending",
        needles = listOf("MIND BENDING", "MIND-BENDING", "PSYCHOLOGICAL", "TWIST", "SURREAL"),
        subtitle = "Twists and puzzles",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef(
        id = "hub-true-story",
        title = "Based on a True Story",
        needles = listOf("TRUE STORY", "BASED ON A TRUE", "BIOPIC", "REAL STORY", "TRUE EVENTS"),
        subtitle = "Inspired by real events",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef(
        id = "hub-survival",
        title = "Survival",
        needles = listOf("SURVIVAL", "SURVIVE", "APOCALYPSE", "POST-APOCALYPTIC"),
        subtitle = "Against the odds",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef(
        id = "hub-scary",
        title = "Scary",
        needles = listOf("SCARY", "HORROR", "TERROR", "FRIGHT"),
        subtitle = "Skip if easily startled",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef("hub-action", "Action", needles = listOf("ACTION"), subtitle = "High octane", scope = CatalogShelfScope.SERIES),
    CatalogShelfDef("hub-adventure", "Adventure", needles = listOf("ADVENTURE"), subtitle = "Epic journeys", scope = CatalogShelfScope.SERIES),
    CatalogShelfDef("hub-comedy", "Comedy", needles = listOf("COMEDY", "COMEDIES"), subtitle = "Laughs on tap", scope = CatalogShelfScope.SERIES),
    CatalogShelfDef("hub-drama", "Drama", needles = listOf("DRAMA"), subtitle = "Stories that stick", scope = CatalogShelfScope.SERIES),
    CatalogShelfDef(
        "hub-romance",
        "Romance",
        needles = listOf("ROMANCE", "ROMANTIC"),
        subtitle = "Feel-good and heartfelt",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef(
        "hub-crime",
        "Crime & Mystery",
        needles = listOf("CRIME", "MYSTERY", "DETECTIVE"),
        subtitle = "Cops, heists and mystery",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef("hub-thriller", "Thriller", needles = listOf("THRILLER", "SUSPENSE"), subtitle = "Edge of your seat", scope = CatalogShelfScope.SERIES),
    CatalogShelfDef("hub-horror", "Horror", needles = listOf("HORROR"), subtitle = "Skip if easily startled", scope = CatalogShelfScope.SERIES),
    CatalogShelfDef(
        "hub-scifi",
        "Sci-Fi",
        needles = listOf("SCI-FI", "SCI FI", "SCIFI", "SCIENCE FICTION"),
        subtitle = "Other worlds",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef("hub-fantasy", "Fantasy", needles = listOf("FANTASY"), subtitle = "Magic and myth", scope = CatalogShelfScope.SERIES),
    CatalogShelfDef(
        "hub-animation",
        "Animation",
        needles = listOf("ANIMATION", "ANIME", "CARTOON"),
        subtitle = "Animated picks",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef(
        "hub-documentary",
        "Documentary",
        needles = listOf("DOCUMENTARY", "DOCUMENTARIES", "DOCU"),
        subtitle = "True stories",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef(
        "hub-family",
        "Kids & Family",
        needles = listOf("FAMILY", "KIDS", "CHILDREN"),
        subtitle = "Watch together",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef("hub-war", "War", needles = listOf("WAR", "WWII", "WW2", "WORLD WAR"), subtitle = "Battles and bravery", scope = CatalogShelfScope.SERIES),
    CatalogShelfDef("hub-western", "Western", needles = listOf("WESTERN"), subtitle = "Frontier tales", scope = CatalogShelfScope.SERIES),
    CatalogShelfDef("hub-music", "Music", needles = listOf("MUSIC", "MUSICAL", "CONCERT"), subtitle = "Songs and stages", scope = CatalogShelfScope.SERIES),
    CatalogShelfDef(
        "hub-sport",
        "Sport",
        needles = listOf("SPORT", "SPORTS", "BOXING", "FOOTBALL", "BASEBALL"),
        subtitle = "Underdogs and champions",
        scope = CatalogShelfScope.SERIES,
    ),
    CatalogShelfDef("hub-history", "History", needles = listOf("HISTORY", "HISTORICAL", "PERIOD"), subtitle = "Period pieces", scope = CatalogShelfScope.SERIES),
    CatalogShelfDef("hub-biography", "Biography", needles = listOf("BIOGRAPHY", "BIOGRAPHICAL", "BIOPIC"), subtitle = "Lives on screen", scope = CatalogShelfScope.SERIES),
    CatalogShelfDef(
        id = "hub-awards",
        title = "Award Winners",
        needles = listOf("OSCAR", "AWARD", "CANNES", "EMMY", "GOLDEN GLOBE", "BAFTA"),
        subtitle = "Critically acclaimed",
        minRating = CatalogKey(8.0, 9.5),
        scope = CatalogShelfScope.SERIES,
    ),
)

/**
 * Linear scan returning the first shelf with this id, or null when none matches.
 */
fun seriesHubShelfById(id: String): CatalogShelfDef? = seriesHubShelves.firstOrNull { it.id == id }

/**
 * The hero is picked from the language-filtered pool, and rows follow in a fixed order: shelves,
 * then brands, then folders sorted by name.
 */
fun buildSeriesHubFeed(
    seriesCategories: List<XtreamCategory>,
    seriesItemsByCat: Map<String, List<CatalogItem>>,
    params: SeriesHubFeedParams,
): SeriesHubFeed {
    // allowedCatIds reflects both the region filter and the adult setting, so later checks against
    // it also exclude hidden adult categories.
    val allowedCategories = filterCategoriesForRegion(
        seriesCategories,
        params.region,
        params.showAllCountries,
        params.isCustomLine,
        params.filter,
    ).filter { cat -> !cat.adult || params.showAdult }
    val allowedCatIds = allowedCategories.map { it.id }.toSet()
    // Keyed over every category, not only allowed ones, so language and title lookups also work
    // for items in filtered-out categories.
    val categoriesById = seriesCategories.associateBy { it.id }

    val heroPool = ArrayList<CatalogItem>()
    val seenHero = HashSet<String>()
    // With showAllCountries or isCustomLine the region check is skipped but the adult check still
    // applies; seenHero keeps the first occurrence of each item id, in category order.
    for (cat in seriesCategories) {
        if (cat.adult && !params.showAdult) continue
        if (!params.showAllCountries && !params.isCustomLine && cat.id !in allowedCatIds) continue
        for (item in seriesItemsByCat[cat.id].orEmpty()) {
            if (seenHero.add(item.id)) heroPool.add(item)
        }
    }
    // Second pass covers map keys that are not known categories; these are judged by the item's
    // own categoryId, and an item with none is admitted. The id is marked seen before that check,
    // so a rejected item is not reconsidered.
    for ((catId, items) in seriesItemsByCat) {
        if (catId in categoriesById) continue
        for (item in items) {
            if (!seenHero.add(item.id)) continue
            val cid = item.categoryId
            if (!params.showAdult && cid != null && categoriesById[cid]?.adult == true) continue
            if (params.showAllCountries || params.isCustomLine || cid == null || cid in allowedCatIds) {
                heroPool.add(item)
            }
        }
    }

    val englishFolders = catalogHasEnglishFolders(emptyList(), seriesCategories)
    // Without English folders every pooled item is kept; otherwise each item is tested against its
    // own category, which may be null.
    val languagePool = if (!englishFolders) {
        heroPool
    } else {
        heroPool.filter { item ->
            val cat = item.categoryId?.let(categoriesById::get)
            isEnglishItem(item, cat)
        }
    }
    // The hero is drawn from de-duplicated titles, with 400 in the argument slot the row builders
    // fill with maxItems.
    val heroTitles = distinctHomeTitles(languagePool, 400, categoriesById)
    // A blank dayKey falls back to hubHeroSlotKey for picking the hero, though the returned feed
    // still carries the raw params.dayKey.
    val heroItem = pickHubHero(
        heroTitles,
        params.dayKey.ifBlank { hubHeroSlotKey() },
    )

    // Shelf-to-category matches are computed once per shelf so shelfItems can test membership by
    // id; only the region filter is applied here, not the adult flag.
    val shelfCategoriesMap = HashMap<String, Set<String>>()
    for (shelf in seriesHubShelves) {
        val ids = HashSet<String>()
        for (cat in seriesCategories) {
            if (!params.showAllCountries && !params.isCustomLine && cat.id !in allowedCatIds) continue
            if (shelf.matchesCategory(cat)) ids.add(cat.id)
        }
        shelfCategoriesMap[shelf.id] = ids
    }

    // A non-positive cap means effectively unlimited.
    val maxItems = params.seeAllCap.takeIf { it > 0 } ?: 100_000
    val rows = ArrayList<SeriesHubRow>()
    val usedCategories = HashSet<String>()

    // A shelf marks its matching categories as used only when its row is painted, so categories
    // behind a too-short shelf can still become folder rows.
    for (shelf in seriesHubShelves) {
        val items = shelfItems(
            pool = languagePool,
            shelfCategories = shelfCategoriesMap,
            categoriesById = categoriesById,
            shelf = shelf,
            maxItems = maxItems,
        )
        paintRow(params, shelf.id, shelf.title, items, shelf.subtitle)?.let { row ->
            rows.add(row)
            seriesCategories.forEach { cat ->
                if (shelf.matchesCategory(cat)) usedCategories.add(cat.id)
            }
        }
    }

    // Same adult and region rule as allowedCategories, but written so the overrides bypass only
    // the region part.
    val brandCats = seriesCategories.filter { cat ->
        if (cat.adult && !params.showAdult) return@filter false
        params.showAllCountries || params.isCustomLine || cat.id in allowedCatIds
    }
    // Every brand category is marked used even when the brand row ends up too short to paint.
    // Items need art, must pass the English check when English folders exist, are de-duplicated by
    // id, and collection stops at maxItems across all categories via the labelled break.
    for (brand in streamingBrands) {
        val brandCategories = brandCategoriesFor(brand, brandCats)
        if (brandCategories.isEmpty()) continue
        val items = ArrayList<CatalogItem>()
        val seenIds = HashSet<String>()
        brandCategories.forEach { usedCategories.add(it.id) }
        done@ for (cat in brandCategories) {
            for (item in seriesItemsByCat[cat.id].orEmpty()) {
                if (item.art == null) continue
                if (englishFolders && !isEnglishItem(item, cat)) continue
                if (!seenIds.add(item.id)) continue
                items.add(item)
                if (items.size >= maxItems) break@done
            }
        }
        // Sorts by rating descending with null as 0.0, then by added descending. For example,
        // ratings 8.1 (added 9), 8.1 (added 5) and null end up in that order.
        items.sortWith { a, b ->
            val byRating = (b.rating ?: 0.0).compareTo(a.rating ?: 0.0)
            if (byRating != 0) byRating else (b.added ?: 0L).compareTo(a.added ?: 0L)
        }
        // The row id is prefixed with brand- so it cannot clash with shelf or folder ids.
        paintRow(params, "brand-${brand.id}", brand.name, distinctHomeTitles(items, maxItems, categoriesById), "From your library")
            ?.let(rows::add)
    }

    // Folders are the categories no painted shelf or brand consumed; with English folders present
    // only categories passing isEnglishCategory remain, sorted by displayName.
    val folders = seriesCategories.filter { cat ->
        if (cat.adult && !params.showAdult) return@filter false
        if (cat.id in usedCategories) return@filter false
        if (!params.showAllCountries && !params.isCustomLine && cat.id !in allowedCatIds) return@filter false
        if (englishFolders && !isEnglishCategory(cat)) return@filter false
        true
    }.sortedBy { it.displayName }

    // Unlike the brand loop, items here are not tested with isEnglishItem; the category-level
    // check above is the only language filter.
    for (cat in folders) {
        val items = ArrayList<CatalogItem>()
        val seenIds = HashSet<String>()
        for (item in seriesItemsByCat[cat.id].orEmpty()) {
            if (item.art == null) continue
            if (!seenIds.add(item.id)) continue
            items.add(item)
            if (items.size >= maxItems) break
        }
        items.sortWith { a, b ->
            val byRating = (b.rating ?: 0.0).compareTo(a.rating ?: 0.0)
            if (byRating != 0) byRating else (b.added ?: 0L).compareTo(a.added ?: 0L)
        }
        // The category's region is used as the row subtitle.
        paintRow(params, "folder-${cat.id}", cat.displayName, distinctHomeTitles(items, maxItems, categoriesById), cat.region)
            ?.let(rows::add)
    }

    return SeriesHubFeed(
        dayKey = params.dayKey,
        featured = heroItem,
        rows = rows,
    )
}

/**
 * Returns null below SERIES_HUB_MIN_COUNT, otherwise the first paintCap items. total is set only
 * when trimming happened, e.g. 150 items with paintCap 120 gives 120 items and total 150, while
 * 100 items gives total null.
 */
private fun paintRow(
    params: SeriesHubFeedParams,
    id: String,
    title: String,
    list: List<CatalogItem>,
    subtitle: String? = null,
): SeriesHubRow? {
    if (list.size < SERIES_HUB_MIN_COUNT) return null
    val cap = params.paintCap
    val sized = list.take(cap)
    val total = if (list.size > sized.size) list.size else null
    return SeriesHubRow(
        id = id,
        title = title,
        subtitle = subtitle,
        items = sized,
        totalCount = total,
    )
}

/**
 * Selects and orders items for one shelf. Recently added and Top IMDb are special-cased by id, and
 * every other shelf matches by category or needles. All paths end in distinctHomeTitles with
 * maxItems.
 */
private fun shelfItems(
    pool: List<CatalogItem>,
    shelfCategories: HashMap<String, Set<String>>,
    categoriesById: Map<String, XtreamCategory>,
    shelf: CatalogShelfDef,
    maxItems: Int,
): List<CatalogItem> {
    // Only items with art and a known added time qualify; they are ordered newest first.
    if (shelf.id == "hub-recently-added") {
        val recent = pool
            .filter { it.art != null && it.added != null }
            .sortedByDescending { it.added ?: 0L }
        return distinctHomeTitles(recent, maxItems, categoriesById)
    }
    // Falls back to 7.5..10.0 when the shelf has no minRating. The non-null assertions in the
    // comparator hold because the filter kept only rated items.
    if (shelf.id == "hub-top-imdb") {
        val range = shelf.minRating ?: CatalogKey(7.5, 10.0)
        val top = pool
            .filter { item ->
                val rating = item.rating
                item.art != null && rating != null && rating >= range.first && rating <= range.second
            }
            .sortedWith { a, b ->
                val byRating = b.rating!!.compareTo(a.rating!!)
                if (byRating != 0) byRating else (b.added ?: 0L).compareTo(a.added ?: 0L)
            }
        return distinctHomeTitles(top, maxItems, categoriesById)
    }

    val matchAllCategories = shelfCategories[shelf.id].orEmpty()
    val useNeedles = shelf.needles.isNotEmpty() || shelf.titleNeedles.isNotEmpty()
    // Bounds how many matches are gathered before sorting: maxItems 100 gives 600, maxItems 5
    // gives 30 raised to 64, and maxItems 100_000 is capped at 2_000.
    val poolCap = if (maxItems <= 0) 4_000 else (maxItems * 6).coerceIn(64, 2_000)
    val matched = ArrayList<CatalogItem>()
    for (item in pool) {
        if (item.art == null) continue
        // Category membership takes priority; needle matching is tried only for items outside the
        // shelf's categories.
        val inCategory = item.categoryId != null && item.categoryId in matchAllCategories
        val inNeedles = !inCategory && useNeedles && shelf.matchesItem(item)
        if (!inCategory && !inNeedles) continue
        // The rating range only filters items that matched by needle, not by category.
        val range = shelf.minRating
        if (range != null) {
            val rating = item.rating
            val withinRange = rating != null && rating >= range.first && rating <= range.second
            // For example, with Award Winners' 8.0..9.5 range, a needle-matched item rated 9.7 or
            // unrated is skipped, while an item from a matched category is kept whatever its
            // rating.
            if (!withinRange && !inCategory) continue
        }
        matched.add(item)
        // Collection stops in pool order, so the sort below ranks only the first poolCap matches,
        // not the whole pool.
        if (matched.size >= poolCap) break
    }
    // Same rating-then-added ordering as the brand and folder rows, with missing values treated as
    // zero.
    matched.sortWith { a, b ->
        val byRating = (b.rating ?: 0.0).compareTo(a.rating ?: 0.0)
        if (byRating != 0) byRating else (b.added ?: 0L).compareTo(a.added ?: 0L)
    }
    return distinctHomeTitles(matched, maxItems, categoriesById)
}
