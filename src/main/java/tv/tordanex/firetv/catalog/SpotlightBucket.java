/*
 * Five spotlight buckets in declared order; getEntries always returns the same $ENTRIES object
 * built from values().
 */
package tv.tordanex.firetv.catalog;

import kotlin.enums.EnumEntriesKt;

public enum SpotlightBucket {
    BigMovie,
    BigSeries,
    StreamingMovie,
    StreamingSeries,
    Similar;

    private static final kotlin.enums.EnumEntries<SpotlightBucket> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SpotlightBucket> getEntries() {
        return $ENTRIES;
    }
}
