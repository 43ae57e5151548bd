/*
 * Six update phases, Idle through Failed, in declared order; getEntries returns the shared
 * $ENTRIES object.
 */
package tv.tordanex.firetv.core;

import X4.x;

public enum UpdatePhase {
    Idle,
    Checking,
    Available,
    Downloading,
    Ready,
    Failed;

    private static final c4.a_2 $ENTRIES = x.q(values());

    public static c4.a_2 getEntries() {
        return $ENTRIES;
    }
}
