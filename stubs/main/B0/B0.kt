/*
 * Bridge (not app code): the R8 name B0.Z_2 holds the window helpers; w(window) switches the
 * window to the HDR colour mode.
 */
package B0

import android.content.pm.ActivityInfo
import android.view.Window

object Z_2 {
    fun w(window: Window) {
        window.colorMode = ActivityInfo.COLOR_MODE_HDR
    }
}

