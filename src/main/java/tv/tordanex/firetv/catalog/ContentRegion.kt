/*
 * Enumerates the content regions, each with a code, short and full labels, and the regions whose
 * content it draws on.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

enum class ContentRegion(val code: String, val shortLabel: String) {
    US("US", "USA"),
    PK("PK", "Pakistan"),
    IN("IN", "India"),
    GB("GB", "UK");

    /**
     * Lists the regions whose content this one takes in, in the written order; every list holds
     * US, and only US lists just itself.
     */
    val includes: List<ContentRegion>
        get() = when (this) {
            US -> listOf(US)
            PK -> listOf(US, PK, IN)
            IN -> listOf(IN, US, GB)
            GB -> listOf(GB, US)
        }

    val label: String
        get() = when (this) {
            US -> "United States"
            PK -> "Pakistan"
            IN -> "India"
            GB -> "United Kingdom"
        }

    companion object {
        /** Parses a region code, accepting "UK" for [GB]; anything unknown falls back to [US]. */
        fun fromCode(code: String?): ContentRegion =
            when (code?.trim()?.uppercase()) {
                "PK" -> PK
                "IN" -> IN
                "GB", "UK" -> GB
                else -> US
            }
    }
}

/*
 * Decides which provider categories and home shelves a viewer sees, either from a server-supplied
 * filter or from built-in rules for a content region. filterCategoriesForRegion sends each
 * category through categoryMatchesFilter. That function rejects adult categories, always admits
 * streaming-service categories, and otherwise tests the category's match text against the filter's
 * needles or against matchesCountry for each region in the legacy region's includes.
 * shelvesForFilter builds the home shelf list, from server shelves when there are any and from
 * regionHomeShelves otherwise, and always puts the built-in 4K shelf first. All matching is plain
 * substring search, with no word boundaries.
 */

/**
 * Substrings that mark a category as a streaming-service group. The leading space in " MAX" means
 * MAX must follow a space, so text that begins with MAX, or has it joined to a preceding letter,
 * does not match through this entry.
 */
private val streamingNeedles = listOf(
    "NETFLIX", "HULU", "PRIME", "AMAZON", "APPLE", "PARAMOUNT",
    "DISNEY", "PEACOCK", "SHOWTIME", "HBO", " MAX",
)

const val HOME_AWARDS_SHELF_ID = "awards"

/**
 * shelvesForFilter finds the built-in 4K shelf by this id with first, so regionHomeShelves must
 * keep an entry with this id or every call to it throws NoSuchElementException.
 */
const val HOME_FOUR_K_SHELF_ID = "uhd-4k"

/**
 * Built-in shelves in display order; shelvesForFilter keeps this order when it filters by region.
 * Needles are substrings, so a broad needle such as "PAKISTAN" or "INDIA" already covers the
 * longer entries listed beside it.
 */
val regionHomeShelves = listOf(
    RegionHomeShelf(
        id = HOME_FOUR_K_SHELF_ID,
        title = "4K",
        subtitle = "Ultra HD · crystal clear",
        kind = CatalogKind.MOVIES,
        needles = listOf(
            "4K UHD",
            "4K MOVIES",
            "4K MOVIE",
            "UHD MOVIES",
            "UHD MOVIE",
            "ULTRA HD",
            "ULTRA-HD",
            "2160",
            "2160P",
            "ENGLISH 4K",
            "FRENCH 4K",
            "4K HDR",
            "HDR 4K",
            "UHD 4K",
            "|4K|",
            "[4K]",
            "4K [EN]",
            "4K[EN]",
        ),
    ),
    RegionHomeShelf(
        id = "us-sports",
        title = "Live Sports",
        kind = CatalogKind.LIVE,
        needles = listOf(
            "USA SPORTS", "USA NBA", "USA NFL", "USA NHL",
            "USA MLB", "USA ESPN", "USA MLS", "USA NCAA",
        ),
        subtitle = "NFL · NBA · MLB · NHL",
        regions = setOf(ContentRegion.US),
    ),
    RegionHomeShelf(
        id = "us-news",
        title = "US News",
        kind = CatalogKind.LIVE,
        needles = listOf("USA NEWS"),
        regions = setOf(ContentRegion.US),
    ),
    RegionHomeShelf(
        id = "us-networks",
        title = "US Networks",
        kind = CatalogKind.LIVE,
        needles = listOf(
            "USA ABC", "USA CBS", "USA FOX", "USA NBC", "USA PBS", "USA CW",
        ),
        regions = setOf(ContentRegion.US),
    ),
    RegionHomeShelf(
        id = "pk-movies",
        title = "Pakistani Movies",
        subtitle = "Lollywood",
        kind = CatalogKind.MOVIES,
        needles = listOf(
            "PAKISTAN MOVIES", "PAKISTAN MOVIE", "PAKISTANI MOVIES",
            "PAKISTANI MOVIE", "LOLLYWOOD", "URDU MOVIES", "URDU MOVIE",
            "PAKISTAN FILM", "PAKISTANI FILM",
        ),
        regions = setOf(ContentRegion.PK),
    ),
    RegionHomeShelf(
        id = "bollywood",
        title = "Bollywood",
        subtitle = "Hindi cinema · new & classic",
        kind = CatalogKind.MOVIES,
        needles = listOf(
            "BOLLYWOOD",
            "INDIA HINDI MOVIES",
            "INDIA HINDI MOVIE",
            "INDIA HINDI",
            "|AS| HINDI MOVIES",
            "|AS| BOLLYWOOD",
            "HINDI MOVIES",
            "HINDI MOVIE",
            "INDIAN MOVIES",
            "INDIAN MOVIE",
            "INDIA MOVIES",
            "INDIA MOVIE",
            "NEW HINDI",
            "HINDI CINEMA",
            "HINDI FILM",
        ),
        regions = setOf(ContentRegion.PK, ContentRegion.IN),
    ),
    RegionHomeShelf(
        id = "hindi-dubbed",
        title = "Hindi Dubbed",
        subtitle = "Hollywood & more in Hindi",
        kind = CatalogKind.MOVIES,
        needles = listOf(
            "HINDI DUBBED",
            "HINDI DUB",
            "HINDI-DUB",
            "DUBBED HINDI",
            "DUB HINDI",
            "HINDI DUBB",
            "HINDI | DUB",
            "HINDI| DUB",
            "HINDI | DUBB",
            "SOUTH HINDI",
            "SOUTH INDIA | HINDI",
            "SOUTH INDIA| HINDI",
            "|AS| HINDI DUB",
            "INDIA HINDI DUB",
            "ENGLISH MOVIES HINDI",
            "HOLLYWOOD HINDI",
        ),
        regions = setOf(ContentRegion.PK, ContentRegion.IN),
    ),
    RegionHomeShelf(
        id = "pk-hindi-series",
        title = "Hindi Series",
        subtitle = "Shows & serials",
        kind = CatalogKind.SERIES,
        needles = listOf(
            "INDIA HINDI SERIES",
            "INDIA HINDI",
            "|AS| HINDI SERIES",
            "HINDI SERIES",
            "HINDI SERIAL",
            "INDIAN SERIES",
        ),
        regions = setOf(ContentRegion.PK),
    ),
    RegionHomeShelf(
        id = "pk-dramas",
        title = "Pakistani Series",
        subtitle = "Dramas & serials",
        kind = CatalogKind.SERIES,
        needles = listOf(
            "PAKISTAN DRAMAS", "PAKISTAN SERIES", "PAKISTANI DRAMA",
            "PAKISTANI SERIES", "PAKISTAN DRAMA", "URDU DRAMAS", "URDU SERIES",
        ),
        regions = setOf(ContentRegion.PK),
    ),
    RegionHomeShelf(
        id = "pk-channels",
        title = "Pakistan Live TV",
        subtitle = "News · entertainment · sports",
        kind = CatalogKind.LIVE,
        needles = listOf("PAKISTAN", "PAKISTAN NEWS", "PAKISTAN ENTERTAINMENT", "PAKISTAN SPORTS"),
        regions = setOf(ContentRegion.PK),
    ),
    RegionHomeShelf(
        id = "pk-cricket",
        title = "Cricket",
        kind = CatalogKind.LIVE,
        needles = listOf(
            "CRICKET",
            "AS| SPORTS",
            "|AS| SPORTS",
            "WORLD CRICKET",
        ),
        regions = setOf(ContentRegion.PK, ContentRegion.IN),
    ),
    RegionHomeShelf(
        id = "in-channels",
        title = "Indian Channels",
        kind = CatalogKind.LIVE,
        needles = listOf("INDIA"),
        regions = setOf(ContentRegion.IN),
    ),
    RegionHomeShelf(
        id = "in-series",
        title = "Indian Series",
        kind = CatalogKind.SERIES,
        needles = listOf("INDIA", "HINDI SERIES", "INDIA HINDI SERIES"),
        regions = setOf(ContentRegion.IN),
    ),
    RegionHomeShelf(
        id = "in-regional",
        title = "Regional",
        subtitle = "Tamil · Telugu · Punjabi",
        kind = CatalogKind.LIVE,
        needles = listOf(
            "TAMIL", "TELUGU", "PUNJABI", "GUJARATI", "MALAYALAM",
            "MARATHI", "KANNADA", "BANGLA", "BHOJPURI",
        ),
        regions = setOf(ContentRegion.IN),
    ),
    // UK / Ireland (GB)
    RegionHomeShelf(
        id = "uk-channels",
        title = "UK Channels",
        kind = CatalogKind.LIVE,
        needles = listOf("|UK| GENERAL", "|UK| ENTERTAINMENT", "|UK| MOVIES", "|UK| KIDS", "IRELAND"),
        regions = setOf(ContentRegion.GB),
    ),
    RegionHomeShelf(
        id = "uk-sports",
        title = "Premier League & UK Sports",
        kind = CatalogKind.LIVE,
        needles = listOf("|UK| SPORTS", "|UK| EPL", "|UK| EFL", "|UK| SOCCER", "SKY SPORT", "|UK| WORLD SPORTS"),
        regions = setOf(ContentRegion.GB),
    ),
    RegionHomeShelf(
        id = "uk-news",
        title = "UK News",
        kind = CatalogKind.LIVE,
        needles = listOf("|UK| NEWS"),
        regions = setOf(ContentRegion.GB),
    ),
    RegionHomeShelf(
        id = "uk-entertainment",
        title = "UK Entertainment",
        kind = CatalogKind.LIVE,
        needles = listOf("|UK| ENTERTAINMENT", "|UK| MOVIES", "|UK| DOCUMENTARY", "|UK| MUSIC"),
        regions = setOf(ContentRegion.GB),
    ),
)

/**
 * Server shelves, when present, replace this table entirely and are not filtered by legacyRegion.
 * For example, server shelves with ids "a" and "b" yield [4K, a, b]. With no filter, or an empty
 * shelf list, only the built-in shelves for which appliesTo(legacyRegion) holds are used.
 */
fun shelvesForFilter(
    dto: ContentFilterDto?,
    legacyRegion: ContentRegion,
): List<RegionHomeShelf> {
    // Server-defined shelves when present; else the built-in shelves for the region.
    val base = when {
        // The kind string is lowercased before mapping, so "Movies" and "VOD" both become MOVIES.
        // Any kind not listed, including a blank or mistyped one, falls through to LIVE. Shelves
        // built here get no regions argument.
        dto != null && dto.shelves.isNotEmpty() -> dto.shelves.map { s ->
            RegionHomeShelf(
                id = s.id,
                title = s.title,
                subtitle = s.subtitle,
                kind = when (s.kind.lowercase()) {
                    "movies", "movie", "vod" -> CatalogKind.MOVIES
                    "series", "show", "shows" -> CatalogKind.SERIES
                    else -> CatalogKind.LIVE
                },
                needles = s.needles,
            )
        }
        else -> regionHomeShelves.filter { it.appliesTo(legacyRegion) }
    }
    // Pin the 4K shelf first, dropping any other copy of it.
    return base.toMutableList().apply {
        // first throws if no built-in shelf has the 4K id, so this step depends on the table above
        // keeping that entry.
        val uhd = regionHomeShelves.first { it.id == HOME_FOUR_K_SHELF_ID }
        // Removal runs before the insert so that the pinned copy is not itself removed. Any server
        // shelf using the id "uhd-4k" is dropped and replaced by the built-in 4K shelf. The shelf
        // is added even when the region filter excluded it.
        removeAll { it.id == uhd.id }
        add(0, uhd)
    }
}

/**
 * The order of checks matters. The adult check comes first, so an adult category is rejected even
 * if it names a streaming service. The streaming check comes before the filter needles, so server
 * needles can never hide a streaming category.
 */
internal fun categoryMatchesFilter(
    category: XtreamCategory,
    dto: ContentFilterDto?,
    legacyRegion: ContentRegion,
): Boolean {
    if (category.adult) return false
    // Streaming service categories always pass.
    if (isStreamingServiceCategory(category)) return true
    val hay = category.matchHay
    // A filter with a non-empty needle list replaces the region rules completely. A filter whose
    // needle list is empty falls back to legacyRegion, just as a null filter does. Each needle is
    // uppercased on every call before the substring test.
    if (dto != null && dto.needles.isNotEmpty()) {
        return dto.needles.any { hay.contains(it.uppercase()) }
    }
    // The category passes if at least one region in legacyRegion.includes accepts its match text
    // under the built-in country rules.
    return legacyRegion.includes.any { region -> matchesCountry(hay, region) }
}

/**
 * Region-only form of categoryMatchesFilter. It passes no filter, so only the adult, streaming and
 * country rules apply.
 */
internal fun categoryMatchesRegion(category: XtreamCategory, region: ContentRegion): Boolean =
    categoryMatchesFilter(category, null, region)

fun isStreamingServiceCategory(category: XtreamCategory): Boolean {
    // Brand matching is tried first; the substring needles are only a fallback when no brand
    // matches.
    if (streamingBrands.any { it.matchesCategory(category) }) return true
    val hay = category.matchHay
    // Because this is a plain substring test, any match text containing "PRIME" or "HBO" anywhere
    // counts as a streaming category, whatever else it says.
    return streamingNeedles.any { needle -> hay.contains(needle) }
}

/** Keeps categories matching the filter, or all of them when either bypass flag is set. */
fun filterCategoriesForRegion(
    categories: List<XtreamCategory>,
    region: ContentRegion,
    bypassFilter: Boolean = false,
    bypassRegion: Boolean = false,
    dto: ContentFilterDto? = null,
): List<XtreamCategory> {
    // Either flag returns the input list unchanged, skipping every check, including the adult
    // check.
    if (bypassFilter || bypassRegion) return categories
    return categories.filter { categoryMatchesFilter(it, dto, region) }
}

// Built-in country rules matched against a category's match text.
private fun matchesCountry(hay: String, region: ContentRegion): Boolean = when (region) {
    // Pipe and bracket tags are both accepted, so "|UK| NEWS" and "[UK] NEWS" both match. Irish
    // groups count under GB here.
    ContentRegion.GB -> {
        // UK + Ireland: |UK| / |IE| tags and Ireland groups.
        hay.contains("|UK|") || hay.contains("[UK]") ||
            hay.contains("|IE|") || hay.contains("[IE]") ||
            hay.contains("IRELAND")
    }
    // The branches are tried in order and the first match wins. Text with any of the first
    // branch's markers, such as "[EN]" or "USA ", is accepted even if it also says "WORLD
    // CRICKET".
    ContentRegion.US -> when {
        hay.contains("|NA|") || hay.contains("[NA]") ||
            hay.contains("USA ") || hay.contains(" USA") ||
            hay.contains("24/7 ENGLISH") ||
            hay.contains("PPV LIVE") || hay.contains("PPV EVENT") ||
            hay.contains("[EN]") || hay.contains("[MULTISUB]") ||
            hay.contains("ENGLISH 4K") || hay.contains("ENGLISH SUB") ||
            hay.contains("TOP 500 IMDB") || hay.contains("TOP 100 IMDB") ||
            hay.contains("4K UHD") || hay.contains("4K MOVIES") ||
            hay.contains("4K MOVIE") || hay.contains("UHD MOVIES") ||
            hay.contains("UHD MOVIE") || hay.contains("ULTRA HD") ||
            hay.contains("ULTRA-HD") ||
            // Include 4K rows on US filter only (not Ireland's GB pack).
            hay.contains("2160") ||
            hay.contains("4K HDR") || hay.contains("HDR 4K") || hay.contains("UHD 4K") ||
            hay.contains("FORMULA 1") -> true
        // This branch rejects world-cricket groups that do not name Pakistan or India, before the
        // looser else branch is reached. "WORLD CRICKET PAKISTAN" skips this branch and is
        // accepted only if one of the else patterns is also present.
        hay.contains("WORLD CRICKET") && "PAKISTAN" !in hay && "INDIA" !in hay -> false
        else ->
            (hay.contains("NEW ADDED") && hay.contains("[EN]")) ||
                (hay.contains("CHRISTMAS") && hay.contains("[EN]")) ||
                (hay.contains("DOCUMENTARY") && hay.contains("[EN]")) ||
                hay.contains("OTHERS [EN]") || hay.contains("ACTION [EN]") ||
                hay.contains("SPORT [EN]") || hay.contains("KIDS [EN]") ||
                hay.contains("HULU [EN]") ||
                (hay.contains("REALITY") && hay.contains("[EN]")) ||
                hay.contains("TURKISH SERIES SUB [EN]") ||
                hay.contains("CANADA FR") || hay.contains("HOCKEY LEAGUE") ||
                hay.contains("TUDN") || hay.contains("TELEMUNDO") || hay.contains("UNIVISION")
    }
    // Pakistan also accepts Hindi, Bollywood and South Indian groups plus cricket and "|AS|
    // SPORTS". "SOUTH INDIA" alone also covers "SOUTH INDIA | HINDI".
    ContentRegion.PK ->
        hay.contains("PAKISTAN") || hay.contains("PAKISTANI") ||
            hay.contains("LOLLYWOOD") || hay.contains("URDU") ||
            hay.contains("BOLLYWOOD") ||
            // Hindi and South Indian groups also count for Pakistan.
            hay.contains("INDIA HINDI") || hay.contains("HINDI MOVIES") ||
            hay.contains("HINDI MOVIE") || hay.contains("HINDI SERIES") ||
            hay.contains("HINDI CINEMA") || hay.contains("HINDI FILM") ||
            hay.contains("HINDI DUB") || hay.contains("HINDI-DUB") ||
            hay.contains("HINDI | DUB") || hay.contains("HINDI| DUB") ||
            hay.contains("DUBBED HINDI") || hay.contains("DUB HINDI") ||
            hay.contains("HOLLYWOOD HINDI") || hay.contains("SOUTH HINDI") ||
            hay.contains("SOUTH INDIA") ||
            hay.contains("|AS| HINDI") || hay.contains("|AS| BOLLYWOOD") ||
            hay.contains("WORLD CRICKET") || hay.contains("|AS| SPORTS")
    // The bare "INDIA" already covers "INDIA HINDI" and "SOUTH INDIA". The leading space in "
    // TAMIL" means TAMIL must follow a space, while "|AS| TAMIL" covers the tagged form. Nepal,
    // Assam and Sri Lanka groups also pass under IN.
    ContentRegion.IN ->
        hay.contains("INDIA") || hay.contains("BOLLYWOOD") ||
            hay.contains("HINDI MOVIES") || hay.contains("HINDI MOVIE") ||
            hay.contains("HINDI SERIES") || hay.contains("HINDI CINEMA") ||
            hay.contains("HINDI FILM") || hay.contains("HINDI DUB") ||
            hay.contains("HINDI-DUB") || hay.contains("DUBBED HINDI") ||
            hay.contains("DUB HINDI") || hay.contains("HOLLYWOOD HINDI") ||
            hay.contains("|AS| TAMIL") || hay.contains(" TAMIL") ||
            hay.contains("TELUGU") || hay.contains("PUNJABI") ||
            hay.contains("GUJARATI") || hay.contains("MALAYALAM") ||
            hay.contains("MARATHI") || hay.contains("KANNADA") ||
            hay.contains("BANGLA") || hay.contains("BHOJPURI") ||
            hay.contains("ASSAM") || hay.contains("NEPAL") ||
            hay.contains("SRILANKA") ||
            hay.contains("WORLD CRICKET") || hay.contains("|AS| SPORTS") ||
            hay.contains("|AS| ENGLISH")
}
