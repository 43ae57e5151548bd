/*
 * Adapts a HashSet into a one-argument function over CatalogItem: the seen-key filter of
 * popularItems (variant 0) and browseFiltered (any other variant) in SearchRankerKt.
 */
package tv.tordanex.firetv.catalog;

import i4.c_2;

import java.util.HashSet;

import tv.tordanex.firetv.core.CatalogItem;

public final class SearchRankerPredicate implements c_2 {
    public final int variant;
    public final HashSet set;

    public SearchRankerPredicate(HashSet set, int variant) {
        this.variant = variant;
        this.set = set;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both variants add the item key and pass it only the first time it is seen; an argument
        // that is not a CatalogItem fails the cast.
        switch (this.variant) {
            case 0:
                return this.set.add(((CatalogItem) obj).getKey());
            default:
                return this.set.add(((CatalogItem) obj).getKey());
        }
    }
}
