/*
 * Fixed string keys for home see-all targets; LIVE holds the same "live" text as HomeRowIds.LIVE,
 * so the two compare equal.
 */
package tv.tordanex.firetv.catalog;

/** Home "See all" destination keys. */
public final class HomeSeeAll {
    public static final int $stable = 0;
    public static final HomeSeeAll INSTANCE = new HomeSeeAll();

    private HomeSeeAll() {
    }

    public static final String MOVIES = "movies";
    public static final String SERIES = "series";
    public static final String LIVE = "live";
}
