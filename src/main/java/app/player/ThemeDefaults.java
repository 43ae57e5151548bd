/*
 * Builds three X.a_2 instances once, during class initialization, and shares them through static
 * fields.
 */
package app.player;

/**
 * Holds three prebuilt composable lambdas.
 */
public abstract class ThemeDefaults {
    public static final X.a_2 stylePrimary;
    public static final X.a_2 styleSecondary;
    public static final X.a_2 styleTertiary;

    static {
        // Each instance gets false, its own fixed integer and a different TrackSectionItem
        // constant, in field order: AUDIO, SUBTITLES and FETCHING.
        TrackSectionItem primary = TrackSectionItem.AUDIO;
        stylePrimary = new X.a_2(false, -1715645539, primary);
        TrackSectionItem secondary = TrackSectionItem.SUBTITLES;
        styleSecondary = new X.a_2(false, -983230970, secondary);
        TrackSectionItem tertiary = TrackSectionItem.FETCHING;
        styleTertiary = new X.a_2(false, -555473991, tertiary);
    }
}
