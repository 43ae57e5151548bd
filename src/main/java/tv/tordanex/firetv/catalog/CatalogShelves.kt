/*
 * Defines keyword lists ("needles") for sports, holiday, franchise and genre shelves, plus the
 * helpers that match catalog titles against them. Titles go through normalizeShelfTitle and are
 * then searched with word-boundary matching in titleMatchesNormalized. A shelf's title needles are
 * normalized once per shelf id and cached. genreCategoriesToLoad walks the shelf definitions in a
 * fixed order to choose which movie and series categories to fetch, and franchiseFamilyKey folds
 * related titles into one key. Sports detection uses plain substring checks instead of word
 * boundaries.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory
import java.util.concurrent.ConcurrentHashMap

// Sports categories and live channels
val sportsNeedles = listOf(
    "SPORT", "NBA", "NFL", "NHL", "MLB", "MLS", "FOOTBALL", "SOCCER",
    "FIFA", "UFC", "BOXING", "CRICKET", "TENNIS", "GOLF", "F1", "FORMULA",
    "BEIN", "ESPN", "SKY SPORT", "DAZN", "PREMIER", "CHAMPIONS LEAGUE",
    "WWE", "MOTOGP", "OLYMPIC", "RUGBY", "BASKETBALL", "BASEBALL",
    "HOCKEY", "MOTORSPORT", "RACING",
)

/**
 * Shared as the categoryNeedles of decemberCatchAllShelf.
 */
val holidayCategoryNeedles = listOf(
    "CHRISTMAS", "XMAS", "X-MAS", "X MAS", "HOLIDAY", "HOLIDAYS",
    "NOEL", "NOËL", "FESTIVE", "HALLMARK", "WINTER SPECIAL", "SEASONAL",
)

/**
 * Title needles are normalized before matching, so punctuation variants collapse: "MRS. CLAUS" and
 * "MRS CLAUS" both become "MRS CLAUS", and "X-MAS" becomes "X MAS".
 */
val decemberCatchAllShelf = CatalogShelfDef(
    id = "dec-more-christmas",
    title = "More Christmas Movies",
    categoryNeedles = holidayCategoryNeedles,
    titleNeedles = listOf(
        "CHRISTMAS", "XMAS", "X-MAS", "HOLIDAY", "NOEL", "NOËL", "HANUKKAH",
        "HANUKKA", "CHANUKAH", "MISTLETOE", "YULE", "FESTIVE",
        "NORTH POLE", "KRIS KRINGLE", "MRS. CLAUS", "MRS CLAUS",
        "LET IT SNOW", "SNOWED IN", "HOLIDATE", "HAPPY CHRISTMAS",
        "MERRY CHRISTMAS",
    ),
    tagline = "Fresh festive picks",
    kind = CatalogShelfScope.MOVIES,
)

/**
 * Kept as a list so genreCategoriesToLoad can addAll it alongside the other shelf groups.
 */
val decemberHomeShelves = listOf(decemberCatchAllShelf)

// Big franchises and series.
val franchiseHomeShelves = buildList {
    // After normalization, "AGENTS OF S.H.I.E.L.D." in a title becomes "AGENTS OF S H I E L D",
    // which is why that spaced needle is listed; "X-MEN 97" and "X MEN 97" both normalize to "X
    // MEN 97".
    add(
        CatalogShelfDef(
            id = "fr-marvel-series",
            title = "Marvel Series",
            categoryNeedles = listOf("MARVEL"),
            titleNeedles = listOf(
                "LOKI", "WANDAVISION", "FALCON AND THE WINTER SOLDIER", "HAWKEYE",
                "MOON KNIGHT", "SHE-HULK", "MS MARVEL", "SECRET INVASION",
                "WHAT IF", "AGATHA ALL ALONG", "DAREDEVIL", "JESSICA JONES",
                "LUKE CAGE", "IRON FIST", "THE DEFENDERS", "THE PUNISHER",
                "AGENTS OF S H I E L D", "AGENTS OF SHIELD", "AGENT CARTER",
                "ECHO", "X-MEN 97", "X MEN 97",
            ),
            tagline = "Disney+ and beyond",
            kind = CatalogShelfScope.SERIES,
        ),
    )
    // The category and title needles are identical here, so a series is picked up either by its
    // provider category or by its own title.
    add(
        CatalogShelfDef(
            id = "fr-got",
            title = "Game of Thrones",
            categoryNeedles = listOf("GAME OF THRONES", "HOUSE OF THE DRAGON"),
            titleNeedles = listOf("GAME OF THRONES", "HOUSE OF THE DRAGON"),
            tagline = "Westeros and beyond",
            kind = CatalogShelfScope.SERIES,
        ),
    )
    // Scope BOTH lets this shelf hold movies as well as series, unlike the other franchise
    // shelves.
    add(
        CatalogShelfDef(
            id = "fr-breaking-bad",
            title = "Breaking Bad",
            categoryNeedles = listOf("BREAKING BAD", "BETTER CALL SAUL"),
            titleNeedles = listOf(
                "BREAKING BAD", "BETTER CALL SAUL", "EL CAMINO",
            ),
            tagline = "Say my name",
            kind = CatalogShelfScope.BOTH,
        ),
    )
    add(
        CatalogShelfDef(
            id = "fr-prison-break",
            title = "Prison Break",
            categoryNeedles = listOf("PRISON BREAK"),
            titleNeedles = listOf("PRISON BREAK"),
            tagline = "Escape plans",
            kind = CatalogShelfScope.SERIES,
        ),
    )
    add(
        CatalogShelfDef(
            id = "fr-stranger-things",
            title = "Stranger Things",
            categoryNeedles = listOf("STRANGER THINGS"),
            titleNeedles = listOf("STRANGER THINGS"),
            tagline = "Hawkins forever",
            kind = CatalogShelfScope.SERIES,
        ),
    )
    // A single "THE OFFICE" needle already matches "THE OFFICE US" at a word boundary, and "THE
    // OFFICE (US)" normalizes to the same text.
    add(
        CatalogShelfDef(
            id = "fr-the-office",
            title = "The Office",
            categoryNeedles = listOf("THE OFFICE"),
            titleNeedles = listOf("THE OFFICE", "THE OFFICE US", "THE OFFICE (US)"),
            tagline = "That's what she said",
            kind = CatalogShelfScope.SERIES,
        ),
    )
    // "FRIENDS: THE REUNION" normalizes to "FRIENDS THE REUNION". A bare "FRIENDS" needle is
    // rejected for "FRIENDS WITH BENEFITS" because of the "WITH " rule in titleMatchesNormalized.
    add(
        CatalogShelfDef(
            id = "fr-friends",
            title = "Friends",
            categoryNeedles = listOf("FRIENDS"),
            titleNeedles = listOf("FRIENDS", "FRIENDS: THE REUNION", "FRIENDS REUNION"),
            tagline = "I'll be there for you",
            kind = CatalogShelfScope.SERIES,
        ),
    )
    // Single-word needles match whole words only, so "DARK" matches "THE DARK KNIGHT" but not
    // "DARKNESS".
    add(
        CatalogShelfDef(
            id = "fr-binge-hits",
            title = "Binge Favorites",
            categoryNeedles = listOf(
                "THE WITCHER", "SQUID GAME", "MONEY HEIST", "LA CASA DE PAPEL",
            ),
            titleNeedles = listOf(
                "THE WITCHER", "SQUID GAME", "MONEY HEIST", "LA CASA DE PAPEL",
                "CASA DE PAPEL", "THE WALKING DEAD", "FEAR THE WALKING DEAD",
                "PEAKY BLINDERS", "NARCOS", "NARCOS MEXICO", "VIKINGS",
                "VIKINGS VALHALLA", "THE BOYS", "GEN V", "THE LAST OF US",
                "FALLOUT", "WEDNESDAY", "EUPHORIA", "SUCCESSION", "TED LASSO",
                "THE CROWN", "BLACK MIRROR", "OZARK", "MINDHUNTER", "CHERNOBYL",
                "SHERLOCK", "DARK", "YOU", "BRIDGERTON", "THE MANDALORIAN",
                "ANDOR", "HOUSE OF THE DRAGON", "THE RINGS OF POWER",
                "LORD OF THE RINGS THE RINGS OF POWER", "THE UMBRELLA ACADEMY",
                "THE HANDMAID'S TALE", "OUTLANDER", "YELLOWSTONE", "1923", "1883",
                "THE BEAR", "SEVERANCE", "ONLY MURDERS IN THE BUILDING",
                "THE WHITE LOTUS", "ARCANE", "INVINCIBLE", "RICK AND MORTY",
                "THE SIMPSONS", "FAMILY GUY", "GREY'S ANATOMY", "THIS IS US",
                "HOW I MET YOUR MOTHER", "SEINFELD", "THE BIG BANG THEORY",
                "YOUNG SHELDON", "SUITS", "DEXTER", "TRUE DETECTIVE", "FARGO",
                "WESTWORLD", "LOST", "HOMELAND", "THE SOPRANOS", "THE WIRE",
                "MAD MEN", "BOARDWALK EMPIRE", "SONS OF ANARCHY", "MAYANS",
                "MR ROBOT", "HANNIBAL", "THE EXPANSE", "FOUNDATION",
                "SILICON VALLEY", "VEEP", "CURB YOUR ENTHUSIASM",
                "IT'S ALWAYS SUNNY", "THE GOOD PLACE", "PARKS AND RECREATION",
                "BROOKLYN NINE NINE", "MODERN FAMILY", "SCHITT'S CREEK",
                "REACHER", "JACK REACHER", "SLOW HORSES", "THE NIGHT AGENT",
                "BEEF", "SHOGUN", "PACHINKO",
            ),
            tagline = "The big shows everyone asks for",
            kind = CatalogShelfScope.SERIES,
        ),
    )
}

/**
 * The first two positional arguments are id and title. Only the awards shelf sets a ratingRange.
 */
val homeGenreShelves = listOf(
    CatalogShelfDef(
        "action", "Action", categoryNeedles = listOf("ACTION"),
        tagline = "High octane",
    ),
    CatalogShelfDef(
        "adventure", "Adventure", categoryNeedles = listOf("ADVENTURE"),
        tagline = "Epic journeys",
    ),
    CatalogShelfDef(
        "horror", "Horror", categoryNeedles = listOf("HORROR"),
        tagline = "Skip if easily startled",
    ),
    CatalogShelfDef(
        "comedy", "Comedy",
        categoryNeedles = listOf("COMEDY", "COMEDIES"),
        tagline = "Laughs on tap",
    ),
    CatalogShelfDef(
        "drama", "Drama", categoryNeedles = listOf("DRAMA"),
        tagline = "Stories that stick",
    ),
    CatalogShelfDef(
        "thriller", "Thriller",
        categoryNeedles = listOf("THRILLER", "SUSPENSE"),
        tagline = "Edge of your seat",
    ),
    CatalogShelfDef(
        "scifi", "Sci-Fi",
        categoryNeedles = listOf("SCI-FI", "SCI FI", "SCIFI", "SCIENCE FICTION"),
        tagline = "Other worlds",
    ),
    CatalogShelfDef(
        "fantasy", "Fantasy", categoryNeedles = listOf("FANTASY"),
        tagline = "Magic and myth",
    ),
    CatalogShelfDef(
        "crime", "Crime",
        categoryNeedles = listOf("CRIME", "MYSTERY", "DETECTIVE"),
        tagline = "Cops, heists and mystery",
    ),
    CatalogShelfDef(
        "romance", "Romance",
        categoryNeedles = listOf("ROMANCE", "ROMANTIC"),
        tagline = "Feel-good and heartfelt",
    ),
    CatalogShelfDef(
        "animation", "Animation",
        categoryNeedles = listOf("ANIMATION", "ANIME", "CARTOON"),
        tagline = "Animated picks",
    ),
    CatalogShelfDef(
        "documentary", "Documentaries",
        categoryNeedles = listOf("DOCUMENTARY", "DOCUMENTARIES", "DOCU"),
        tagline = "True stories",
    ),
    CatalogShelfDef(
        "family", "Kids & Family",
        categoryNeedles = listOf("FAMILY", "KIDS", "CHILDREN"),
        tagline = "Watch together",
    ),
    CatalogShelfDef(
        "awards", "Award Winners",
        categoryNeedles = listOf("OSCAR", "AWARD", "CANNES", "EMMY", "GOLDEN GLOBE", "BAFTA"),
        ratingRange = 8.0 to 9.5,
        tagline = "Critically acclaimed",
    ),
)

/**
 * Maps titles of one franchise to a shared family key; other titles return their
 * normalized form.
 */
fun franchiseFamilyKey(title: String): String {
    // Normalizing first lets punctuation variants share a key; for example, "Money Heist: Part 5"
    // becomes "MONEY HEIST PART 5" and maps to family:money-heist.
    val u = normalizeShelfTitle(title)
    if (u.isEmpty()) return u
    // Checks run in order and the first hit wins, so a title containing two franchise names gets
    // the earlier family.
    if (u.contains("MONEY HEIST") || u.contains("CASA DE PAPEL") || u.contains("LA CASA DE PAPEL")) {
        return "family:money-heist"
    }
    if (u.contains("SQUID GAME")) return "family:squid-game"
    if (u.contains("WITCHER")) return "family:witcher"
    if (u.contains("GAME OF THRONES") || u.contains("HOUSE OF THE DRAGON")) return "family:got"
    if (u.contains("BREAKING BAD") || u.contains("BETTER CALL SAUL") || u.contains("EL CAMINO")) {
        return "family:breaking-bad"
    }
    if (u.contains("STRANGER THINGS")) return "family:stranger-things"
    if (u.contains("PRISON BREAK")) return "family:prison-break"
    // Uses startsWith rather than contains, so the name must open the title.
    if (u.startsWith("THE OFFICE") || u == "THE OFFICE") return "family:the-office"
    // The trailing space requires a word boundary, so "FRIENDSHIP" is not grouped. Normalization
    // guarantees that only single spaces separate words.
    if (u == "FRIENDS" || u.startsWith("FRIENDS ")) return "family:friends"
    if (u.contains("WALKING DEAD") || u.contains("FEAR THE WALKING")) {
        return "family:walking-dead"
    }
    if (u.contains("PEAKY BLINDERS")) return "family:peaky-blinders"
    if (u.contains("THE BOYS")) return "family:the-boys"
    if (u.contains("LAST OF US")) return "family:last-of-us"
    // Titles outside the known families fall back to their normalized text, so titles that
    // normalize identically still share a key.
    return u
}

/**
 * Collects up to [perShelf] matching categories per shelf and kind, in shelf order,
 * skipping categories already picked.
 */
fun genreCategoriesToLoad(
    movies: List<XtreamCategory>,
    series: List<XtreamCategory>,
    perShelf: Int = 2,
): List<Pair<CatalogKind, XtreamCategory>> {
    // Results appear in shelf order, with movies before series within each shelf.
    val out = mutableListOf<Pair<CatalogKind, XtreamCategory>>()
    // Keyed by kind and category id, so the same id picked as both a movie and a series category
    // counts twice.
    val seen = LinkedHashSet<Pair<CatalogKind, String>>()
    // Earlier shelves claim categories first, because of the dedupe below; horror-prime and
    // thriller-prime therefore run ahead of the genre list that repeats them.
    val defs = buildList {
        add(CatalogShelfDef("horror-prime", "Horror", categoryNeedles = listOf("HORROR", "HORREUR")))
        add(CatalogShelfDef("thriller-prime", "Thriller", categoryNeedles = listOf("THRILLER", "SUSPENSE")))
        addAll(decemberHomeShelves)
        addAll(franchiseHomeShelves)
        addAll(homeGenreShelves)
    }
    for (def in defs) {
        for ((kind, cats) in listOf(
            CatalogKind.MOVIES to movies,
            CatalogKind.SERIES to series,
        )) {
            val hits = cats.filter { def.matchesCategory(it) }
            // take is applied before dedupe. With perShelf 2, if horror-prime already picked A and
            // B, the later horror shelf with hits A, B, C adds nothing rather than C. A negative
            // perShelf makes take throw IllegalArgumentException.
            for (cat in hits.take(perShelf)) {
                val key = kind to cat.id
                if (seen.add(key)) out.add(kind to cat)
            }
        }
    }
    return out
}

fun isSportsCategory(category: XtreamCategory): Boolean {
    // Adult-flagged categories are never treated as sports, whatever their name.
    if (category.adult) return false
    val u = category.matchHay
    // Names carrying these markers are excluded before any sports needle is tried.
    if (u.contains("####") || u.contains("XXX")) return false
    // Plain substring test, so short needles like "F1" or "NBA" also hit inside longer words.
    return sportsNeedles.any { u.contains(it) }
}

fun isSportsChannel(item: CatalogItem): Boolean {
    // Only live items qualify; movies and series always return false.
    if (item.kind != CatalogKind.LIVE) return false
    // Upper-cased but not normalized, so "Sky Sports 1" becomes "SKY SPORTS 1" and matches "SPORT"
    // as a substring.
    val u = item.title.uppercase()
    return sportsNeedles.any { u.contains(it) }
}

/**
 * Upper-cases ASCII letters and keeps digits and '_'; any run of other characters
 * becomes a single space between kept characters.
 */
fun normalizeShelfTitle(input: String): String = buildString(input.length) {
    // A separator only sets this flag. The space is written just before the next kept character
    // and only when output already exists, so leading and trailing separators vanish: "  Hello,
    // World!! " gives "HELLO WORLD". Non-ASCII letters count as separators too, so "Café" gives
    // "CAF".
    var pendingBreak = false
    for (c in input) {
        when (c) {
            in 'A'..'Z' -> {
                if (pendingBreak && isNotEmpty()) append(' ')
                append(c)
                pendingBreak = false
            }
            in 'a'..'z' -> {
                if (pendingBreak && isNotEmpty()) append(' ')
                // Char minus Int yields a Char; subtracting 32 maps ASCII 'a'..'z' onto 'A'..'Z'.
                append(c - 32)
                pendingBreak = false
            }
            in '0'..'9', '_' -> {
                if (pendingBreak && isNotEmpty()) append(' ')
                append(c)
                pendingBreak = false
            }
            else -> pendingBreak = true
        }
    }
}

/**
 * Keyed by shelf id alone, so shelf ids must be unique; a second shelf with the same id would
 * reuse the first shelf's needles.
 */
private val normalizedTitleNeedleCache = ConcurrentHashMap<String, List<String>>()

/**
 * Computes the list once per id, dropping needles that normalize to empty.
 */
internal fun normalizedTitleNeedlesFor(shelf: CatalogShelfDef): List<String> {
    return normalizedTitleNeedleCache.getOrPut(shelf.id) {
        shelf.titleNeedles
            .map { normalizeShelfTitle(it) }
            .filter { it.isNotEmpty() }
    }
}

/**
 * An empty title or an empty needle list never matches.
 */
internal fun normalizedTitleMatches(hay: String, needles: List<String>): Boolean {
    if (hay.isEmpty() || needles.isEmpty()) return false
    return needles.any { needle -> titleMatchesNormalized(hay, needle) }
}

/** True when [title] contains any [needles] using word-boundary matching. */
fun titleMatchesNeedle(title: String, needles: List<String>): Boolean {
    if (needles.isEmpty()) return false
    val normalizedNeedles = needles
        .map { normalizeShelfTitle(it) }
        .filter { it.isNotEmpty() }
    return titleMatchesNormalizedNeedles(title, normalizedNeedles)
}

/**
 * Word-boundary search of [needle] in [hay]. A single-word needle does not count
 * when the rest of the title starts with "WITH ".
 */
internal fun titleMatchesNormalized(hay: String, needle: String): Boolean {
    if (needle.isEmpty()) return false
    // A title equal to the needle matches without the "WITH " check.
    if (hay == needle) return true
    var from = 0
    while (true) {
        val idx = hay.indexOf(needle, from)
        if (idx < 0) return false
        // A match must start at the title's start or after a non-word character, which in
        // normalized text means a space.
        val startOk = idx == 0 || !isTitleWordChar(hay[idx - 1])
        val end = needle.length + idx
        // A match must end at the title's end or before a non-word character.
        val endOk = end >= hay.length || !isTitleWordChar(hay[end])
        if (startOk && endOk) {
            // Multi-word needles are accepted as soon as the boundaries fit.
            if (needle.contains(' ')) return true
            // For hay "FRIENDS WITH BENEFITS" and needle "FRIENDS", end is 7 and the trimmed rest
            // "WITH BENEFITS" starts with "WITH ", so this hit is skipped and the search goes on.
            // A bare trailing "WITH" still counts, because it lacks the space.
            if (!hay.substring(end).trim().startsWith("WITH ")) return true
        }
        // Advancing by one also finds later and overlapping hits: for needle "YOU" in "YOUNG YOU",
        // the hit at 0 fails because 'N' follows, and the hit at 6 matches.
        from = idx + 1
    }
}

/**
 * Normalizes only the title, so the needles must already be normalized, as
 * normalizedTitleNeedlesFor provides.
 */
internal fun titleMatchesNormalizedNeedles(title: String, needles: List<String>): Boolean =
    normalizedTitleMatches(normalizeShelfTitle(title), needles)

/**
 * This is the same character set that normalizeShelfTitle keeps, so in normalized text a boundary
 * is a space or either end of the string.
 */
private fun isTitleWordChar(c: Char): Boolean =
    c in 'A'..'Z' || c in '0'..'9' || c == '_'
