/*
 * Three cache freshness levels, NONE through FRESH; getEntries returns the same $ENTRIES object on
 * every call.
 */
package tv.tordanex.firetv.catalog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * How fresh the on-device home-catalog cache is.
 */
public enum HomeCacheState {
    NONE,
    STALE,
    FRESH;

    private static final EnumEntries<HomeCacheState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<HomeCacheState> getEntries() {
        return $ENTRIES;
    }
}
