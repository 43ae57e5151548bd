/*
 * Runs a stored track selection on the player when invoked; the mode decides the second argument
 * passed to selectTrack.
 */
package app.player;

import kotlin.Unit;

/**
 * A no-argument action that selects a track on the player, passing 1 in mode 0
 * and 3 otherwise.
 */
public final class LoadStateAction implements i4.a_2 {

    public final int mode;
    public final VideoPlayer controller;
    public final TrackChoice item;

    public LoadStateAction(VideoPlayer controller, TrackChoice item, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.item = item;
    }

    @Override
    public Object a() {
        // Only mode 0 passes 1; every other mode value, not just 1, passes 3.
        switch (mode) {
            case 0:
                controller.selectTrack(item, 1);
                return Unit.INSTANCE;
            default:
                controller.selectTrack(item, 3);
                return Unit.INSTANCE;
        }
    }
}
