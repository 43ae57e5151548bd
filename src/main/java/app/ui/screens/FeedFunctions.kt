/*
 * Packs many two-argument callbacks into one function object, where caseIndex fixes which behavior
 * invoke runs. The behaviors are taking a key from the second argument, comparing two catalog
 * values for sorting, or folding coroutine context elements. Every branch casts its arguments to
 * the type it expects, so wrong argument types throw ClassCastException rather than giving a
 * fallback result. The object holds no state beyond caseIndex, so one instance can be reused
 * freely.
 */
package app.ui.screens

// Two-argument functions selected by caseIndex: key selectors, feed comparators and coroutine-context folds.
private class FeedFunctions(
    val caseIndex: Int
) : kotlin.jvm.functions.Function2<kotlin.Any?, kotlin.Any?, kotlin.Any?> {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        return when (this.caseIndex) {
            // Key selectors 0 and 1 ignore o1 and return an identifier taken from o2.
            0 -> (o2 as tv.tordanex.firetv.core.Avatars.Spec).id

            1 -> (o2 as tv.tordanex.firetv.core.CatalogItem).key

            // Returns o1 as a Boolean and never reads o2.
            2 -> o1 as Boolean

            // Adds element o2 to context o1. Under CoroutineContext.plus, an element whose key is
            // already present replaces the earlier one. Index 4 does exactly the same.
            3 ->
                (o1 as kotlin.coroutines.CoroutineContext).plus(o2 as kotlin.coroutines.CoroutineContext.Element)

            4 ->
                (o1 as kotlin.coroutines.CoroutineContext).plus(o2 as kotlin.coroutines.CoroutineContext.Element)

            // Indices 5 to 23 return the delegated comparator's Int, which is negative, zero or
            // positive, so an instance can back a sort. Index 5 compares strings, index 23
            // compares Scored values, and the rest compare CatalogItem values.
            5 -> tv.tordanex.firetv.catalog.compareLanguageTags(o1 as kotlin.String, o2 as kotlin.String)

            6 -> tv.tordanex.firetv.catalog.compareTopRated(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            7 -> tv.tordanex.firetv.catalog.compareCuratedByYear(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            8 -> tv.tordanex.firetv.catalog.compareRecentlyAdded(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            9 -> tv.tordanex.firetv.catalog.compareCurated(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            10 -> tv.tordanex.firetv.catalog.compareNewestByRelease(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            11 -> tv.tordanex.firetv.catalog.compareByYearThenAdded(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            12 -> tv.tordanex.firetv.catalog.compareByFameTitle(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            13 -> tv.tordanex.firetv.catalog.compareByFameDedupeKey(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            14 -> tv.tordanex.firetv.catalog.compareByFameArtTitle(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            15 -> tv.tordanex.firetv.catalog.compareMoviesByRank(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            16 -> tv.tordanex.firetv.catalog.compareMoviesByRecency(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            17 -> tv.tordanex.firetv.catalog.compareMoviesByRating(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            18 -> tv.tordanex.firetv.catalog.compareMoviesByYear(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            19 -> tv.tordanex.firetv.catalog.compareByRatingNullable(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            20 -> tv.tordanex.firetv.catalog.compareByRatingFallback(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            21 -> tv.tordanex.firetv.catalog.compareByRatingAssert(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            22 -> tv.tordanex.firetv.catalog.compareByRating(o1 as tv.tordanex.firetv.core.CatalogItem, o2 as tv.tordanex.firetv.core.CatalogItem)

            23 -> tv.tordanex.firetv.catalog.compareScored(o1 as tv.tordanex.firetv.catalog.Scored, o2 as tv.tordanex.firetv.catalog.Scored)

            24 -> {
                // Counts by adding one to an Int accumulator, so 3 becomes 4. o2 is not read here.
                val tmp0 = o1 as Int
                tmp0.plus(1)
            }

            25 -> {
                // Only thread context elements change the fold. An accumulator of 0 is replaced by
                // the element itself. A non-Int accumulator counts as 1, so it yields 2, and any
                // other Int is raised by one. Any other element returns o1 unchanged.
                if (o2 is kotlinx.coroutines.ThreadContextElement<*>) {
                    val previous = o1 as? Int ?: 1
                    if (previous == 0) o2 else previous.plus(1)
                } else {
                    o1
                }
            }

            // Keeps the first element found. A non-null o1 is returned as it is; otherwise o2 is
            // returned if it is a thread context element, and null if not.
            26 -> (o1 as kotlinx.coroutines.ThreadContextElement<*>?)
                ?: (o2 as? kotlinx.coroutines.ThreadContextElement<*>)

            else -> o1 as y4.v_2
        }
    }
}
