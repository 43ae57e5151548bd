/*
 * Three scrobble actions; getWire gives each one's lowercase string, which differs from the
 * uppercase name().
 */
package tv.tordanex.firetv.core;


public enum ScrobbleAction {
    START("start"),
    PAUSE("pause"),
    STOP("stop");

    private static final kotlin.enums.EnumEntries<ScrobbleAction> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final String wire;

    ScrobbleAction(String wire) {
        this.wire = wire;
    }

    public final String getWire() {
        return wire;
    }

    public static kotlin.enums.EnumEntries<ScrobbleAction> getEntries() {
        return $ENTRIES;
    }
}
