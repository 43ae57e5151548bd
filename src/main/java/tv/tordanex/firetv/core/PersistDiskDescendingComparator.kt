/*
 * Orders map entries by descending Long value by swapping the arguments; nulls sort last.
 */
package tv.tordanex.firetv.core

internal class PersistDiskDescendingComparator() : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return compareValues((b as Map.Entry<*, *>).value as Long?, (a as Map.Entry<*, *>).value as Long?)
    }
}
