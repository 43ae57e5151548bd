/*
 * Orders map entries by ascending Long value; a null value sorts first.
 */
package tv.tordanex.firetv.core

internal class EvictIfNeededComparator() : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return compareValues((a as Map.Entry<*, *>).value as Long?, (b as Map.Entry<*, *>).value as Long?)
    }
}
