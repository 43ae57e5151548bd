/*
 * Decides whether catalog folders and items are English or another language, and turns that
 * decision into poster badges, language labels and a choice between duplicate rows. Signals are
 * checked in a fixed order: the item tag, then the category region code, then bracket or keyword
 * fragments in the category text, and last any character from the non-Latin script ranges. Whether
 * a category is English is cached by category name in a shared concurrent map, so every later
 * caller gets the first answer computed for that name. Home shelves key items by tmdb id or by
 * normalized title and keep the copy with the highest score.
 */
package tv.tordanex.firetv.catalog

import java.util.concurrent.ConcurrentHashMap
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.XtreamCategory
import tv.tordanex.firetv.core.tmdbIdOrNull

/** Language tags that mean "not English" (region codes + catalog tags like IN/AL). */
val foreignLanguageTags = setOf(
    "FR", "ES", "DE", "NL", "IT", "PT", "PL", "AL", "ALB", "BG", "GR", "RO", "HU",
    "DK", "NO", "FI", "IS", "TR", "RU", "IR", "AF", "EX", "EXYU", "AR", "MU", "QC",
    "SO", "SOM", "LAT", "LA", "BR", "IN", "PK", "TG", "TM", "MA", "PB", "STH", "KD", "SC",
)

/** Category header fragments like [FR], [ES] that mark a non-English folder. */
private val foreignCategoryNeedles = listOf(
    "[FR]", "[ES]", "[DE]", "[NL]", "[IT]", "[PT]", "[PL]", "[AL]", "[ALB]", "[BG]", "[GR]", "[RO]",
    "[HU]", "[DK]", "[NO]", "[FI]", "[IS]", "[TR]", "[RU]", "[IR]", "[AF]", "[EXYU]", "[AR]",
    "[MU]", "[QC]", "[SO]", "ES -", "FR -", "DE -", "NL -", "IT -", "PT -", "PT/BR", "BR -",
    "LA -", "LATINO", "GERMANY", "FRENCH", "RÉCEMMENT", "RECEMMENT", "COMEDIE", "HORREUR", "FILMOGRAPHIE",
    "INDIA", "PUNJABI", "PAKISTAN", "SOMALIA", "POLSK", "POLISH", "BAJKI", "LEKTOR",
    "BULGARIA", "ALBANIA", "GREECE", "ROMANIA", "HUNGAR", "DANMARK", "NORWAY", "FINLAND",
    "ICELAND", "SCANDINAVIA", "TURKEY", "RUSSIA", "NETHERLAND", "VIDEOLAND", "BIOSCOOP",
    "ACTIE", "GRIEZEL", "KOMEDIE", "FANTASIE", "DOCUMENTAIRE [NL]",
    "FILMOVI", "DOMACI", "SERIJE", "CRTANI",
    "SPAIN", "PORTUGAL", "MOVISTAR", "NUEVO", "PELICULAS", "NIÑOS", "NINOS",
    "ITALY", "ANIMAZIONE", "AFRICAN",
)
/**
 * Matches one character from any listed Unicode block, so a single such character in a category
 * name or label is enough to count as a match.
 */
private val nonLatin = Regex("[\\u0600-\\u06FF\\u0750-\\u077F\\u08A0-\\u08FF\\u0900-\\u097F\\u0980-\\u09FF\\u0A00-\\u0A7F\\u0A80-\\u0AFF\\u0B00-\\u0B7F\\u0B80-\\u0BFF\\u0C00-\\u0C7F\\u0C80-\\u0CFF\\u0D00-\\u0D7F\\u0400-\\u04FF\\u0590-\\u05FF\\u3040-\\u30FF\\u4E00-\\u9FFF]")
/**
 * MULTI and MULTISUB are listed here so that multi-language items are never treated as foreign by
 * isForeignItemTag.
 */
private val englishFriendlyTags = setOf("EN", "ENG", "NF", "D+", "A+", "TOP", "SPT", "MULTI", "MULTISUB")
private val qualityTags = setOf("4K", "8K", "UHD", "HDR", "HD")

/** Poster badge labels for spoken languages. */
private val languageCodeLabels = mapOf(
    "FR" to "French",
    "ES" to "Spanish",
    "DE" to "German",
    "NL" to "Dutch",
    "IT" to "Italian",
    "PT" to "Portuguese",
    "PL" to "Polish",
    "AL" to "Albanian",
    "ALB" to "Albanian",
    "BG" to "Bulgarian",
    "GR" to "Greek",
    "RO" to "Romanian",
    "HU" to "Hungarian",
    "DK" to "Danish",
    "NO" to "Norwegian",
    "FI" to "Finnish",
    "IS" to "Icelandic",
    "TR" to "Turkish",
    "RU" to "Russian",
    "IR" to "Persian",
    "AF" to "African",
    "EX" to "Balkan",
    "EXYU" to "Balkan",
    "AR" to "Arabic",
    "MU" to "Nordic",
    "QC" to "French",
    "SO" to "Somali",
    "SOM" to "Somali",
    "LAT" to "Spanish",
    "LA" to "Spanish",
    "BR" to "Portuguese",
    "IN" to "Hindi",
    "PK" to "Urdu",
    "TG" to "Telugu",
    "TM" to "Tamil",
    "MA" to "Malayalam",
    "PB" to "Punjabi",
    "STH" to "Hindi",
    "KD" to "Kurdish",
    "SC" to "Nordic",
)
/**
 * Keyed only by category name and never cleared, so two categories that share a name but have
 * different regions both get whichever result was stored first.
 */
private val englishCategoryCache = ConcurrentHashMap<String, Boolean>()

/**
 * The code must stand alone between the start or end of the text or a separator, so "ENGAGE" does
 * not match and "[EN]" or "MOVIES | ENG" does. The match is case-sensitive, so callers uppercase
 * the text first.
 */
private val enToken = Regex("""(?:^|[\s|\[\(\-_/])(?:EN|ENG|ENGLISH)(?:$|[\s|\]\)\-_/])""")
private val hinToken = Regex("""(?:^|[\s|\[\(\-_/])(?:HIN|HINDI)(?:$|[\s|\]\)\-_/])""")
/**
 * 2160P? accepts both "2160" and "2160P", and group 1 captures the token for qualityBadgeFor to
 * normalize.
 */
private val qualityToken = Regex("""\b(8K|4K|UHD|2160P?)\b""")
private val camToken = Regex("""\b(?:CAM|CAMRIP)\b""")

/** Needles that start with a letter must not be preceded by a letter or digit. */
private fun hayHasNeedle(hay: String, needle: String): Boolean {
    var i = hay.indexOf(needle)
    while (i >= 0) {
        if (!needle[0].isLetter() || i == 0 || !hay[i - 1].isLetterOrDigit()) return true
        i = hay.indexOf(needle, i + 1)
    }
    return false
}

/** True when any non-adult movie or series folder is English. */
fun catalogHasEnglishFolders(
    movieCategories: List<XtreamCategory>,
    seriesCategories: List<XtreamCategory>,
): Boolean =
    movieCategories.any { !it.adult && isEnglishCategory(it) } ||
        seriesCategories.any { !it.adult && isEnglishCategory(it) }

/** Dedupe key: tmdb id when known, else kind, normalized title and year. */
fun homeContentKey(item: CatalogItem): String {
    tmdbIdOrNull(item.tmdbId)?.let { id ->
        return "tmdb:${item.kind.name.lowercase()}:$id"
    }
    // A missing year leaves an empty value after "|", so an undated copy never merges with a dated
    // copy of the same title.
    return "title:${item.kind.name.lowercase()}:${normalizeShelfTitle(item.title)}|${item.year ?: ""}"
}

/** Higher wins when two rows are the same title from different sources. */
fun homeCopyScore(item: CatalogItem, category: XtreamCategory?): Int {
    // Example: a non-cam item with art, a year, tag "EN" and an English category scores
    // 40+20+10+15+25+8 = 118. The same item tagged "4K" with no rating scores 40+20+10+15+25-2 =
    // 108.
    var score = 0
    if (!looksLikeCam(item)) score += 40
    if (!item.art.isNullOrBlank()) score += 20
    if (item.year != null) score += 10
    if (item.rating != null) score += 5
    if (!isForeignItemTag(item.tag)) score += 15
    if (category != null && isEnglishCategory(category)) score += 25
    val tag = item.tag?.trim()?.uppercase().orEmpty()
    if (tag == "EN" || tag == "ENG") score += 8
    if (tag == "4K" || tag == "8K" || tag == "UHD") score -= 2
    return score
}

fun distinctHomeTitles(
    sorted: List<CatalogItem>,
    limit: Int,
    categoriesById: Map<String, XtreamCategory>,
): List<CatalogItem> {
    // LinkedHashMap keeps each key at the position of its first occurrence in sorted, even when a
    // later copy replaces the stored one.
    val best = LinkedHashMap<String, CatalogItem>()
    for (item in sorted) {
        val key = homeContentKey(item)
        val current = best[key]
        if (current == null) {
            best[key] = item
            continue
        }
        val scoreNew = homeCopyScore(item, item.categoryId?.let { categoriesById[it] })
        val scoreOld = homeCopyScore(current, current.categoryId?.let { categoriesById[it] })
        // The replacement must score strictly higher, so on a tie the copy that came earlier in
        // sorted is kept.
        if (scoreNew > scoreOld) best[key] = item
    }
    // The limit is applied after the whole list is deduplicated. A negative limit makes take throw
    // IllegalArgumentException.
    return best.values.take(limit)
}

fun categoryLanguageHay(category: XtreamCategory): String =
    category.matchHay.replace('\u00A0', ' ')

private fun computeIsEnglishCategory(category: XtreamCategory): Boolean {
    val region = category.region?.trim()?.uppercase().orEmpty()
    // A foreign region code settles the answer before any text is scanned.
    if (region.isNotEmpty() && region in foreignLanguageTags) return false
    val hay = categoryLanguageHay(category)
    if (nonLatin.containsMatchIn(category.name) || nonLatin.containsMatchIn(category.label)) return false
    for (needle in foreignCategoryNeedles) {
        // Needles are uppercased but the text is used as given, so matching depends on the case of
        // matchHay.
        if (hayHasNeedle(hay, needle.uppercase())) return false
    }
    // A category with no foreign signal counts as English by default.
    return true
}

fun isEnglishCategory(category: XtreamCategory): Boolean =
    englishCategoryCache.getOrPut(category.name) {
        computeIsEnglishCategory(category)
    }

fun isEnglishItem(item: CatalogItem, category: XtreamCategory?): Boolean {
    if (isForeignItemTag(item.tag)) return false
    // Foreign tags have already returned false, so when there is no category this block yields
    // true.
    return category?.let { isEnglishCategory(it) } ?: run {
        val tag = item.tag?.trim()?.uppercase().orEmpty()
        tag.isEmpty() || !isForeignItemTag(tag)
    }
}

private val allowedItemTags = englishFriendlyTags + qualityTags

fun isForeignItemTag(tag: String?): Boolean {
    val t = tag?.trim()?.uppercase().orEmpty()
    if (t.isEmpty()) return false
    // Examples: "MULTI" gives false, "FR" gives true, and an unknown tag such as "XYZ" gives
    // false.
    if (t in allowedItemTags) return false
    return t in foreignLanguageTags
}

private fun hayHasEnglish(hay: String): Boolean =
    "ENGLISH" in hay || enToken.containsMatchIn(hay)

private fun hayHasHindi(hay: String): Boolean =
    "HINDI" in hay || hinToken.containsMatchIn(hay)

private fun hayIsMultiAudio(hay: String): Boolean =
    "MULTI AUDIO" in hay ||
        "MULTIAUDIO" in hay ||
        "MULTI-AUDIO" in hay ||
        "DUAL AUDIO" in hay ||
        "DUALAUDIO" in hay ||
        "DUAL-AUDIO" in hay ||
        "|MULTI|" in hay ||
        "[MULTI]" in hay

// ---- Poster badges (Fire TV: {FR} {EN} {HIN} {4K} …) ----

fun isPosterArtBadgeLabel(label: String): Boolean {
    val u = label.trim().uppercase()
    return u in qualityTags || u in setOf("EN", "HIN", "MAL", "PUN", "TAM", "TEL", "URD") ||
        u in foreignLanguageTags || u == "HIN"
}

/**
 * Folds alias codes into one badge code, for example "lat" to "ES" and "STH" to "HIN". Unknown
 * codes pass through trimmed and uppercased.
 */
fun languageBadgeCode(code: String): String =
    when (code.trim().uppercase()) {
        "EN", "ENG" -> "EN"
        "HIN", "IN", "STH" -> "HIN"
        "BR" -> "PT"
        "LA", "LAT" -> "ES"
        "QC" -> "FR"
        "PK" -> "URD"
        "TG" -> "TEL"
        "TM" -> "TAM"
        "MA" -> "MAL"
        "PB" -> "PUN"
        "ALB" -> "AL"
        "EXYU" -> "EX"
        "SOM" -> "SO"
        else -> code.trim().uppercase()
    }

fun languageBadgesFor(item: CatalogItem, category: XtreamCategory? = null): List<String> {
    // A linked set drops repeated badges, such as EN coming from both the tag and the title text.
    val out = linkedSetOf<String>()

    fun add(code: String) {
        val badge = languageBadgeCode(code)
        if (badge.isNotEmpty()) out.add(badge)
    }

    val tag = item.tag?.trim()?.uppercase().orEmpty()
    val hay = "${item.rawName.orEmpty()} ${item.title} $tag".uppercase()

    // Multi or dual audio releases are assumed to carry both English and Hindi.
    if (tag == "MULTI" || hayIsMultiAudio(hay)) {
        add("EN")
        add("HIN")
    }

    when {
        // Only the first matching branch runs. Empty or quality tags add nothing, and a tag in
        // none of the lists also adds nothing.
        tag.isEmpty() || tag in qualityTags -> Unit
        tag == "EN" || tag == "ENG" -> add("EN")
        tag in englishFriendlyTags && tag != "MULTI" && tag != "MULTISUB" -> add("EN")
        tag == "MULTI" -> Unit
        tag == "MULTISUB" -> add("EN")
        // Foreign tags go through languageBadgeCode, so "LAT" becomes "ES" and "PK" becomes "URD".
        tag == "HIN" || tag in foreignLanguageTags -> add(tag)
    }

    if (hayHasEnglish(hay)) add("EN")
    if (hayHasHindi(hay)) add("HIN")

    // The category is consulted only when the item itself produced no badge.
    if (out.isEmpty() && category != null) {
        badgeCodeFromCategory(category)?.let { add(it) }
    }
    // EN first, then HIN, then the rest alphabetically.
    return out.sortedWith { a, b ->
        fun rank(code: String) = when (code) {
            "EN" -> 0
            "HIN" -> 1
            else -> 2
        }
        val ra = rank(a)
        val rb = rank(b)
        // Example: {"FR", "HIN", "EN", "DE"} sorts to EN, HIN, DE, FR.
        if (ra != rb) ra - rb else a.compareTo(b)
    }
}

private fun badgeCodeFromCategory(category: XtreamCategory): String? {
    val region = category.region?.trim()?.uppercase().orEmpty()
    // A region code takes priority over the category text.
    if (region.isNotEmpty()) {
        when {
            region in englishFriendlyTags -> return "EN"
            region in foreignLanguageTags || region == "HIN" -> return languageBadgeCode(region)
        }
    }
    val hay = categoryLanguageHay(category)
    // Hindi hints are checked before isEnglishCategory, because an Indian folder can otherwise
    // pass as English.
    if ("INDIA" in hay || "HINDI" in hay || "[IN]" in hay) return "HIN"
    if (isEnglishCategory(category)) return "EN"
    val label = languageLabelFromCategory(category) ?: return null
    // Looks up the first code with this label in map order, so "Spanish" gives "ES" and "Nordic"
    // gives "MU".
    return languageCodeLabels.entries.firstOrNull { it.value == label }?.let { languageBadgeCode(it.key) }
}

fun posterCornerBadgesFor(item: CatalogItem, category: XtreamCategory? = null): List<String> =
    buildList {
        // Language badges come first and the quality badge, if any, goes last.
        addAll(languageBadgesFor(item, category))
        qualityBadgeFor(item)?.let { add(it) }
    }

fun qualityBadgeFor(item: CatalogItem): String? {
    val tag = item.tag?.trim()?.uppercase().orEmpty()
    // A quality tag is returned as is, including "HDR" and "HD", which the text scan below never
    // produces.
    if (tag in qualityTags) return tag
    val hay = "${item.rawName.orEmpty()} ${item.title}".uppercase()
    // Only the first quality token in the raw name and title is used. "2160P" and "UHD" both
    // become "4K".
    val m = qualityToken.find(hay)?.groupValues?.getOrNull(1) ?: return null
    return when (m) {
        "8K" -> "8K"
        "4K", "UHD", "2160", "2160P" -> "4K"
        else -> m
    }
}

fun languageLabelFor(item: CatalogItem, category: XtreamCategory? = null): String? {
    val tag = item.tag?.trim()?.uppercase().orEmpty()
    if (tag.isNotEmpty()) {
        // An English-friendly or quality tag gives no label even when the category is foreign.
        if (tag in englishFriendlyTags || tag in qualityTags) return null
        languageCodeLabels[tag]?.let { return it }
    }
    // Without a known language tag, only a non-English category can supply a label.
    return category?.takeUnless { isEnglishCategory(it) }?.let { languageLabelFromCategory(it) }
}

fun languageLabelFromCategory(category: XtreamCategory): String? {
    category.region?.trim()?.uppercase()?.let { region ->
        languageCodeLabels[region]?.let { return it }
    }
    val hay = categoryLanguageHay(category)
    // Codes are tried in map order, so text containing both "[FR]" and "[ES]" yields French.
    languageCodeLabels.forEach { (code, label) ->
        if ("[$code]" in hay || hayHasNeedle(hay, "$code -") || "$code]" in hay) return label
    }
    return when {
        "GERMANY" in hay || "[DE]" in hay -> "German"
        "FRENCH" in hay || "RÉCEMMENT" in hay || "RECEMMENT" in hay || "[FR]" in hay -> "French"
        "LATINO" in hay || "SPAIN" in hay || "[ES]" in hay -> "Spanish"
        "NETHERLAND" in hay || "BIOSCOOP" in hay || "[NL]" in hay -> "Dutch"
        "FILMOVI" in hay || "EXYU" in hay -> "Balkan"
        "INDIA" in hay -> "Hindi"
        "POLSK" in hay || "POLISH" in hay || "[PL]" in hay -> "Polish"
        // Any character in the nonLatin ranges in the name gives the label "Arabic", whatever the
        // script.
        nonLatin.containsMatchIn(category.name) -> "Arabic"
        else -> null
    }
}

/** Set the language tag from the category when the item carries no language or quality tag. */
fun stampLanguageIfNeeded(item: CatalogItem, category: XtreamCategory?): CatalogItem {
    // Called without a category, languageLabelFor is non-null only when the tag is already a known
    // language code.
    if (languageLabelFor(item) != null) return item
    // An item that already shows a quality badge keeps its tag, so the category language is not
    // stamped over it.
    if (qualityBadgeFor(item) != null) return item
    if (category == null || isEnglishCategory(category)) return item
    val region = category.region?.trim()?.uppercase().orEmpty()
    if (region.isNotEmpty() && region in foreignLanguageTags) return item.copy(tag = region)
    val hay = categoryLanguageHay(category)
    // Unlike languageLabelFromCategory, this check does not accept the bare "$code]" form.
    for (code in languageCodeLabels.keys) {
        if ("[$code]" in hay || hayHasNeedle(hay, "$code -")) return item.copy(tag = code)
    }
    return when {
        "GERMANY" in hay -> item.copy(tag = "DE")
        "LATINO" in hay || "SPAIN" in hay -> item.copy(tag = "ES")
        "NETHERLAND" in hay || "BIOSCOOP" in hay -> item.copy(tag = "NL")
        "FILMOVI" in hay || "EXYU" in hay -> item.copy(tag = "EX")
        nonLatin.containsMatchIn(category.name) -> item.copy(tag = "AR")
        else -> item
    }
}

private fun looksLikeCam(item: CatalogItem): Boolean {
    // Checks over title, raw name and tag; CAM must stand as a whole word. A match removes the
    // 40-point bonus in homeCopyScore.
    val hay = "${item.title} ${item.rawName.orEmpty()} ${item.tag.orEmpty()}".uppercase()
    return camToken.containsMatchIn(hay) || "TELESYNC" in hay || "HDTS" in hay || "HDCAM" in hay
}
