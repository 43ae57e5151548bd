/*
 * Builds two composable lambdas once, during static initialization. They wrap
 * SettingsListItems.LoadingEpisodesItem and NoEpisodesItem under distinct fixed keys with tracking
 * off, and every caller shares the same instances.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PlaybackCacheKeys {

    public static final ComposableLambda defaultKey;
    public static final ComposableLambda altKey;

    static {
        defaultKey = ComposableLambdaKt
                .composableLambdaInstance(-2027936335, false, SettingsListItems.LoadingEpisodesItem);

        altKey = ComposableLambdaKt
                .composableLambdaInstance(796623272, false, SettingsListItems.NoEpisodesItem);
    }
}
