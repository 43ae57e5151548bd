/*
 * Key and content-type selectors of catalog grid cells, as the grid builders number them: 22 and
 * 25 give a cell's content type (its kind), every other number its unique key.
 */
package app.lambdas

import tv.tordanex.firetv.core.CatalogItem

class ItemSelector(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (kind) {
        22, 25 -> (item as CatalogItem).kind.name
        else -> (item as CatalogItem).key
    }
}
