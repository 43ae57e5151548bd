/*
 * Three cache freshness levels, NONE through FRESH; getEntries returns the same $ENTRIES object on
 * every call.
 */
package tv.tordanex.firetv.catalog;

import X4.x;

/**
 * How fresh the on-device home-catalog cache is.
 */
public enum HomeCacheState {
    NONE,
    STALE,
    FRESH;

    private static final c4.a_2 $ENTRIES = x.q(values());

    public static c4.a_2 getEntries() {
        return $ENTRIES;
    }
}
