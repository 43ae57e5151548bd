/*
 * Two scrobble providers, each holding a lowercase path string and a capitalised label; getPath
 * and getLabel return these, getEntries the shared $ENTRIES object.
 */
package tv.tordanex.firetv.core;

import X4.x;

public enum ScrobbleProvider {
    TRAKT("trakt", "Trakt"),
    SIMKL("simkl", "Simkl");

    private static final c4.a_2 $ENTRIES = x.q(values());

    private final String path;
    private final String label;

    ScrobbleProvider(String path, String label) {
        this.path = path;
        this.label = label;
    }

    public final String getPath() {
        return path;
    }

    public final String getLabel() {
        return label;
    }

    public static c4.a_2 getEntries() {
        return $ENTRIES;
    }
}
