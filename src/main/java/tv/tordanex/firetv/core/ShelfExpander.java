/*
 * Two expander choices whose labels, "Expander 1" and "Expander 2", differ from name(); getLabel
 * returns the label, getEntries the shared $ENTRIES.
 */
package tv.tordanex.firetv.core;


public enum ShelfExpander {
    EXPANDER_1("Expander 1"),
    EXPANDER_2("Expander 2");

    private static final kotlin.enums.EnumEntries<ShelfExpander> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final String label;

    ShelfExpander(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public static kotlin.enums.EnumEntries<ShelfExpander> getEntries() {
        return $ENTRIES;
    }
}
