/*
 * Three picture modes, each carrying a fixed label string; getLabel returns that text and
 * getEntries the shared $ENTRIES object.
 */
package tv.tordanex.firetv.core;

import X4.x;

/** Video picture modes. */
public enum ScreenFit {
    FIT("Fit"),
    FILL("Fill"),
    STRETCH("Stretch");

    private static final c4.a_2 $ENTRIES = x.q(values());

    private final String label;

    ScreenFit(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public static c4.a_2 getEntries() {
        return $ENTRIES;
    }
}
