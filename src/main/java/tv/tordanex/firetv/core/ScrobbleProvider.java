/*
 * Two scrobble providers, each holding a lowercase path string and a capitalised label; getPath
 * and getLabel return these, getEntries the shared $ENTRIES object.
 */
package tv.tordanex.firetv.core;


public enum ScrobbleProvider {
    TRAKT("trakt", "Trakt"),
    SIMKL("simkl", "Simkl");

    private static final kotlin.enums.EnumEntries<ScrobbleProvider> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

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

    public static kotlin.enums.EnumEntries<ScrobbleProvider> getEntries() {
        return $ENTRIES;
    }
}
