/*
 * Three shelf scopes; getEntries always returns the one $ENTRIES object built from values() at
 * class load.
 */
package tv.tordanex.firetv.catalog;

import X4.x;

/**
 * How the titles loaded by a catalog shelf are filtered.
 */
public enum CatalogShelfScope {
    MOVIES,
    SERIES,
    BOTH;

    private static final c4.a_2 $ENTRIES = x.q(values());

    public static c4.a_2 getEntries() {
        return $ENTRIES;
    }
}
