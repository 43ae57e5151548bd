/*
 * Adapts a HashSet into a one-argument function over CatalogItem, where variant picks which
 * SearchRankerKt check runs against the set.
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
        // Only 0 selects matchesUnseen; every other variant falls to matchesSeen, and an argument
        // that is not a CatalogItem fails the cast.
        switch (this.variant) {
            case 0:
                return SearchRankerKt.matchesUnseen(this.set, (CatalogItem) obj);
            default:
                return SearchRankerKt.matchesSeen(this.set, (CatalogItem) obj);
        }
    }
}
