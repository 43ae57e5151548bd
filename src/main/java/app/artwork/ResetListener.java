/*
 * Implements P.E_2 with a callback a() that switches on index but has no cases, so it does nothing
 * for any index.
 */
package app.artwork;

public final class ResetListener implements androidx.compose.runtime.DisposableEffectResult {
    public final int index;

    public ResetListener(int index) {
        this.index = index;
    }

    private final void onEnter() {}

    private final void onLeave() {}

    private final void onDiscard() {}

    @Override
    public final void dispose() {
        // No index needs any work here.
        switch (index) {
        }
    }
}
