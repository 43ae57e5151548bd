/*
 * Two line sources; getEntries always returns the single shared $ENTRIES object.
 */
package tv.tordanex.firetv.core;


public enum IptvLineSource {
    TORDANEX,
    CUSTOM;

    private static final kotlin.enums.EnumEntries<IptvLineSource> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<IptvLineSource> getEntries() {
        return $ENTRIES;
    }
}
