/*
 * Five spotlight buckets in declared order; getEntries always returns the same $ENTRIES object
 * built from values().
 */
package tv.tordanex.firetv.catalog;

import X4.x;

public enum SpotlightBucket {
    BigMovie,
    BigSeries,
    StreamingMovie,
    StreamingSeries,
    Similar;

    private static final c4.a_2 $ENTRIES = x.q(values());

    public static c4.a_2 getEntries() {
        return $ENTRIES;
    }
}
