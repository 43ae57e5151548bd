/*
 * Adapts a text field row call to a two-argument function. Each invoke casts its first argument to
 * P.p_2 and passes it to ShortcutKeys.TextFieldRow with the title, description, value, both
 * callbacks, the enabled flag and the two stored flag values, then returns Unit.
 */
package app.ui.screens;

import app.compose.clip.ShortcutKeys;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsApplyAction implements Function2 {

    public final String title;
    public final String description;
    public final String value;
    public final Function0 onClick;
    public final Function1 onValueChange;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    public SettingsApplyAction(String title, String description, String value, Function0 onClick, Function1 onValueChange, boolean enabled, int changedFlags, int defaultFlags) {
        this.title = title;
        this.description = description;
        this.value = value;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // The second argument must be a Number, but its value is ignored. changedFlags goes in
        // with its lowest bit set, for example 4 becomes 5, and defaultFlags goes in as stored.
        ShortcutKeys.TextFieldRow(this.title, this.description, this.value, this.onClick, this.onValueChange, this.enabled, composer, P.d_2.b0(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
