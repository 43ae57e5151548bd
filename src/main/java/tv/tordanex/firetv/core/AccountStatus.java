/*
 * Four account states, ACTIVE to NONE; getEntries returns the same $ENTRIES object each call.
 */
package tv.tordanex.firetv.core;

import X4.x;

public enum AccountStatus {
    ACTIVE,
    PENDING,
    REJECTED,
    NONE;

    private static final c4.a_2 $ENTRIES = x.q(values());

    public static c4.a_2 getEntries() {
        return $ENTRIES;
    }
}
