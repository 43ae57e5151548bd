/*
 * Builds three X.a_2 instances once, during class initialization, and shares them through static
 * fields.
 */
package app.player;

/**
 * Holds three prebuilt composable lambdas.
 */
public abstract class ThemeDefaults {
    public static final androidx.compose.runtime.internal.ComposableLambda stylePrimary;
    public static final androidx.compose.runtime.internal.ComposableLambda styleSecondary;
    public static final androidx.compose.runtime.internal.ComposableLambda styleTertiary;

    static {
        // Each instance gets false, its own fixed integer and a different TrackSectionItem
        // constant, in field order: AUDIO, SUBTITLES and FETCHING.
        TrackSectionItem primary = TrackSectionItem.AUDIO;
        stylePrimary = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1715645539, false, primary);
        TrackSectionItem secondary = TrackSectionItem.SUBTITLES;
        styleSecondary = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-983230970, false, secondary);
        TrackSectionItem tertiary = TrackSectionItem.FETCHING;
        styleTertiary = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-555473991, false, tertiary);
    }
}
