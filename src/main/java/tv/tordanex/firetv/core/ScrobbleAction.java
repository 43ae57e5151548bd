/*
 * Three scrobble actions; getWire gives each one's lowercase string, which differs from the
 * uppercase name().
 */
package tv.tordanex.firetv.core;

import X4.x;

public enum ScrobbleAction {
    START("start"),
    PAUSE("pause"),
    STOP("stop");

    private static final c4.a_2 $ENTRIES = x.q(values());

    private final String wire;

    ScrobbleAction(String wire) {
        this.wire = wire;
    }

    public final String getWire() {
        return wire;
    }

    public static c4.a_2 getEntries() {
        return $ENTRIES;
    }
}
