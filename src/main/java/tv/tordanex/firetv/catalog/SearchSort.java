/*
 * Four sort choices, POPULAR through OLDEST; getEntries returns one shared $ENTRIES object.
 */
package tv.tordanex.firetv.catalog;

import kotlin.enums.EnumEntriesKt;

public enum SearchSort {
    POPULAR,
    TOP_RATED,
    NEWEST,
    OLDEST;

    private static final kotlin.enums.EnumEntries<SearchSort> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SearchSort> getEntries() {
        return $ENTRIES;
    }
}
