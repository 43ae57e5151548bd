/*
 * Each live format pairs a stream extension, m3u8 or ts, with a display label; both are fixed at
 * construction and returned unchanged by the getters.
 */
package tv.tordanex.firetv.core;


public enum LiveFormat {
    ADAPTIVE("m3u8", "Adaptive (HLS)"),
    DIRECT("ts", "Direct · faster start");

    private static final kotlin.enums.EnumEntries<LiveFormat> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final String ext;
    private final String label;

    LiveFormat(String ext, String label) {
        this.ext = ext;
        this.label = label;
    }

    public final String getExt() {
        return ext;
    }

    public final String getLabel() {
        return label;
    }

    public static kotlin.enums.EnumEntries<LiveFormat> getEntries() {
        return $ENTRIES;
    }
}
