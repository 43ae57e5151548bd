/*
 * A no-argument action on the activity and its session, chosen by kind: 0 closes the sources
 * panel, 1 the EPG settings panel and 2 the diagnostics panel (their back handlers); 3 leaves the
 * app from the top level, moving the task to the back or, where that is not possible, finishing
 * the activity; 4 is the diagnostics screen's own close action.
 */
package app.auth

import tv.tordanex.firetv.MainActivity

class ActivityAction(val activity: MainActivity, val kind: Int) : i4.a_2 {
    override fun a(): Any? {
        val session = activity.container().session()
        when (kind) {
            0 -> session.mutableSourcesOpen.value = false
            1 -> session.mutableEpgSettingsOpen.value = false
            2 -> session.mutableDiagnosticsOpen.value = false
            3 -> if (!activity.moveTaskToBack(true)) activity.finish()
            else -> session.mutableDiagnosticsOpen.value = false
        }
        return Unit
    }
}
