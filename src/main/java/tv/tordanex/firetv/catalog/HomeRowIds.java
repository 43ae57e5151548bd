/*
 * Holds the fixed string IDs for home rows; the private constructor leaves INSTANCE as the only
 * object.
 */
package tv.tordanex.firetv.catalog;

/** Stable home row IDs. */
public final class HomeRowIds {
    public static final int $stable = 0;
    public static final HomeRowIds INSTANCE = new HomeRowIds();

    private HomeRowIds() {
    }

    /**
     * These are compile-time constants, so code built against them carries copies of the values.
     */
    public static final String NEW_MOVIES = "new-movies";
    public static final String NEW_SERIES = "new-series";
    public static final String TOP10_MOVIES = "top10-movies";
    public static final String TOP10_SERIES = "top10-series";
    public static final String LIVE = "live";
}
