/*
 * Creates two composable lambdas once, in the static initializer. They wrap
 * SettingsListItems.IntegrationsHeader and ChromecastItem under separate fixed keys without
 * tracking, and every caller shares the same instances.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SettingsCacheKeys {

    public static final ComposableLambda defaultKey;
    public static final ComposableLambda altKey;

    static {
        defaultKey = ComposableLambdaKt
                .composableLambdaInstance(570159394, false, SettingsListItems.IntegrationsHeader);

        altKey = ComposableLambdaKt
                .composableLambdaInstance(-2106538941, false, SettingsListItems.ChromecastItem);
    }
}
