/*
 * Slot reuse for the windowed rows: a row composes a pool of slots that only grows, and slot s
 * shows the index of the window that is congruent to s modulo the pool size, so an item keeps its
 * slot while the window slides.
 */
package app.layout

/** The pool size: never smaller than before, and large enough for [needed] slots. */
fun growPool(current: Int, needed: Int): Int = maxOf(current, needed)

/** The index of [range] that slot [slot] of [slotCount] shows, or -1 when it shows none. */
fun slotItemIndex(slot: Int, range: IntRange, slotCount: Int): Int {
    if (range.isEmpty() || slotCount <= 0) return -1
    val first = range.first
    val index = first + Math.floorMod(slot - first, slotCount)
    return if (index <= range.last) index else -1
}
