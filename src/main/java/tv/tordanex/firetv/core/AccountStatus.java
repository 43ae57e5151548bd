/*
 * Four account states, ACTIVE to NONE; getEntries returns the same $ENTRIES object each call.
 */
package tv.tordanex.firetv.core;


public enum AccountStatus {
    ACTIVE,
    PENDING,
    REJECTED,
    NONE;

    private static final kotlin.enums.EnumEntries<AccountStatus> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<AccountStatus> getEntries() {
        return $ENTRIES;
    }
}
