/*
 * A function object whose result depends on the fixed mode: mode 5 yields the element as an Int,
 * mode 9 yields "related", and any other mode yields null.
 */
package app.browse

import tv.tordanex.firetv.core.CatalogItem

// Per-index lookup for lazy lists; the mode selects what is returned for the item at that index.
internal class IndexedItemLookup(
    private val content: List<Any?>,
    private val mode: Int,
) : (Int) -> Any? {
    /**
     * Every mode reads content[key] first, so an out-of-range key throws; modes 5 and 9 also throw
     * ClassCastException for an element of the wrong type.
     */
    override fun invoke(key: Int): Any? =
        when (mode) {
            5 -> {
                val item = content[key]
                item as Int
            }

            9 -> { val item = content[key]
                item as CatalogItem
                "related" }

            else -> {
                content[key]
                null
            }
        }
}
