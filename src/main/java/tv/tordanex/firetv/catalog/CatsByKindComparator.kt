/*
 * Ranks each kind and id key by looking it up in catsByKindId and testing it with
 * CatalogRepository.isFreshCategory. It then compares only those ranks.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

// Orders fresh categories before all others.
internal class CatsByKindComparator(
    private val catsByKindId: Map<CatalogKind, Map<String, XtreamCategory>>,
) : Comparator<Pair<CatalogKind, String>> {
    override fun compare(a: Pair<CatalogKind, String>, b: Pair<CatalogKind, String>): Int {
        // A missing kind, a missing id or a category that is not fresh gets rank 1.
        val ka = if (catsByKindId[a.first]?.get(a.second)?.let {
                CatalogRepository.isFreshCategory(
                    it,
                )
            } == true
        ) {
            0
        } else {
            1
        }
        val kb = if (catsByKindId[b.first]?.get(b.second)?.let {
                CatalogRepository.isFreshCategory(
                    it,
                )
            } == true
        ) {
            0
        } else {
            1
        }
        // Keys of equal rank compare as 0, so their order within each group depends on the sort
        // that uses this comparator.
        return compareValues(ka, kb)
    }
}
