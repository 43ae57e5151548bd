/*
 * Adapts a settings row call to a two-argument function: each invoke casts its first argument to
 * P.p_2 and passes it, with the nine values captured at construction, to
 * CatalogScreens.SettingRow, then returns Unit.
 */
package app.ui.screens;

import Y.CatalogScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsRefreshAction implements Function2 {

    public final String title;
    public final String key;
    public final boolean enabled;
    public final String label;
    public final androidx.compose.ui.focus.FocusRequester onChange;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final int width;
    public final int height;

    public SettingsRefreshAction(String title, String key, boolean enabled, String label, androidx.compose.ui.focus.FocusRequester onChange, Function0 onDismiss, Function0 onConfirm, int width, int height) {
        this.title = title;
        this.key = key;
        this.enabled = enabled;
        this.label = label;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.width = width;
        this.height = height;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // The second argument must be a Number, but its value is not used. The stored width goes
        // in with its lowest bit forced on, so 6 becomes 7 and 7 stays 7, while height goes in
        // unchanged.
        CatalogScreens.SettingRow(this.title, this.key, this.enabled, this.label, this.onChange, this.onDismiss, this.onConfirm, composer, P.d_2.b0(this.width | 1), this.height);
        return Unit.INSTANCE;
    }
}
