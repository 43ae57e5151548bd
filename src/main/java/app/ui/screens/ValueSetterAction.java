/*
 * Action that writes its own mode number, boxed as an Integer, into a shared state every time it
 * runs. For example, instances built with modes 0, 1 and 2 over one state each select their own
 * value.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ValueSetterAction implements Function0 {
    public final int mode;
    public final MutableState state;

    public ValueSetterAction(int mode, MutableState state) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(Integer.valueOf(this.mode));
        return Unit.INSTANCE;
    }
}
