/*
 * Tracks a seek position as a target value plus an observable state value. jumpTo moves the state
 * at once, while seekTo moves it gradually by running a ProgressAnimator job in the given scope.
 * Only the latest job is kept; starting a new move cancels the old one.
 */
package app.artwork;

public final class SeekBarState {

    public final P.b0_2 positionState;
    public float position;
    public t4.o0_2 seekJob;

    public SeekBarState(float position) {
        this.positionState = P.d_2.M(position);
        this.position = position;
    }

    public final void seekTo(float value, y4.c_2 scope, int duration) {
        // Asking for the same target while its job is still active returns early, so the running
        // animation is not restarted.
        if (value == this.position) {
            t4.h0_2 activeJob = this.seekJob;
            if (activeJob != null && activeJob.b()) {
                return;
            }
        }
        t4.h0_2 previousJob = this.seekJob;
        if (previousJob != null) {
            previousJob.d(null);
        }
        this.seekJob = null;
        this.position = value;
        if (this.positionState.j() == value) {
            return;
        }
        this.seekJob = t4.A_2.t(scope, null, null, new ProgressAnimator(this, value, duration, null), 3);
    }

    public final void jumpTo(float value) {
        t4.h0_2 previousJob = this.seekJob;
        if (previousJob != null) {
            previousJob.d(null);
        }
        this.seekJob = null;
        this.position = value;
        this.positionState.k(value);
    }
}
