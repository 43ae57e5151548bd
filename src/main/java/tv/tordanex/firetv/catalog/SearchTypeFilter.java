/*
 * Three type choices; getEntries always returns the shared $ENTRIES object.
 */
package tv.tordanex.firetv.catalog;

import kotlin.enums.EnumEntriesKt;

public enum SearchTypeFilter {
    MOVIES,
    SERIES,
    LIVE;

    private static final kotlin.enums.EnumEntries<SearchTypeFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SearchTypeFilter> getEntries() {
        return $ENTRIES;
    }
}
