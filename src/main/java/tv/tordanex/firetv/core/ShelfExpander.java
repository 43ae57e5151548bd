/*
 * Two expander choices whose labels, "Expander 1" and "Expander 2", differ from name(); getLabel
 * returns the label, getEntries the shared $ENTRIES.
 */
package tv.tordanex.firetv.core;

import X4.x;

public enum ShelfExpander {
    EXPANDER_1("Expander 1"),
    EXPANDER_2("Expander 2");

    private static final c4.a_2 $ENTRIES = x.q(values());

    private final String label;

    ShelfExpander(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public static c4.a_2 getEntries() {
        return $ENTRIES;
    }
}
