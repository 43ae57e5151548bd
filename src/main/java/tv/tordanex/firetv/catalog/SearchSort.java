/*
 * Four sort choices, POPULAR through OLDEST; getEntries returns one shared $ENTRIES object.
 */
package tv.tordanex.firetv.catalog;

import X4.x;

public enum SearchSort {
    POPULAR,
    TOP_RATED,
    NEWEST,
    OLDEST;

    private static final c4.a_2 $ENTRIES = x.q(values());

    public static c4.a_2 getEntries() {
        return $ENTRIES;
    }
}
