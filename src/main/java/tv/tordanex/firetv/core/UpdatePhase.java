/*
 * Six update phases, Idle through Failed, in declared order; getEntries returns the shared
 * $ENTRIES object.
 */
package tv.tordanex.firetv.core;


public enum UpdatePhase {
    Idle,
    Checking,
    Available,
    Downloading,
    Ready,
    Failed;

    private static final kotlin.enums.EnumEntries<UpdatePhase> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<UpdatePhase> getEntries() {
        return $ENTRIES;
    }
}
