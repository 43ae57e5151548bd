/*
 * Tracks a seek position as a target value plus an observable state value. jumpTo moves the state
 * at once, while seekTo moves it gradually by running a ProgressAnimator job in the given scope.
 * Only the latest job is kept; starting a new move cancels the old one.
 */
package app.artwork;

public final class SeekBarState {

    public final androidx.compose.runtime.MutableFloatState positionState;
    public float position;
    public kotlinx.coroutines.Job seekJob;

    public SeekBarState(float position) {
        this.positionState = androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(position);
        this.position = position;
    }

    public final void seekTo(float value, kotlinx.coroutines.CoroutineScope scope, int duration) {
        // Asking for the same target while its job is still active returns early, so the running
        // animation is not restarted.
        if (value == this.position) {
            kotlinx.coroutines.Job activeJob = this.seekJob;
            if (activeJob != null && activeJob.isActive()) {
                return;
            }
        }
        kotlinx.coroutines.Job previousJob = this.seekJob;
        if (previousJob != null) {
            previousJob.cancel((java.util.concurrent.CancellationException) null);
        }
        this.seekJob = null;
        this.position = value;
        if (this.positionState.getFloatValue() == value) {
            return;
        }
        this.seekJob = t4.A_2.INSTANCE.t(scope, null, null, new ProgressAnimator(this, value, duration, null), 3);
    }

    public final void jumpTo(float value) {
        kotlinx.coroutines.Job previousJob = this.seekJob;
        if (previousJob != null) {
            previousJob.cancel((java.util.concurrent.CancellationException) null);
        }
        this.seekJob = null;
        this.position = value;
        this.positionState.setFloatValue(value);
    }

    /** The shown position, read during layout. */
    public final androidx.compose.runtime.MutableFloatState getCurrent() {
        return this.positionState;
    }

    /** The position the state is heading for. */
    public final float getTarget() {
        return this.position;
    }

    /** Points the state at value at once. */
    public final void update(float value) {
        jumpTo(value);
    }
}
