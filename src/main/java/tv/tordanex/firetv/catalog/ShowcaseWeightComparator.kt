/*
 * Compares two indexed categories by the weight computed from each name; through compareValues, a
 * null weight sorts before any non-null weight.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.XtreamCategory

// Orders indexed showcase categories by the weight of their name.
class ShowcaseWeightComparator(private val weight: (String) -> Comparable<*>?) :
        Comparator<IndexedValue<XtreamCategory>> {
    override fun compare(a: IndexedValue<XtreamCategory>, b: IndexedValue<XtreamCategory>): Int =
        compareValues(weight(a.value.name), weight(b.value.name))
}
