/*
 * Holds one skip range; a segment of 1000 ms or less contains no position.
 */
package tv.tordanex.firetv.core

/** A skip segment; a position is inside it from [startMs] until 1s before [endMs]. */
data class SkipSegment(val startMs: Long, val endMs: Long) {
    fun contains(p: Long) = p >= startMs && p < endMs - 1000
}
