/*
 * Holds one composable lambda that wraps SettingsListItems.BackButtonSurface under a fixed key
 * without tracking. It is created once at class load and shared by all callers.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FocusCacheKeys {

    public static final ComposableLambda defaultKey = ComposableLambdaKt
            .composableLambdaInstance(682083777, false, SettingsListItems.BackButtonSurface);
}
