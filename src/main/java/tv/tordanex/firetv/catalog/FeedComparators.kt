/*
 * Comparators of the feed builders under the names app.ui.screens.FeedFunctions calls them by
 * (cases 5 and 15 to 23). Each keeps the order the builders use inline: language badges EN, HIN,
 * then A-Z; movie shelves newest added, highest rated, newest year; Top 10 scores highest first.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem

/** EN first, then HIN, then the rest alphabetically (the order of languageBadgesFor). */
internal fun compareLanguageTags(a: String, b: String): Int {
    fun rank(code: String) = when (code) {
        "EN" -> 0
        "HIN" -> 1
        else -> 2
    }
    val ra = rank(a)
    val rb = rank(b)
    return if (ra != rb) ra - rb else a.compareTo(b)
}

/** The movie shelves' rank: highest rating first, then most recently added. */
internal fun compareMoviesByRank(a: CatalogItem, b: CatalogItem): Int = compareByRatingThenAdded(a, b)

/** Newest added first; callers sort only items whose added time is set. */
internal fun compareMoviesByRecency(a: CatalogItem, b: CatalogItem): Int = compareValues(b.added!!, a.added!!)

/** Highest rating first; callers sort only rated items. Ties keep the newest added first. */
internal fun compareMoviesByRating(a: CatalogItem, b: CatalogItem): Int =
    b.rating!!.compareTo(a.rating!!).let { if (it != 0) it else (b.added ?: 0L).compareTo(a.added ?: 0L) }

/** Newest year first, then most recently added. */
internal fun compareMoviesByYear(a: CatalogItem, b: CatalogItem): Int = compareByYearThenAdded(a, b)

/** Highest rating first, a missing rating last. */
internal fun compareByRatingNullable(a: CatalogItem, b: CatalogItem): Int = compareValues(b.rating, a.rating)

/** Highest rating first with a missing rating as 0, then most recently added. */
internal fun compareByRatingFallback(a: CatalogItem, b: CatalogItem): Int = compareByRatingThenAdded(a, b)

/** Highest rating first; every item compared must be rated. */
internal fun compareByRatingAssert(a: CatalogItem, b: CatalogItem): Int = b.rating!!.compareTo(a.rating!!)

/** Highest rating first, a missing rating counting as 0. */
internal fun compareByRating(a: CatalogItem, b: CatalogItem): Int = (b.rating ?: 0.0).compareTo(a.rating ?: 0.0)

/** Highest score first; equal scores by ascending key, as the Top 10 sorts. */
internal fun compareScored(a: Scored, b: Scored): Int {
    val byScore = b.score.compareTo(a.score)
    return if (byScore != 0) byScore else a.item.key.compareTo(b.item.key)
}
