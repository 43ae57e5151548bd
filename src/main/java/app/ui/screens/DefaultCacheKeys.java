/*
 * Holds one composable lambda that wraps SettingsListItems.CancelButtonSurface under a fixed key
 * with tracking off. It is built once when the class loads and shared by every caller.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DefaultCacheKeys {

    public static final ComposableLambda defaultKey = ComposableLambdaKt
            .composableLambdaInstance(1897804379, false, SettingsListItems.CancelButtonSurface);
}
