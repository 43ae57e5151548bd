/*
 * Reads the settings count of a ScreenState. classId 0 returns the count itself, boxed as an
 * Integer. Any other classId returns whether the count is at most 1, so zero and negative counts
 * also give true.
 */
package app.artwork;

import app.functions.UnitAction;

public final class FirstItemCheck implements UnitAction {
    public final int classId;
    public final ScreenState state;

    public FirstItemCheck(ScreenState state, int classId) {
        this.classId = classId;
        this.state = state;
    }

    @Override
    public final Object run() {
        switch (this.classId) {
            default: {
                int count = this.state.getSettings().count;
                boolean single;
                if (count <= 1) {
                    single = true;
                } else {
                    single = false;
                }
                return Boolean.valueOf(single);
            }
            case 0: {
                return this.state.getSettings().count;
            }
        }
    }
}
