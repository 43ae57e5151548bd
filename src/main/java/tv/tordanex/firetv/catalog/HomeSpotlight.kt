/*
 * Turns home catalog lists and optional TMDB id lists into a deduplicated, sorted pool of
 * spotlight candidates, then picks hero slides from that pool one slot at a time. While the pool
 * is built, a single shared seen set lets each item join only the first bucket that claims it. The
 * order of the calls (TMDB signals, big fallbacks, streaming, similar) therefore decides which
 * bucket owns an item. While slides are composed, a shared used set does the same job across
 * slots. Each picker filters the candidates by bucket, provider, watched keys and used keys, then
 * takes the first survivor, which the sort makes the best-ranked remaining entry.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.SpotlightData
import tv.tordanex.firetv.core.WatchProgress
import tv.tordanex.firetv.core.XtreamCategory
import tv.tordanex.firetv.core.SpotlightProviderKeys as spotlightProviderKeys
import tv.tordanex.firetv.core.SpotlightProviderLabels as spotlightProviderLabels
import tv.tordanex.firetv.core.spotlightSeedKey
import tv.tordanex.firetv.core.tmdbIdOrNull
import java.util.Locale

/**
 * HomeSpotlight — builds the ordered [SpotlightCandidate] pool behind the Home hero rail.
 *
 * Three high-level helpers work together:
 *
 * 1. [buildSpotlightCandidates] constructs candidates from TMDB spotlight data (big titles, "New on X",
 *    "Because you watched") plus local fallbacks (rating / category signals, collections, genres,
 *    streaming-brand categories).
 * 2. [composeHeroSlides] interleaves them in a fixed slot order.
 * 3. [featuredFromCandidates] returns only the items of the composed slides.
 *
 * TMDB ids join the spotlight data to library items. Items without a TMDB id still appear via fallbacks.
 */

/** Default number of hero slides. */
const val HeroSlideCount: Int = 10

/**
 * Builds an ordered list of [SpotlightCandidate]s from locally-synced catalog data plus
 * optional TMDB [spotlight] data.
 *
 * Fallbacks (no TMDB required):
 * - Big titles: rating / category signals (IMDb-style "top" lists)
 * - Similar: same home collection / same primary genre
 * - Streaming: items whose category maps to a known streaming brand
 */
fun buildSpotlightCandidates(
    homeMovies: List<CatalogItem>,
    homeSeries: List<CatalogItem>,
    categoriesById: Map<String, XtreamCategory>,
    dayKey: String,
    spotlight: SpotlightData = SpotlightData.empty,
    recentMovies: List<CatalogItem> = emptyList(),
    recentSeries: List<CatalogItem> = emptyList(),
): List<SpotlightCandidate> {
    // These indexes map TMDB id strings to library items, and addMatched looks them up with
    // id.toString(), so both sides must use the same string form.
    val movieByTmdb = tmdbIndex(homeMovies)
    val seriesByTmdb = tmdbIndex(homeSeries)
    // Only the first 48 recent movies count as recent. The set is passed to fallbackBig as its
    // watched flag and is also used in the final sort.
    val recentMovieKeys = recentMovies.take(48).map { it.key }.toSet()

    // addMatched and every fallback share this set, so an item already claimed by an earlier
    // bucket is skipped later. For example, a title that is trending and also new on a provider
    // stays BigMovie only.
    val seen = linkedSetOf<String>()
    val candidates = mutableListOf<SpotlightCandidate>()

    fun addMatched(
        ids: List<Int>,
        index: Map<String, CatalogItem>,
        bucket: SpotlightBucket,
        label: String,
        providerId: String? = null,
        seedTitle: String? = null,
        seedKey: String? = null,
        limit: Int = 12,
    ) {
        // taken counts only added candidates, so limit caps the number of results, not the number
        // of ids scanned. Ids with no library match, no art or a duplicate key do not use up the
        // limit.
        var taken = 0
        // rank is the position in the TMDB id list, not among added items, so gaps can occur. With
        // ids [5, 9, 3] where 9 has no match, the added items get ranks 0 and 2.
        for ((rank, id) in ids.withIndex()) {
            if (taken >= limit) break
            val item = index[id.toString()] ?: continue
            // Art is checked before seen.add, so an item skipped for missing art is not marked
            // seen here.
            if (item.art.isNullOrBlank() || !seen.add(item.key)) continue
            candidates.add(SpotlightCandidate(
                item      = item,
                bucket    = bucket,
                label     = label,
                rank      = rank,
                providerId = providerId,
                seedTitle = seedTitle,
                seedKey   = seedKey,
            ))
            taken++
        }
    }

    // ── TMDB-backed signals ───────────────────────────────────────────────────
    if (!spotlight.isEmpty) {
        addMatched(spotlight.bigMovies, movieByTmdb, SpotlightBucket.BigMovie, "Trending", limit = 16)
        addMatched(spotlight.bigSeries, seriesByTmdb, SpotlightBucket.BigSeries, "Trending", limit = 12)

        // Providers are visited in spotlightProviderKeys order, which decides the provider that
        // claims a title listed under several.
        for (providerId in spotlightProviderKeys) {
            val byType = spotlight.streaming[providerId] ?: continue
            val label = spotlightProviderLabels[providerId] ?: providerId
            // Each provider adds up to 8 movies and up to 8 series. A missing "movie" or "tv" list
            // becomes empty instead of skipping the provider.
            addMatched(byType["movie"].orEmpty(), movieByTmdb, SpotlightBucket.StreamingMovie,
                "New on $label", providerId, limit = 8)
            addMatched(byType["tv"].orEmpty(), seriesByTmdb, SpotlightBucket.StreamingSeries,
                "New on $label", providerId, limit = 8)
        }

        // Matches of the seed's own type first, then of the other type
        for ((seedKey, ids) in spotlight.similar) {
            // Seed keys starting with "tv:" are series seeds. Any other key is treated as a movie
            // seed.
            val isSeriesSeed = seedKey.startsWith("tv:")
            val sameTypePool = if (!isSeriesSeed) movieByTmdb else seriesByTmdb
            val otherTypePool = if (!isSeriesSeed) seriesByTmdb else movieByTmdb
            // The same id list is matched against both pools, up to 6 each, so one seed can add up
            // to 12 Similar candidates, same-type matches first.
            addMatched(ids, sameTypePool, SpotlightBucket.Similar, "Because you watched",
                seedKey = seedKey, limit = 6)
            addMatched(ids, otherTypePool, SpotlightBucket.Similar, "Because you watched",
                seedKey = seedKey, limit = 6)
        }
    }

    // ── Fallbacks so every slot type has material without TMDB ────────────────
    val needsBigMovies = candidates.count { it.bucket == SpotlightBucket.BigMovie } < 4
    // Local fallbacks run only when TMDB produced fewer than 4 big movies or fewer than 3 big
    // series. They add to the TMDB matches and do not replace them.
    if (needsBigMovies) {
        fallbackBig(homeMovies, recentMovieKeys, categoriesById, dayKey, SpotlightBucket.BigMovie, seen, candidates)
    }
    val needsBigSeries = candidates.count { it.bucket == SpotlightBucket.BigSeries } < 3
    if (needsBigSeries) {
        // Recent series keys are computed only when the series fallback actually runs, with the
        // same 48-item cap as movies.
        val recentSeriesKeys = recentSeries.take(48).map { it.key }.toSet()
        fallbackBig(homeSeries, recentSeriesKeys, categoriesById, dayKey, SpotlightBucket.BigSeries, seen, candidates)
    }

    // Streaming fallbacks always run. The seen set keeps them from repeating items already claimed
    // by TMDB matches.
    fallbackStreaming(homeMovies, homeSeries, categoriesById, seen, candidates)

    // The similar fallback runs only when TMDB added no Similar candidate at all, so a single TMDB
    // match suppresses it.
    if (candidates.none { it.bucket == SpotlightBucket.Similar }) {
        fallbackSimilar(homeMovies, homeSeries, categoriesById, seen, candidates)
    }

    // Candidates are grouped by bucket declaration order. Within BigMovie, recent movies (key 0)
    // come before the others (key 1), then come rank and item key as tie-breakers. For example, a
    // recent movie at rank 5 precedes a non-recent one at rank 0.
    val result = candidates.sortedWith(
        compareBy<SpotlightCandidate> { it.bucket.ordinal }
            .thenBy { if (it.bucket == SpotlightBucket.BigMovie) (if (!recentMovieKeys.contains(it.item.key)) 1 else 0) else 0 }
            .thenBy { it.rank }
            .thenBy { it.item.key }
    )
    return result
}

// ── ComposeHeroSlides ─────────────────────────────────────────────────────────

/**
 * Interleaves [candidates] into a rail of at most [limit] slides, in this slot order:
 *
 * big movie, big series, streaming movie ("prime" preferred), resume, similar,
 * streaming series (providers in a day-rotated order), big movie, similar,
 * streaming movie (last provider of the rotation), second resume or else big series;
 * remaining space is filled from the leftover pools.
 *
 * - Never repeats an item across the set.
 * - Candidates whose key is in [watchedKeys] are skipped.
 */
fun composeHeroSlides(
    candidates: List<SpotlightCandidate>,
    dayKey: String,
    continueWatching: List<WatchProgress> = emptyList(),
    watchedKeys: Set<String> = emptySet(),
    similarSeeds: List<Pair<String, String>> = emptyList(),
    limit: Int = HeroSlideCount,
): List<HeroSlide> {
    // Holds the keys placed on slides so far. Every picker adds to it, so slot order decides which
    // slot gets a contested item.
    val used = linkedSetOf<String>()
    val out = mutableListOf<HeroSlide>()

    fun take(slide: HeroSlide?) { if (slide != null) out.add(slide) }

    // The three providers are ordered by a per-day hash, so the streaming-series slot and the
    // second streaming-movie slot rotate from day to day. The same dayKey always gives the same
    // order.
    val streamingOrder = listOf("netflix", "apple", "max")
        .sortedBy { dayHash(dayKey, it) }

    // Each slot yields null when nothing fits, and take drops nulls, so an empty slot simply makes
    // the fixed sequence shorter.
    take(takeBigMovie(candidates, used, watchedKeys, similarSeeds))
    take(takeBigSeries(candidates, used, watchedKeys, similarSeeds))
    take(takeStreamingMovie(candidates, used, watchedKeys, similarSeeds, "prime"))
    // Resume slots read continueWatching positions 0 and 1 directly. They consult neither
    // candidates nor watchedKeys.
    take(takeResume(continueWatching, used, offset = 0))
    take(takeSimilar(similarSeeds, candidates, used, watchedKeys, "prime"))
    take(takeStreamingSeries(candidates, used, watchedKeys, similarSeeds, streamingOrder))
    take(takeBigMovie(candidates, used, watchedKeys, similarSeeds))
    take(takeSimilar(similarSeeds, candidates, used, watchedKeys))
    take(takeStreamingMovie(candidates, used, watchedKeys, similarSeeds, streamingOrder.lastOrNull() ?: "netflix"))
    // The last fixed slot prefers the second continue-watching entry and falls back to another big
    // series.
    take(takeResume(continueWatching, used, offset = 1) ?: takeBigSeries(candidates, used, watchedKeys, similarSeeds))

    // Top up with the remaining candidates, bucket by bucket.
    if (out.size < limit) {
        // Leftover pools are joined in bucket order, so the top-up favours big movies, then big
        // series, streaming movies, streaming series and finally similar items.
        for (c in pool(candidates, used, watchedKeys, SpotlightBucket.BigMovie) +
                pool(candidates, used, watchedKeys, SpotlightBucket.BigSeries) +
                pool(candidates, used, watchedKeys, SpotlightBucket.StreamingMovie) +
                pool(candidates, used, watchedKeys, SpotlightBucket.StreamingSeries) +
                pool(candidates, used, watchedKeys, SpotlightBucket.Similar)) {
            if (out.size >= limit) break
            // used.add records each top-up pick, so the fixed slots and the top-up together never
            // repeat a key.
            if (used.add(c.item.key)) {
                out.add(HeroSlide(
                    item = c.item,
                    label = c.label,
                    seedTitle = c.seedTitle,
                ))
            }
        }
    }

    // The fixed slots run before limit is checked, so a limit below their count is enforced only
    // by this trim. For example, limit 4 keeps the first four slides.
    return out.take(limit)
}

// ── Internal pickers ──────────────────────────────────────────────────────────

private fun isWatched(watched: Set<String>, item: CatalogItem): Boolean =
    watched.contains(item.key)

private fun pool(
    candidates: List<SpotlightCandidate>,
    used: Set<String>,
    watched: Set<String>,
    bucket: SpotlightBucket,
    providerId: String? = null,
): List<SpotlightCandidate> = candidates.filter {
    // A null providerId accepts every provider. Watched keys and keys already used are always
    // excluded.
    it.bucket == bucket &&
        (providerId == null || it.providerId == providerId) &&
        !isWatched(watched, it.item) &&
        !used.contains(it.item.key)
}

private fun takeBigMovie(
    candidates: List<SpotlightCandidate>,
    used: MutableSet<String>,
    watched: Set<String>,
    seeds: List<Pair<String, String>>,
): HeroSlide? = takeFromPool(
    candidates = candidates,
    pool = pool(candidates, used, watched, SpotlightBucket.BigMovie),
    used = used,
    seeds = seeds,
)

private fun takeBigSeries(
    candidates: List<SpotlightCandidate>,
    used: MutableSet<String>,
    watched: Set<String>,
    seeds: List<Pair<String, String>>,
): HeroSlide? = takeFromPool(
    candidates = candidates,
    pool = pool(candidates, used, watched, SpotlightBucket.BigSeries),
    used = used,
    seeds = seeds,
)

private fun takeFromPool(
    candidates: List<SpotlightCandidate>,
    pool: List<SpotlightCandidate>,
    used: MutableSet<String>,
    seeds: List<Pair<String, String>>,
    labelOverride: String? = null,
    providerFilter: String? = null,
): HeroSlide? {
    // An empty pool means this slot is skipped.
    if (pool.isEmpty()) return null
    var candidate: SpotlightCandidate? = null
    // With a provider filter, the picker first looks for a pool entry tagged with that provider.
    // It then looks for a pool entry whose item carries that provider on any candidate, and
    // otherwise takes the head of the pool.
    if (providerFilter != null) {
        candidate = pool.firstOrNull { it.providerId == providerFilter }
        if (candidate == null) {
            // Pool entries whose item is listed under this provider among all candidates
            val providerKeys = candidates.filter { it.providerId == providerFilter }.map { it.item.key }.toSet()
            candidate = pool.firstOrNull { providerKeys.contains(it.item.key) }
        }
    }
    if (candidate == null) candidate = pool.first()
    // Marks the chosen item as used so later slots and the top-up skip it.
    if (!used.add(candidate.item.key)) return null
    val seedKey = candidate.seedKey
    // When the candidate has a seed key but no seed title, the title is looked up in seeds by key.
    // If no seed matches, seedTitle stays null.
    val seedTitle = if (candidate.seedTitle.isNullOrBlank() && seedKey != null) {
        seeds.find { it.first == seedKey }?.second
    } else {
        candidate.seedTitle
    }
    return HeroSlide(
        item = candidate.item,
        label = labelOverride ?: candidate.label,
        seedTitle = seedTitle,
    )
}

private fun takeResume(
    continueWatching: List<WatchProgress>,
    used: MutableSet<String>,
    offset: Int,
): HeroSlide? {
    // An offset past the end yields null. For example, a single continue-watching entry makes the
    // second resume slot fall back to a big series.
    val progress = continueWatching.getOrNull(offset) ?: return null
    if (!used.add(progress.item.key)) return null
    return HeroSlide(
        item = progress.item,
        label = "Continue watching",
        resume = true,
    )
}

private fun takeSimilar(
    seeds: List<Pair<String, String>>,
    candidates: List<SpotlightCandidate>,
    used: MutableSet<String>,
    watched: Set<String>,
    providerFilter: String? = null,
): HeroSlide? {
    val pool = pool(candidates, used, watched, SpotlightBucket.Similar)
    val picked = takeFromPool(
        candidates = candidates,
        pool = pool,
        used = used,
        seeds = seeds,
        providerFilter = providerFilter,
    ) ?: return null
    // The slide is rebuilt with a fixed label. Its seed title falls back to the first seed's title
    // when the picked slide has none.
    return HeroSlide(
        item = picked.item,
        label = "Because you watched",
        seedTitle = picked.seedTitle ?: seeds.firstOrNull()?.second,
    )
}

private fun takeStreamingMovie(
    candidates: List<SpotlightCandidate>,
    used: MutableSet<String>,
    watched: Set<String>,
    seeds: List<Pair<String, String>>,
    provider: String,
): HeroSlide? {
    // Prefers streaming movies of the requested provider and otherwise accepts any streaming
    // movie.
    val pool = pool(candidates, used, watched, SpotlightBucket.StreamingMovie, provider)
        .ifEmpty { pool(candidates, used, watched, SpotlightBucket.StreamingMovie) }
    // The label override comes from the requested provider. When spotlightProviderLabels has no
    // entry for it, or the pick is from another provider, the candidate keeps its own label.
    val label = spotlightProviderLabels[provider]?.takeIf { pool.firstOrNull()?.providerId == provider }
    return takeFromPool(
        candidates = candidates,
        pool = pool,
        used = used,
        seeds = seeds,
        labelOverride = label?.let { "New on $it" },
    )
}

private fun takeStreamingSeries(
    candidates: List<SpotlightCandidate>,
    used: MutableSet<String>,
    watched: Set<String>,
    seeds: List<Pair<String, String>>,
    orderedProviders: List<String>,
): HeroSlide? {
    // The first provider in the rotated order that still has a streaming series wins the slot. The
    // slide is labelled with that provider's label, or its raw id when none is mapped.
    for (provider in orderedProviders) {
        val pool = pool(candidates, used, watched, SpotlightBucket.StreamingSeries, provider)
        if (pool.isEmpty()) continue
        val label = spotlightProviderLabels[provider] ?: provider
        return takeFromPool(
            candidates = candidates,
            pool = pool,
            used = used,
            seeds = seeds,
            labelOverride = "New on $label",
        )
    }
    // If none of the ordered providers has a series left, any streaming series is taken and keeps
    // its own label.
    return takeFromPool(
        candidates = candidates,
        pool = pool(candidates, used, watched, SpotlightBucket.StreamingSeries),
        used = used,
        seeds = seeds,
        labelOverride = null,
    )
}

// ── Fallbacks (IMDb-style / similar / streaming) ─────────────────────────────

private fun fallbackBig(
    items: List<CatalogItem>,
    watched: Set<String>,
    categoriesById: Map<String, XtreamCategory>,
    dayKey: String,
    bucket: SpotlightBucket,
    seen: MutableSet<String>,
    out: MutableList<SpotlightCandidate>,
) {
    // Pairs an item with its sort key for the day.
    data class Scored(val item: CatalogItem, val score: Long)

    // Only unseen items with art are scored. The score starts from a per-day hash of the key, so
    // the order among similar items varies by dayKey.
    val scored = items.asSequence()
        .filter { !it.art.isNullOrBlank() && !seen.contains(it.key) }
        .mapNotNull { item ->
            var s = dayHash(dayKey, item.key)
            val tag = (item.tag ?: "").uppercase(Locale.ROOT)
            // Fixed bit flags are XORed into the hash for a TOP tag, a TOP 500 or IMDB category,
            // an in-range rating and a recent key. Items are then sorted by the resulting value,
            // highest first.
            if (tag.contains("TOP")) s = s xor 0x40000000L
            val cat = item.categoryId?.let { categoriesById[it]?.name }.orEmpty().uppercase(Locale.ROOT)
            if (cat.contains("TOP 500") || cat.contains("IMDB")) s = s xor 0x20000000L
            val r = item.rating ?: 0.0
            // An item with no rating or a rating outside 7.5..9.4 is kept only if its tag or
            // category name contains TOP. For example, a 6.8 in a "Top Picks" category stays,
            // while a 6.8 in "Drama" is dropped.
            if (r in 7.5..9.4) s = s xor ratingBoost(r)
            else if (!tag.contains("TOP") && !cat.contains("TOP")) return@mapNotNull null
            // Here watched is the recent-key set the caller passes in.
            if (watched.contains(item.key)) s = s xor 0x10000000L
            Scored(item, s)
        }
        .sortedByDescending { it.score }
        .take(16)
        .toList()

    // rank advances only for items actually added, so ranks stay consecutive.
    var rank = 0
    for (entry in scored) {
        if (seen.add(entry.item.key)) {
            out.add(SpotlightCandidate(entry.item, bucket, label = "Trending", rank = rank++))
        }
    }
}

private fun fallbackSimilar(
    movies: List<CatalogItem>,
    series: List<CatalogItem>,
    categoriesById: Map<String, XtreamCategory>,
    seen: MutableSet<String>,
    out: MutableList<SpotlightCandidate>,
) {
    // Collections are built from movies only. Series feed the genre pass below.
    val collections = buildCollectionIndex(movies)
    for (def in homeCollections) {
        val titles = resolveCollection(def, movies, categoriesById, collections)
        // A collection needs at least two titles. Its first title becomes the seed, and up to four
        // of the following titles become Similar candidates.
        if (titles.size < 2) continue
        val seed = titles.first()
        var rank = 0
        for (item in titles.drop(1).take(4)) {
            if (seen.add(item.key)) {
                out.add(SpotlightCandidate(
                    item = item,
                    bucket = SpotlightBucket.Similar,
                    label = "Because you watched",
                    rank = rank++,
                    seedTitle = seed.title,
                    seedKey = spotlightSeedKey(seed),
                ))
            }
        }
        // The collection pass stops once out holds 8 or more Similar candidates.
        if (out.count { it.bucket == SpotlightBucket.Similar } >= 8) break
    }

    val byGenre = linkedMapOf<String, MutableList<CatalogItem>>()
    for (item in series) {
        // The genre key is the first part before a comma or slash, trimmed and lowercased. For
        // example, "Drama, Crime" becomes "drama". Items with a null or blank genre are skipped.
        val g = item.genre?.split(Regex("[,/]"))?.firstOrNull()?.trim()?.lowercase().orEmpty()
        if (g.isEmpty()) continue
        byGenre.getOrPut(g) { mutableListOf() }.add(item)
    }
    for ((_, genreItems) in byGenre) {
        // The highest-rated series becomes the seed, with unrated ones sorting as 0.0. Genres with
        // only one item are skipped.
        genreItems.sortByDescending { it.rating ?: 0.0 }
        if (genreItems.size < 2) continue
        val seed = genreItems.first()
        var rank = 0
        for (item in genreItems.drop(1).take(3)) {
            if (!item.art.isNullOrBlank() && seen.add(item.key)) {
                out.add(SpotlightCandidate(
                    item = item,
                    bucket = SpotlightBucket.Similar,
                    label = "Because you watched",
                    rank = rank++,
                    seedTitle = seed.title,
                    seedKey = spotlightSeedKey(seed),
                ))
            }
        }
        // The genre pass stops once out holds 12 Similar candidates, counting those added from
        // collections.
        if (out.count { it.bucket == SpotlightBucket.Similar } >= 12) break
    }
}

private fun fallbackStreaming(
    movies: List<CatalogItem>,
    series: List<CatalogItem>,
    categoriesById: Map<String, XtreamCategory>,
    seen: MutableSet<String>,
    out: MutableList<SpotlightCandidate>,
) {
    // Only these four ids are tried. Any id that streamingBrandById cannot resolve is skipped.
    for (providerId in listOf("netflix", "apple", "disney", "hulu")) {
        val brand = streamingBrandById(providerId) ?: continue
        val label = "New on ${brand.name}"
        // For each provider and type, this takes up to 6 unseen items whose category maps to that
        // provider, newest first by added. A missing added value counts as 0 and sorts last.
        fun take(items: List<CatalogItem>, bucket: SpotlightBucket) {
            val pool = items
                .filter {
                    !it.art.isNullOrBlank() &&
                        !seen.contains(it.key) &&
                        streamingBrandForCategory(it.categoryId?.let(categoriesById::get))?.id == providerId
                }
                .sortedByDescending { it.added ?: 0L }
                .take(6)
            var rank = 0
            for (item in pool) {
                if (seen.add(item.key)) {
                    // rank counts only the items added for this provider and type.
                    out.add(SpotlightCandidate(item, bucket, label, rank++, providerId))
                }
            }
        }
        // Movies are claimed before series, and earlier providers in the list claim before later
        // ones.
        take(movies, SpotlightBucket.StreamingMovie)
        take(series, SpotlightBucket.StreamingSeries)
    }
}

/** Flat [CatalogItem] list of the composed hero slides. */
fun featuredFromCandidates(
    candidates: List<SpotlightCandidate>,
    dayKey: String,
    limit: Int = HeroSlideCount,
): List<CatalogItem> =
    composeHeroSlides(candidates, dayKey, limit = limit).map { it.item }

private fun tmdbIndex(items: List<CatalogItem>): Map<String, CatalogItem> {
    val map = linkedMapOf<String, CatalogItem>()
    for (item in items) {
        // Items without a usable TMDB id are left out. putIfAbsent keeps the first item for a
        // repeated id, so earlier entries in the home list win.
        val id = tmdbIdOrNull(item.tmdbId) ?: continue
        map.putIfAbsent(id, item)
    }
    return map
}
