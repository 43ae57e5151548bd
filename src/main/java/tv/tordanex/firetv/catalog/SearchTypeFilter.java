/*
 * Three type choices; getEntries always returns the shared $ENTRIES object.
 */
package tv.tordanex.firetv.catalog;

import X4.x;

public enum SearchTypeFilter {
    MOVIES,
    SERIES,
    LIVE;

    private static final c4.a_2 $ENTRIES = x.q(values());

    public static c4.a_2 getEntries() {
        return $ENTRIES;
    }
}
