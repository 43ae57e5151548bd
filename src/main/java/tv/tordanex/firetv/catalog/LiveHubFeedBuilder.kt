/*
 * Builds the live-TV landing hub: a pool of reachable live channels, one hero pick and an ordered
 * list of rows. A channel's fame rank comes from matching its normalized name against the poster
 * table by whole-word needles, and that rank drives sorting, the choice of which duplicate
 * survives, the hero pick and poster art enrichment. buildLiveHubFeed filters categories by region
 * and adult settings, pools and enriches items, and paints the fixed hub shelves in order. It then
 * marks every category a painted shelf covers as consumed and paints one folder row per remaining
 * category, sorted by display name. Any row with fewer than LIVE_HUB_MIN_COUNT items is dropped.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

const val LIVE_HUB_VERSION = 1

/** Minimum items for a paint row. */
const val LIVE_HUB_MIN_COUNT = 4

const val LIVE_HUB_PAINT_CAP = 80

/** Base URL for channel poster tiles. */
const val LIVE_CHANNEL_POSTER_BASE = "https://tiles.example/channels/tiles"

/**
 * US channels matched by normalized channel name.
 * The longest matching needle wins; on equal length the higher [rank] wins.
 */
val liveChannelPosters: List<LiveChannelPoster> = listOf(
    LiveChannelPoster("espn", "ESPN", "espn", listOf("ESPN"), rank = 100),
    LiveChannelPoster("cnn", "CNN", "cnn", listOf("CNN"), rank = 98),
    LiveChannelPoster("nfl-network", "NFL Network", "nfl-network", listOf("NFL NETWORK", "NFL NET"), rank = 96),
    LiveChannelPoster("redzone", "RedZone", "redzone", listOf("REDZONE", "RED ZONE", "NFL REDZONE"), rank = 95),
    LiveChannelPoster("nba", "NBA", "nba", listOf("NBA TV", "NBA"), rank = 94),
    LiveChannelPoster("mlb", "MLB", "mlb", listOf("MLB NETWORK", "MLB TV", "MLB"), rank = 92),
    LiveChannelPoster("nhl", "NHL", "nhl", listOf("NHL NETWORK", "NHL TV", "NHL"), rank = 90),
    LiveChannelPoster("fox-sports", "Fox Sports", "fox-sports", listOf("FOX SPORTS", "FS1", "FS2"), rank = 88),
    LiveChannelPoster("nbc", "NBC", "nbc", listOf("NBC"), rank = 86),
    LiveChannelPoster("abc", "ABC", "abc", listOf("ABC"), rank = 86),
    LiveChannelPoster("fox", "FOX", "fox", listOf("FOX NEWS", "FOX"), rank = 85),
    LiveChannelPoster("cbs", "CBS", null, listOf("CBS"), rank = 85),
    LiveChannelPoster("pbs", "PBS", "pbs", listOf("PBS"), rank = 72),
    LiveChannelPoster("cw", "The CW", "the-cw", listOf("THE CW", "CW"), rank = 70),
    LiveChannelPoster("cnbc", "CNBC", "cnbc", listOf("CNBC"), rank = 78),
    LiveChannelPoster("tnt", "TNT", "tnt", listOf("TNT"), rank = 76),
    LiveChannelPoster("tbs", "TBS", "tbs", listOf("TBS"), rank = 74),
    LiveChannelPoster("hbo-max", "HBO", "hbo-max", listOf("HBO MAX", "HBO"), rank = 82),
    LiveChannelPoster("showtime", "Showtime", "showtime", listOf("SHOWTIME", "SHO "), rank = 68),
    LiveChannelPoster("cinemax", "Cinemax", "cinemax", listOf("CINEMAX"), rank = 64),
    LiveChannelPoster("nat-geo", "National Geographic", "national-geographic", listOf("NATIONAL GEOGRAPHIC", "NAT GEO", "NATGEO"), rank = 66),
    LiveChannelPoster("nickelodeon", "Nickelodeon", "nickelodeon", listOf("NICKELODEON", "NICK JR", "NICK"), rank = 62),
    LiveChannelPoster("hgtv", "HGTV", "hgtv", listOf("HGTV"), rank = 58),
    LiveChannelPoster("food-network", "Food Network", "food-network", listOf("FOOD NETWORK"), rank = 58),
    LiveChannelPoster("lifetime", "Lifetime", "lifetime", listOf("LIFETIME"), rank = 52),
    LiveChannelPoster("hallmark", "Hallmark", "hallmark", listOf("HALLMARK"), rank = 50),
    LiveChannelPoster("bet", "BET", "bet", listOf("BET"), rank = 54),
    LiveChannelPoster("ion", "ION", "ion", listOf("ION"), rank = 48),
    LiveChannelPoster("own", "OWN", "own", listOf(" OWN", "OWN "), rank = 46),
    LiveChannelPoster("golf", "Golf Channel", "golf-channel", listOf("GOLF CHANNEL", "GOLF"), rank = 56),
    LiveChannelPoster("ufc", "UFC", "ufc", listOf("UFC"), rank = 60),
    LiveChannelPoster("wwe", "WWE", "wwe", listOf("WWE"), rank = 58),
    LiveChannelPoster("mls", "MLS", "mls", listOf("MLS"), rank = 55),
    LiveChannelPoster("ncaa", "NCAA", "ncaa", listOf("NCAA"), rank = 57),
    LiveChannelPoster("telemundo", "Telemundo", "telemundo", listOf("TELEMUNDO"), rank = 65),
    LiveChannelPoster("univision", "Univision", "univision", listOf("UNIVISION"), rank = 65),
    LiveChannelPoster("tudn", "TUDN", "tudn", listOf("TUDN"), rank = 63),
    LiveChannelPoster("tv-one", "TV One", "tv-one", listOf("TV ONE", "TVONE"), rank = 44),
    LiveChannelPoster("ppv", "PPV Live", "ppv-live", listOf("PPV LIVE", "PPV"), rank = 70),
    LiveChannelPoster("epix", "EPIX", "epix", listOf("EPIX", "MGM+"), rank = 49),
    LiveChannelPoster("peacock", "Peacock", "peacock", listOf("PEACOCK"), rank = 61),
    LiveChannelPoster("paramount", "Paramount+", "paramount-plus", listOf("PARAMOUNT+", "PARAMOUNT PLUS", "PARAMOUNT"), rank = 59),
    LiveChannelPoster("hulu", "Hulu", "hulu", listOf("HULU"), rank = 58),
    LiveChannelPoster("disney-plus", "Disney+", "disney-plus", listOf("DISNEY+", "DISNEY PLUS", "DISNEY CHANNEL"), rank = 67),
    LiveChannelPoster("flosports", "FloSports", "flosports", listOf("FLOSPORTS", "FLO SPORTS"), rank = 40),
)

/** Hub landing shelves, in display order. */
val liveHubShelves: List<CatalogShelfDef> = listOf(
    CatalogShelfDef(
        id = "hub-featured",
        title = "Featured channels",
        needles = emptyList(),
        subtitle = "Must-watch US networks",
    ),
    CatalogShelfDef(
        id = "hub-live-sports",
        title = "Live Sports",
        needles = listOf(
            "USA SPORTS", "USA NBA", "USA NFL", "USA NHL", "USA MLB", "USA ESPN",
            "USA MLS", "USA NCAA", "|US| SPORTS", "|USA| SPORTS", "SPORTS USA",
        ),
        titleNeedles = listOf(
            "ESPN", "NFL", "NBA", "MLB", "NHL", "MLS", "NCAA", "FOX SPORTS", "FS1", "FS2",
            "REDZONE", "RED ZONE", "UFC", "WWE", "GOLF CHANNEL", "TENNIS CHANNEL",
            "CBS SPORTS", "NBC SPORTS", "PAC-12", "SEC NETWORK", "ACC NETWORK", "BIG TEN",
        ),
        subtitle = "NFL · NBA · MLB · NHL · ESPN",
    ),
    CatalogShelfDef(
        id = "hub-us-networks",
        title = "US Networks",
        needles = listOf(
            "USA ABC", "USA CBS", "USA FOX", "USA NBC", "USA PBS", "USA CW",
            "|US| ABC", "|US| CBS", "|US| FOX", "|US| NBC", "|US| PBS", "|US| CW",
            "LOCAL USA", "USA LOCAL", "USA BROADCAST",
        ),
        titleNeedles = listOf(
            "ABC", "CBS", "NBC", "FOX", "PBS", "THE CW", "CW", "ION", "MYNETWORK",
            "TELEMUNDO", "UNIVISION",
        ),
        subtitle = "ABC · CBS · NBC · FOX · CW · PBS",
    ),
    CatalogShelfDef(
        id = "hub-us-news",
        title = "US News",
        needles = listOf(
            "USA NEWS", "|US| NEWS", "|USA| NEWS", "NEWS USA",
        ),
        titleNeedles = listOf(
            "CNN", "FOX NEWS", "MSNBC", "CNBC", "BLOOMBERG", "NEWSMAX", "OAN",
            "BBC WORLD", "BBC NEWS", "SKY NEWS", "ABC NEWS", "CBS NEWS", "NBC NEWS",
            "HLN", "WEATHER CHANNEL",
        ),
        subtitle = "CNN · Fox News · CNBC · MSNBC",
    ),
    CatalogShelfDef(
        id = "hub-entertainment",
        title = "Entertainment",
        needles = listOf(
            "USA ENTERTAINMENT", "USA GENERAL", "|US| ENTERTAINMENT", "|USA| ENTERTAINMENT",
            "ENTERTAINMENT USA",
        ),
        titleNeedles = listOf(
            "TNT", "TBS", "USA NETWORK", "FX", "FXX", "AMC", "BRAVO", "E!", "SYFY",
            "COMEDY CENTRAL", "MTV", "VH1", "BET", "TV LAND", "FREEFORM", "TRUTV",
            "PARAMOUNT NETWORK", "OWN", "TV ONE", "LIFETIME", "HALLMARK",
        ),
        subtitle = "TNT · TBS · USA · FX · AMC",
    ),
    CatalogShelfDef(
        id = "hub-movies-premium",
        title = "Movies & Premium",
        needles = listOf(
            "USA MOVIES", "USA CINEMA", "|US| MOVIES", "|USA| MOVIES", "MOVIES USA",
            "USA HBO", "USA SHOWTIME", "USA STARZ", "USA CINEMAX",
        ),
        titleNeedles = listOf(
            "HBO", "SHOWTIME", "CINEMAX", "STARZ", "EPIX", "MGM+", "MOVIE", "CINEMA",
            "ACTION MAX", "SHOWCASE",
        ),
        subtitle = "HBO · Showtime · Cinemax · Starz",
    ),
    CatalogShelfDef(
        id = "hub-kids",
        title = "Kids & Family",
        needles = listOf(
            "USA KIDS", "USA FAMILY", "|US| KIDS", "|USA| KIDS", "KIDS USA",
        ),
        titleNeedles = listOf(
            "NICKELODEON", "NICK JR", "NICK", "DISNEY CHANNEL", "DISNEY JR", "DISNEY XD",
            "CARTOON NETWORK", "BOOMERANG", "PBS KIDS", "UNIVERSAL KIDS",
            "DISCOVERY FAMILY", "BABY TV",
        ),
        subtitle = "Nick · Disney · Cartoon Network",
    ),
    CatalogShelfDef(
        id = "hub-docs-lifestyle",
        title = "Docs & Lifestyle",
        needles = listOf(
            "USA DOCUMENTARY", "USA DOCS", "USA LIFESTYLE",
            "|US| DOCUMENTARY", "|USA| DOCUMENTARY", "DOCUMENTARY USA",
        ),
        titleNeedles = listOf(
            "NATIONAL GEOGRAPHIC", "NAT GEO", "DISCOVERY", "ANIMAL PLANET", "HISTORY",
            "HGTV", "FOOD NETWORK", "TRAVEL CHANNEL", "TLC", "ID ",
            "INVESTIGATION DISCOVERY", "SCIENCE", "SMITHSONIAN", "A&E", "VICE",
        ),
        subtitle = "Nat Geo · Discovery · HGTV · Food",
    ),
    CatalogShelfDef(
        id = "hub-spanish",
        title = "Spanish & Latino",
        needles = listOf(
            "USA LATINO", "USA SPANISH", "USA HISPANIC", "|US| LATINO",
            "LATINO USA", "TELEMUNDO", "UNIVISION", "TUDN",
        ),
        titleNeedles = listOf(
            "UNIVISION", "TELEMUNDO", "TUDN", "UNIMAS", "GALAVISION", "ESTRELLA",
            "CNN EN ESPANOL", "CNN ESPANOL",
        ),
        subtitle = "Univision · Telemundo · TUDN",
    ),
    CatalogShelfDef(
        id = "hub-music",
        title = "Music",
        needles = listOf(
            "USA MUSIC", "|US| MUSIC", "|USA| MUSIC", "MUSIC USA",
        ),
        titleNeedles = listOf("MTV", "VH1", "BET SOUL", "BET HER", "CMT", "FUSE", "REVOLT", "MUSIC CHOICE"),
        subtitle = "MTV · VH1 · BET Soul",
    ),
)

/**
 * Returns the first shelf whose id matches exactly, or null for an unknown id.
 */
fun liveHubShelfById(id: String): CatalogShelfDef? =
    liveHubShelves.firstOrNull { it.id == id }

/**
 * Tokens are compared whole and case-sensitively against the space-separated words of a normalized
 * name in liveChannelDedupeKey, so a quality tag only disappears when it is a word of its own.
 */
private val liveQualityJunk = setOf(
    "UHD", "FHD", "HDR", "HEVC", "H265", "H264", "4K", "8K",
    "1080P", "720P", "HD", "SD", "LQ",
)

/**
 * Returns null for non-LIVE items and for names that normalize to empty. Every needle of every
 * poster is normalized the same way and tested with titleHasNeedle. A longer matching needle
 * always replaces the current best. At equal length the higher rank replaces it, so on a full tie
 * the earlier table entry stays. Example: a name containing both a 3-character needle of rank 100
 * and a 7-character needle of rank 85 resolves to the rank-85 poster. bestNeedle starts at 0 and
 * empty needles are skipped, so the first real match always wins over nothing.
 */
fun matchLiveChannelPoster(item: CatalogItem): LiveChannelPoster? {
    if (item.kind != CatalogKind.LIVE) return null
    val nameNorm = normalizeShelfTitle(item.rawName ?: item.title)
    if (nameNorm.isEmpty()) return null
    var best: LiveChannelPoster? = null
    var bestNeedle = 0
    for (poster in liveChannelPosters) {
        for (needle in poster.needles) {
            val n = normalizeShelfTitle(needle)
            if (n.isEmpty() || !titleHasNeedle(nameNorm, n)) continue
            if (n.length > bestNeedle || n.length == bestNeedle && (best == null || poster.rank > best.rank)) {
                best = poster
                bestNeedle = n.length
            }
        }
    }
    return best
}

/** Dedupe key: normalized channel name without quality tokens (HD, 4K, ...). */
fun liveChannelDedupeKey(item: CatalogItem): String {
    // The display title is preferred and rawName is the fallback. If both normalize to empty, the
    // item id becomes the key so such items never merge with each other.
    val base = normalizeShelfTitle(item.title).ifEmpty { normalizeShelfTitle(item.rawName ?: "") }
    if (base.isEmpty()) return item.id
    // If the normalized form is "A B HD", the key is "A B", so the HD and non-HD feeds of one
    // channel group together. If every word was a quality token, the id is used instead.
    val stripped = base.split(' ')
        .filter { it.isNotEmpty() && it !in liveQualityJunk }
        .joinToString(" ")
    return stripped.ifEmpty { item.id }
}

/**
 * Scores which item of a dedupe group survives. Fame rank times 10 dominates: rank 86 with art and
 * a poster URL scores 860 + 40 + 80 = 980. A UHD/4K/8K tag adds only 5, so it only breaks ties.
 * Items run through enrichLiveChannelArt already have art whenever they have a poster URL, so such
 * items collect both bonuses.
 */
private fun livePaintScore(item: CatalogItem): Int {
    var score = liveChannelFameRank(item) * 10
    if (item.art != null) score += 40
    if (matchLiveChannelPoster(item)?.posterUrl != null) score += 80
    return when (item.tag?.trim()?.uppercase() ?: "") {
        "UHD", "4K", "8K" -> score + 5
        else -> score
    }
}

/**
 * Channels with no matching poster rank 0, which callers treat as "not famous".
 */
fun liveChannelFameRank(item: CatalogItem): Int = matchLiveChannelPoster(item)?.rank ?: 0

/**
 * groupBy keeps keys in order of first appearance, so the output follows the caller's sort order
 * by each group's first member. Each group is replaced by its highest livePaintScore member, and
 * the cut to limit happens after dedupe, so limit counts distinct channels.
 */
fun distinctLiveChannels(sorted: List<CatalogItem>, limit: Int): List<CatalogItem> =
    sorted
        .groupBy { liveChannelDedupeKey(it) }
        .map { (_, group) ->
            group.maxWith { a, b -> livePaintScore(a).compareTo(livePaintScore(b)) }
        }
        .take(limit)

internal fun compareByFameDedupeKey(a: CatalogItem, b: CatalogItem): Int {
    // b is compared against a, so higher ranks sort first. Equal ranks fall back to ascending
    // dedupe key, which keeps the featured shelf order stable.
    val fame = liveChannelFameRank(b).compareTo(liveChannelFameRank(a))
    if (fame != 0) return fame
    return liveChannelDedupeKey(a).compareTo(liveChannelDedupeKey(b))
}

/** Famous networks first, then items with art, then A–Z. */
internal fun compareByFameArtTitle(a: CatalogItem, b: CatalogItem): Int {
    // Arguments are swapped here as well, so items with art (true) sort before items without.
    val fame = liveChannelFameRank(b).compareTo(liveChannelFameRank(a))
    if (fame != 0) return fame
    val art = (b.art != null).compareTo(a.art != null)
    if (art != 0) return art
    return a.title.compareTo(b.title)
}

/**
 * Folder rows use this one: fame descending, then plain title order, with art ignored.
 */
internal fun compareByFameTitle(a: CatalogItem, b: CatalogItem): Int {
    val fame = liveChannelFameRank(b).compareTo(liveChannelFameRank(a))
    if (fame != 0) return fame
    return a.title.compareTo(b.title)
}

/**
 * Items without a matching poster URL are returned unchanged. Otherwise a copy carries the poster
 * URL as both art and logo, which later lets them pass the art checks for the hero and the
 * featured shelf.
 */
fun enrichLiveChannelArt(item: CatalogItem): CatalogItem {
    val poster = matchLiveChannelPoster(item)?.posterUrl ?: return item
    return item.copy(imageUrl = poster, logoUrl = poster)
}

/** The hub hero's order: fame descending, then dayHash of [slotKey] and the item key descending. */
internal fun compareHeroByDayHash(slotKey: String, a: CatalogItem, b: CatalogItem): Int {
        val fame = liveChannelFameRank(b).compareTo(liveChannelFameRank(a))
        return if (fame != 0) fame else dayHash(slotKey, b.key).compareTo(dayHash(slotKey, a.key))
}

/**
 * Picks the hub hero: famous LIVE channels with art (or any LIVE channels with art as a fallback),
 * rotated by [slotKey].
 */
fun pickLiveHubHero(pool: List<CatalogItem>, slotKey: String): CatalogItem? {
    // First pass: only famous LIVE channels that have art. Second pass, used only if the first
    // found nothing: any LIVE channel with art, stopping at 40.
    val candidates = ArrayList<CatalogItem>()
    for (item in pool) {
        if (item.kind == CatalogKind.LIVE && liveChannelFameRank(item) > 0 && item.art != null) {
            candidates.add(item)
        }
    }
    if (candidates.isEmpty()) {
        for (item in pool) {
            if (item.kind == CatalogKind.LIVE && item.art != null) {
                candidates.add(item)
                if (candidates.size >= 40) break
            }
        }
    }
    if (candidates.isEmpty()) return null
    // Sorts by fame descending, then by dayHash of slotKey and item key descending, so the 24 kept
    // candidates are the most famous ones and the order among equal ranks varies with slotKey.
    candidates.sortWith { a, b -> compareHeroByDayHash(slotKey, a, b) }
    var hero: CatalogItem? = null
    var bestScore = -1L
    for (item in candidates.take(24)) {
        // Rank times 4096 is the rank shifted left 12 bits. XOR mixes fame into the hash from bit
        // 12 upward, so both the slot and the rank shape the score. The highest score wins and a
        // later equal score does not replace it.
        val score = dayHash(slotKey, item.key) xor (liveChannelFameRank(item) * 4096L)
        if (score > bestScore) {
            hero = item
            bestScore = score
        }
    }
    return hero
}

/**
 * Build landing hub rows from LIVE categories (hub shelves + per-category rows).
 */
fun buildLiveHubFeed(
    liveCategories: List<XtreamCategory>,
    liveItemsByCat: Map<String, List<CatalogItem>>,
    params: LiveHubFeedParams,
): LiveHubFeed {
    // The ids of categories that pass the region filter and the adult setting. Later steps ignore
    // this set when showAllCountries or isCustomLine is on.
    val reachableIds = filterCategoriesForRegion(
        liveCategories,
        params.region,
        params.showAllCountries,
        params.isCustomLine,
        params.filter,
    ).filter { !it.adult || params.showAdult }
        .map { it.id }
        .toSet()

    // knownLivePool keeps the first occurrence of each item id across all categories, so the pool
    // holds one entry per id in category-list order.
    val catById = liveCategories.associateBy { it.id }
    val knownLivePool = HashSet<String>()
    val pool = mutableListOf<CatalogItem>()
    for (category in liveCategories) {
        if (category.adult && !params.showAdult) continue
        if (!params.showAllCountries &&
            !params.isCustomLine &&
            category.id !in reachableIds
        ) {
            continue
        }
        for (item in liveItemsByCat[category.id].orEmpty()) {
            if (knownLivePool.add(item.id)) pool += enrichLiveChannelArt(item)
        }
    }

    // Items filed under category ids that are missing from the category list.
    for ((catId, items) in liveItemsByCat) {
        // Only categories absent from liveCategories are handled here. Their items are gated by
        // their own categoryId, and items with a null categoryId always pass.
        if (catId in catById) continue
        for (item in items) {
            if (!knownLivePool.add(item.id)) continue
            val itemCat = item.categoryId
            if (!params.showAdult && itemCat != null && catById[itemCat]?.adult == true) continue
            if (!params.showAllCountries && !params.isCustomLine && itemCat != null && itemCat !in reachableIds) {
                continue
            }
            pool += enrichLiveChannelArt(item)
        }
    }

    // The hero is drawn from at most 400 distinct channels. When dayKey is blank, hubHeroSlotKey
    // supplies the rotation key instead.
    val dedupedPool = distinctLiveChannels(pool, 400)
    val slotKey = params.dayKey.ifBlank { hubHeroSlotKey() }
    val heroSource = pickLiveHubHero(dedupedPool, slotKey)

    val shelfCatIds = HashMap<String, Set<String>>()
    // The featured shelf selects by fame, not by category, so it gets an empty set. Every other
    // shelf maps to the reachable categories its matchesCategory accepts.
    for (def in liveHubShelves) {
        if (def.id == "hub-featured") {
            shelfCatIds[def.id] = emptySet()
            continue
        }
        val catIds = HashSet<String>()
        for (c in liveCategories) {
            if (!params.showAllCountries &&
                !params.isCustomLine &&
                c.id !in reachableIds
            ) {
                continue
            }
            if (def.matchesCategory(c)) catIds.add(c.id)
        }
        shelfCatIds[def.id] = catIds
    }

    // A zero or negative seeAllCap falls back to paintCap. This cap bounds how many distinct items
    // each shelf and folder row keeps.
    val seeAllCap = params.seeAllCap.takeIf { it > 0 } ?: params.paintCap
    val rows = mutableListOf<LiveHubRow>()
    val consumedCategoryIds = HashSet<String>()

    // Rows below LIVE_HUB_MIN_COUNT return null and are skipped by callers. fullCount is set only
    // when it exceeds the painted count. Example: 150 matches with paintCap 80 gives 80 items and
    // fullCount 150, and 60 matches gives fullCount null.
    fun paintRow(id: String, title: String, items: List<CatalogItem>, subtitle: String? = null, fullCount: Int? = null): LiveHubRow? {
        if (items.size < LIVE_HUB_MIN_COUNT) return null
        val painted = items.take(params.paintCap)
        val full = fullCount ?: items.size
        return LiveHubRow(
            id = id,
            title = title,
            items = painted,
            subtitle = subtitle,
            totalCount = full.takeIf { it > painted.size },
        )
    }

    fun shelfItems(def: CatalogShelfDef, cap: Int): Pair<List<CatalogItem>, Int> {
        if (def.id == "hub-featured") {
            // The second value is the count before dedupe, so it can exceed the number of distinct
            // channels.
            val featured = pool
                .filter { liveChannelFameRank(it) > 0 && it.art != null }
                .sortedWith { a, b -> compareByFameDedupeKey(a, b) }
            return distinctLiveChannels(featured, cap) to featured.size
        }
        val catIds = shelfCatIds[def.id] ?: emptySet()
        val nameMatch = def.needles.isNotEmpty() || def.titleNeedles.isNotEmpty()
        // Bounds how many matches are kept for sorting. A cap of 80 keeps up to 240 and a cap of
        // 300 is clamped to 600, while a cap of zero or less allows 4000. totalMatched still
        // counts every match past that bound.
        val maxCollect = when {
            cap <= 0 -> 4000
            else -> (cap * 3).coerceIn(cap, maxOf(cap, 600))
        }
        var totalMatched = 0
        val collected = ArrayList<CatalogItem>()
        for (item in pool) {
            val itemCat = item.categoryId
            val inCategory = itemCat != null && catIds.contains(itemCat)
            // An item qualifies through its category or, when the shelf has any needles, through
            // matchesItem. Because pool items keep their original category ids, one channel can
            // appear on several shelves.
            val matched = inCategory || (nameMatch && def.matchesItem(item))
            if (!matched) continue
            totalMatched++
            if (collected.size < maxCollect) collected += item
        }
        // Collection stops in pool order before sorting, so with more matches than maxCollect the
        // famous channels late in the pool can be missed.
        collected.sortWith { a, b -> compareByFameArtTitle(a, b) }
        return distinctLiveChannels(collected, cap) to totalMatched
    }

    // Hub shelves first; categories of painted shelves are not repeated as folder rows.
    for (def in liveHubShelves) {
        val (items, total) = shelfItems(def, seeAllCap)
        val row = paintRow(def.id, def.title, items, subtitle = def.subtitle, fullCount = total)
        if (row != null) {
            rows += row
            // Consumption checks all of liveCategories, including unreachable ones, and happens
            // only when the shelf actually painted. A category behind an empty shelf therefore
            // still gets its own folder row.
            if (def.id != "hub-featured") {
                for (c in liveCategories) {
                    if (def.matchesCategory(c)) consumedCategoryIds.add(c.id)
                }
            }
        }
    }

    // Remaining categories pass the same adult and region gates as the pool, minus those consumed
    // by shelves, and are ordered by display name.
    val remaining = liveCategories
        .filter { c ->
            if (c.adult && !params.showAdult) return@filter false
            if (c.id in consumedCategoryIds) return@filter false
            if (params.showAllCountries || params.isCustomLine) return@filter true
            c.id in reachableIds
        }
        .sortedBy { it.displayName }

    for (category in remaining) {
        val catItems = mutableListOf<CatalogItem>()
        val seen = HashSet<String>()
        var rawCount = 0
        // rawCount counts every listed entry including repeated ids and becomes fullCount. Kept
        // items stop at twice seeAllCap before sorting.
        for (raw in liveItemsByCat[category.id].orEmpty()) {
            rawCount++
            val item = enrichLiveChannelArt(raw)
            if (seen.add(item.id) && catItems.size < seeAllCap * 2) catItems += item
        }
        // Checks the minimum before sorting and dedupe; paintRow checks it again after dedupe has
        // merged quality variants.
        if (catItems.size < LIVE_HUB_MIN_COUNT) continue
        val sorted = catItems.sortedWith { a, b -> compareByFameTitle(a, b) }
        val row = paintRow(
            "folder-${category.id}",
            category.displayName,
            distinctLiveChannels(sorted, seeAllCap),
            subtitle = category.region,
            fullCount = rawCount,
        )
        if (row != null) rows += row
    }

    // The returned dayKey is the caller's value, even when the hero was rotated with the
    // hubHeroSlotKey fallback.
    return LiveHubFeed(
        dayKey = params.dayKey,
        featured = heroSource,
        rows = rows,
    )
}

/**
 * Matches a needle only as whole space-delimited words. Example: in "AB CD EF" the needle "CD" is
 * found at index 3 with spaces on both sides, so it matches, but "C" is followed by 'D' and does
 * not. Every occurrence of the needle is tested.
 */
private fun titleHasNeedle(titleNorm: String, needle: String): Boolean {
    if (titleNorm == needle) return true
    var idx = titleNorm.indexOf(needle)
    while (idx >= 0) {
        val before = idx == 0 || titleNorm[idx - 1] == ' '
        val afterEnd = idx + needle.length
        val after = afterEnd >= titleNorm.length || titleNorm[afterEnd] == ' '
        if (before && after) return true
        idx = titleNorm.indexOf(needle, idx + 1)
    }
    return false
}
