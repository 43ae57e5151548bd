/*
 * Three picture modes, each carrying a fixed label string; getLabel returns that text and
 * getEntries the shared $ENTRIES object.
 */
package tv.tordanex.firetv.core;


/** Video picture modes. */
public enum ScreenFit {
    FIT("Fit"),
    FILL("Fill"),
    STRETCH("Stretch");

    private static final kotlin.enums.EnumEntries<ScreenFit> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final String label;

    ScreenFit(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public static kotlin.enums.EnumEntries<ScreenFit> getEntries() {
        return $ENTRIES;
    }
}
