/*
 * Holds one deferred action chosen by classId. With classId 0 it reads a ScreenState's settings,
 * returning the settings value when flag is set and otherwise the scaler that getOrCreateScaler
 * gives for the key held in second. Any other classId runs first when flag is set and second
 * otherwise, and both must be UnitActions. It then returns Unit.INSTANCE.
 */
package app.artwork;

import app.functions.UnitAction;
import kotlin.Unit;

public final class RailStateGetter implements UnitAction {
    public final int classId;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public RailStateGetter(int classId, Object first, Object second, boolean flag) {
        this.classId = classId;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object run() {
        switch (this.classId) {
            case 0: {
                boolean flag = this.flag;
                ScreenState state = (ScreenState)this.first;
                if (flag)  {
                    return state.getSettingsState().getValue();
                } else {
                    // second must hold a String on this path, or the cast throws
                    // ClassCastException.
                    return state.getOrCreateScaler((String)this.second);
                }
            }
            default: {
                Object action;
                if (this.flag) {
                    action = this.first;
                } else {
                    action = this.second;
                }
                ((UnitAction)action).run();
                return Unit.INSTANCE;
            }
        }
    }
}
