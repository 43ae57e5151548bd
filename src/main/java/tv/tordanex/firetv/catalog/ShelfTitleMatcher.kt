/*
 * Computes a Long bit mask of the shelves whose title needles occur in a title; build once from
 * the shelf list, then call maskFor per title.
 */
package tv.tordanex.firetv.catalog

/**
 * Indexes shelf title needles by their first word so each title only checks
 * candidate needles with [titleMatchesNormalized]; each shelf owns one bit of the mask.
 */
internal class ShelfTitleMatcher(shelves: List<CatalogShelfDef>) {
    private val bits: Map<String, Int>
    private val byFirstWord: Map<String, List<Entry>>

    class Entry(val bit: Int, val needle: String)

    init {
        // A shelf's list index is its bit, so a 65th shelf would need a bit a Long lacks.
        if (shelves.size > 64) {
            throw IllegalArgumentException("Title shelves no longer fit one mask")
        }
        bits = buildMap {
            shelves.forEachIndexed { i, def -> put(def.id, i) }
        }
        byFirstWord = buildMap<String, MutableList<Entry>> {
            shelves.forEachIndexed { i, def ->
                for (needle in normalizedTitleNeedlesFor(def)) {
                    // A needle without a space keys on itself; "breaking bad" keys under
                    // "breaking".
                    val first = needle.substringBefore(' ')
                    getOrPut(first) { ArrayList() }.add(Entry(i, needle))
                }
            }
        }
    }

    /**
     * Gives -1 for an unknown id; with repeated ids the later index wins.
     */
    fun bitFor(shelf: CatalogShelfDef): Int = bits[shelf.id] ?: -1

    fun maskFor(title: String): Long {
        val titleKey = normalizeShelfTitle(title)
        if (titleKey.isEmpty()) return 0L
        var mask = 0L
        var start = 0
        while (start < titleKey.length) {
            var end = titleKey.indexOf(' ', start)
            if (end < 0) end = titleKey.length
            val token = titleKey.substring(start, end)
            byFirstWord[token]?.forEach { entry ->
                val m = 1L shl entry.bit
                // Needles of shelves already set are skipped, since one hit per shelf suffices.
                if ((mask and m) == 0L && titleMatchesNormalized(titleKey, entry.needle)) {
                    mask = mask or m
                }
            }
            start = end + 1
        }
        return mask
    }
}
