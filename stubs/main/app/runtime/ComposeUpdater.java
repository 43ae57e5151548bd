/*
 * Bridge (not app code): app.runtime.ComposeUpdater.updateFlags is the Compose runtime's
 * updateChangedFlags, the flags a restart passes on (bit 0 forces the body to run).
 */
package app.runtime;

public final class ComposeUpdater {
    private ComposeUpdater() {
    }

    public static int updateFlags(int flags) {
        return flags;
    }
}
