/*
 * Two line sources; getEntries always returns the single shared $ENTRIES object.
 */
package tv.tordanex.firetv.core;

import X4.x;

public enum IptvLineSource {
    TORDANEX,
    CUSTOM;

    private static final c4.a_2 $ENTRIES = x.q(values());

    public static c4.a_2 getEntries() {
        return $ENTRIES;
    }
}
