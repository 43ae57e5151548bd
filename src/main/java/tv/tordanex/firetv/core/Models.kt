/*
 * Turns raw strings into model values: cached category facts, account status and checked tmdb ids.
 */
package tv.tordanex.firetv.core

import java.util.concurrent.ConcurrentHashMap

private val categoryFactsCache = ConcurrentHashMap<String, CategoryFacts>()

/**
 * Results are cached per exact name for the process lifetime; the last field joins the raw and
 * parsed names, uppercased.
 */
internal fun categoryFactsFor(name: String): CategoryFacts = categoryFactsCache.getOrPut(name) {
    val parsed = TitleParser.parseCategory(name)
    CategoryFacts(
        parsed.name,
        parsed.region,
        parsed.adult,
        "$name ${parsed.name} ${parsed.name.ifEmpty { name }}".uppercase(),
    )
}

/**
 * Case is ignored; null or unrecognised input gives NONE.
 */
fun parseAccountStatus(s: String?): AccountStatus = when (s?.lowercase()) {
    "active" -> AccountStatus.ACTIVE
    "pending" -> AccountStatus.PENDING
    "rejected" -> AccountStatus.REJECTED
    else -> AccountStatus.NONE
}

@JvmName("tmdbIdOrNullOf") fun String?.tmdbIdOrNull(): String? = tmdbIdOrNull(this)

// Positive numeric ids only; ids not starting with a digit 1-9 are normalised.
fun tmdbIdOrNull(tmdb: String?): String? {
    val raw = tmdb?.trim() ?: return null
    val n = raw.toLongOrNull()?.takeIf { it > 0 } ?: return null
    // "0042" gives "42", "+5" gives "5", and "-3" or "0" give null.
    return if (raw[0] in '1'..'9') raw else n.toString()
}
