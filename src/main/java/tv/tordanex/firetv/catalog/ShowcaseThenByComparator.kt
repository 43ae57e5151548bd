/*
 * Wraps another category comparator and settles its ties by original index, keeping input order:
 * if categories at indices 2 and 5 tie, index 2 comes first.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.XtreamCategory

// Breaks ties of the given comparator by the category's original position.
class ShowcaseThenByComparator(private val thenBy: Comparator<IndexedValue<XtreamCategory>>) :
        Comparator<IndexedValue<XtreamCategory>> {
    override fun compare(a: IndexedValue<XtreamCategory>, b: IndexedValue<XtreamCategory>): Int {
        val byCat = thenBy.compare(a, b)
        return if (byCat == 0) compareValues(a.index, b.index) else byCat
    }
}
