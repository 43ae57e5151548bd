/*
 * Filters and orders catalog items for search and browse screens. A query is normalized by
 * tokenizeQuery and scored against a lowercase title by scoreTitle. The resulting hits then pass
 * through the type, year, genre and provider predicates in rankSearchHits, which sorts them one of
 * four ways and cuts them to a limit. Provider, and optionally genre, are inferred from a hit's
 * folder name through ordered regex tables, where the first match wins. browseFiltered sends
 * unscored items through the same pipeline with score 0 after removing duplicate keys.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import java.util.Calendar

val SEARCH_GENRES = listOf(
    "Action", "Adventure", "Animation", "Comedy", "Crime", "Documentary", "Drama",
    "Family", "Fantasy", "History", "Horror", "Music", "Mystery", "Romance",
    "Sci-Fi", "Thriller", "War", "Western"
)

val SEARCH_PROVIDERS = listOf(
    "Netflix" to "netflix",
    "Prime Video" to "prime",
    "Disney+" to "disney",
    "HBO Max" to "max",
    "Hulu" to "hulu",
    "Apple TV+" to "apple",
    "Paramount+" to "paramount",
    "Peacock" to "peacock",
    "Starz" to "starz",
    "AMC+" to "amc",
    "Discovery+" to "discovery",
    "Crunchyroll" to "crunchyroll",
)

// Folder-name keywords mapped to genre slugs; the first matching pattern wins.
private val GENRE_SLUG_BY_PATTERN: List<Pair<Regex, String>> = buildList {
    // Order matters because genreOf returns the first match, so these keywords win over the
    // literals below; "SCIENCE FICTION" already hits the FICTION rule here.
    add(Regex("\\bKIDS\\b") to "family")
    add(Regex("\\bHORREUR\\b") to "horror")
    add(Regex("\\bCOMEDIE\\b") to "comedy")
    add(Regex("\\bDRAME\\b") to "drama")
    add(Regex("\\bDOCUMENTAIRE\\b") to "documentary")
    add(Regex("\\bFICTION\\b") to "sci-fi")
    add(Regex("\\bANIME\\b") to "animation")
    for ((literal, slug) in mapOf(
        "ACTION" to "action", "ADVENTURE" to "adventure", "ANIMATION" to "animation",
        "COMEDY" to "comedy", "COMEDIES" to "comedy", "CRIME" to "crime",
        "DOCUMENTARY" to "documentary", "DOCU" to "documentary", "DRAMA" to "drama",
        "FAMILY" to "family", "FANTASY" to "fantasy", "HISTORY" to "history",
        "HORROR" to "horror", "MUSIC" to "music", "MYSTERY" to "mystery",
        "ROMANCE" to "romance", "THRILLER" to "thriller", "WAR" to "war", "WESTERN" to "western",
    )) {
        // Each literal is escaped and wrapped in word boundaries, so "WAR" does not match inside
        // "WARRIOR"; mapOf keeps insertion order, so earlier literals are tried first.
        add(Regex("\\b" + Regex.escape(literal) + "\\b") to slug)
    }
    add(Regex("\\bSCI[- ]?FI\\b") to "sci-fi")
    add(Regex("\\bSCIENCE FICTION\\b") to "sci-fi")
}

/**
 * Collapses runs of whitespace, e.g. "  Star   WARS " gives ["star","wars"] and "star wars"; a
 * blank query gives an empty list and "".
 */
fun tokenizeQuery(query: String): Pair<List<String>, String> {
    val norm = query.trim().lowercase()
    val tokens = norm.split(Regex("\\s+")).filter { it.isNotEmpty() }
    return tokens to tokens.joinToString(" ")
}

/**
 * Lower is better and null means no match: every token must occur in the title, then 0 exact, 1
 * prefix, 2 phrase at a word start (e.g. "war" in "star wars"), 3 elsewhere, 4 tokens present but
 * not contiguous.
 */
fun scoreTitle(titleLower: String, tokens: List<String>, phrase: String): Int? {
    if (phrase.isEmpty()) return null
    if (tokens.any { t -> !titleLower.contains(t) }) return null
    return when {
        titleLower == phrase -> 0
        titleLower.startsWith(phrase) -> 1
        titleLower.contains(" $phrase") -> 2
        // Reaching here means the prefix and word-start tests already failed, so a one-character
        // phrase that occurs only mid-word returns null.
        phrase.length == 1 -> {
            if (titleLower.startsWith(phrase) || titleLower.contains(" $phrase")) 2 else null
        }
        titleLower.contains(phrase) -> 3
        else -> 4
    }
}

/**
 * Tests run in order on the uppercased name and the first hit wins; patterns without \b also match
 * as substrings, e.g. "VOD - DISNEY+ KIDS" gives "disney".
 */
fun providerOf(folderName: String): String? {
    val up = folderName.uppercase()
    return when {
        Regex("NETFLIX").containsMatchIn(up) -> "netflix"
        Regex("DISNEY\\+?|DISNEY PLUS").containsMatchIn(up) -> "disney"
        Regex("PRIME\\+?|\\bPRIME\\b").containsMatchIn(up) -> "prime"
        Regex("APPLE TV|APPLE\\+?|\\bAPPLE\\b").containsMatchIn(up) -> "apple"
        Regex("PARAMOUNT\\+?|\\bPARAMOUNT\\b").containsMatchIn(up) -> "paramount"
        Regex("\\bHULU\\b").containsMatchIn(up) -> "hulu"
        Regex("\\bHBO\\b|\\bMAX\\b|HBO\\s*MAX").containsMatchIn(up) -> "max"
        Regex("\\bPEACOCK\\b").containsMatchIn(up) -> "peacock"
        Regex("\\bSTARZ\\b").containsMatchIn(up) -> "starz"
        Regex("\\bAMC\\b").containsMatchIn(up) -> "amc"
        Regex("\\bDISCOVERY\\b").containsMatchIn(up) -> "discovery"
        Regex("\\bCRUNCHYROLL\\b").containsMatchIn(up) -> "crunchyroll"
        else -> null
    }
}

/**
 * Loops so stacked prefixes are all removed case-insensitively, e.g. "Vod - Series - KIDS" becomes
 * "KIDS".
 */
private fun stripFolderPrefixes(folderName: String): String {
    var s = folderName.trim()
    while (true) {
        val up = s.uppercase()
        s = when {
            up.startsWith("VOD - ") -> s.drop(6).trim()
            up.startsWith("SERIES - ") -> s.drop(9).trim()
            else -> break
        }
    }
    return s
}

fun genreOf(folderName: String): String? {
    // The patterns are uppercase and case-sensitive and s is not uppercased, so only upper-case
    // folder words match.
    val s = stripFolderPrefixes(folderName)
    for ((re, slug) in GENRE_SLUG_BY_PATTERN) {
        if (re.containsMatchIn(s)) return slug
    }
    return null
}

fun matchesType(item: CatalogItem, filter: SearchTypeFilter?): Boolean = when (filter) {
    null -> true
    SearchTypeFilter.MOVIES -> item.kind == CatalogKind.MOVIES
    SearchTypeFilter.SERIES -> item.kind == CatalogKind.SERIES
    SearchTypeFilter.LIVE -> item.kind == CatalogKind.LIVE
}

/**
 * A folder-derived slug must equal genre exactly; otherwise it falls back to a substring test, so
 * "sci-fi" matches an item genre of "Sci-Fi, Drama", and a null item genre never matches.
 */
fun matchesGenre(item: CatalogItem, genre: String?, folderName: String?): Boolean {
    if (genre == null) return true
    if (folderName != null && genreOf(folderName) == genre) return true
    val g = (item.genre ?: "").lowercase()
    return g.contains(genre)
}

/**
 * Once a provider is chosen, hits without a folder name are always excluded.
 */
fun matchesProvider(item: CatalogItem, provider: String?, folderName: String?): Boolean {
    if (provider == null) return true
    if (folderName == null) return false
    return providerOf(folderName) == provider
}

fun matchesYear(item: CatalogItem, year: Int?): Boolean {
    if (year == null) return true
    return item.year == year
}

fun rankSearchHits(
    hits: List<SearchHit>,
    filters: SearchFilters,
    limit: Int = 120,
): List<CatalogItem> {
    // Each predicate passes everything when its filter is null.
    val filtered = hits
        .filter { matchesType(it.item, filters.type) }
        .filter { matchesYear(it.item, filters.year) }
        .filter { matchesGenre(it.item, filters.genre, it.folderName) }
        .filter { matchesProvider(it.item, filters.provider, it.folderName) }

    val ordered = when (filters.sort) {
        // Best match score first, non-live before live (false sorts before true), then higher
        // rating, then shorter title.
        SearchSort.POPULAR -> filtered.sortedWith(
            compareBy<SearchHit> { it.score }
                .thenBy { it.item.kind == CatalogKind.LIVE }
                .thenByDescending { it.item.rating ?: 0.0 }
                .thenBy { it.item.title.length },
        )
        SearchSort.TOP_RATED -> filtered.sortedWith(
            compareByDescending<SearchHit> { it.item.rating ?: 0.0 }
                .thenBy { it.score }
                .thenBy { it.item.title.lowercase() },
        )
        // Missing added or year counts as 0, so such items sink; OLDEST uses MAX_VALUE so missing
        // values also go last.
        SearchSort.NEWEST -> filtered.sortedWith(
            compareByDescending<SearchHit> { it.item.added ?: 0L }
                .thenByDescending { it.item.year ?: 0 }
                .thenBy { it.score }
                .thenBy { it.item.title.lowercase() },
        )
        SearchSort.OLDEST -> filtered.sortedWith(
            compareBy<SearchHit> { it.item.year ?: Int.MAX_VALUE }
                .thenBy { it.item.added ?: Long.MAX_VALUE }
                .thenBy { it.score }
                .thenBy { it.item.title.lowercase() },
        )
    }
    // The limit is applied after sorting, so it keeps the best-ranked hits.
    return ordered.take(limit).map { it.item }
}

/**
 * True whenever the state differs from the default of no filters and POPULAR sort.
 */
fun hasActiveBrowseFilters(filters: SearchFilters): Boolean =
    filters.type != null ||
        filters.year != null ||
        filters.genre != null ||
        filters.provider != null ||
        filters.sort != SearchSort.POPULAR

/**
 * Live items are dropped and the first item per key is kept before sorting; the sort buffers the
 * whole sequence.
 */
fun popularItems(items: List<CatalogItem>, limit: Int = 48): List<CatalogItem> {
    val seen = HashSet<String>()
    return items
        .asSequence()
        .filter { it.kind != CatalogKind.LIVE }
        .filter { seen.add(it.key) }
        .sortedWith(
            compareByDescending<CatalogItem> { it.rating ?: 0.0 }
                .thenByDescending { it.added ?: 0L }
                .thenBy { it.title.lowercase() },
        )
        .take(limit)
        .toList()
}

/**
 * Years outside 1950..2100 are ignored; the result is newest first, at most maxOptions long.
 */
fun availableYears(items: List<CatalogItem>, maxOptions: Int = 24): List<Int> =
    items.mapNotNull { it.year }
        .filter { it in 1950..2100 }
        .distinct()
        .sortedDescending()
        .take(maxOptions)

/**
 * The hit-building step of browseFiltered: wraps one item as an unscored [SearchHit] carrying the
 * folder name [folderOf] gives it.
 */
fun passesRanker(folderOf: (Any?) -> Any?, item: CatalogItem): SearchHit =
    SearchHit(item, 0, folderOf(item) as String?)

fun browseFiltered(
    items: List<CatalogItem>,
    filters: SearchFilters,
    folderOf: (CatalogItem) -> String?,
    limit: Int = 120,
): List<CatalogItem> {
    // Every hit gets score 0, so POPULAR order falls back to live-last, rating and title length.
    val seen = HashSet<String>()
    val hits = items.asSequence()
        .filter { seen.add(it.key) }
        .map { item -> SearchHit(item, 0, folderOf(item)) }
        .toList()
    return rankSearchHits(hits, filters, limit)
}

fun searchYearOptionLabels(): List<Int> {
    // Uses the device clock and default calendar; the list runs from the current year down to 1990
    // inclusive.
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    return (currentYear downTo 1990).toList()
}
