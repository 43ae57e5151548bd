/*
 * Three shelf scopes; getEntries always returns the one $ENTRIES object built from values() at
 * class load.
 */
package tv.tordanex.firetv.catalog;

import kotlin.enums.EnumEntriesKt;

/**
 * How the titles loaded by a catalog shelf are filtered.
 */
public enum CatalogShelfScope {
    MOVIES,
    SERIES,
    BOTH;

    private static final kotlin.enums.EnumEntries<CatalogShelfScope> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<CatalogShelfScope> getEntries() {
        return $ENTRIES;
    }
}
