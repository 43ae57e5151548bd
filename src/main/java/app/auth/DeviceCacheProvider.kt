/*
 * Returns one of two values built from the app context. Variant 0 reports whether ActivityManager
 * marks the device as low-RAM, and any other variant builds a g3.a_2 configuration rooted at
 * cacheDir/coil with a fixed size.
 */
package app.auth

import android.app.ActivityManager
import android.content.Context
import java.io.File
import tv.tordanex.firetv.TordaNexApp
import okio.Path.Companion.toOkioPath

class DeviceCacheProvider(val app: TordaNexApp, val variant: Int) : i4.a_2 {
    override fun a(): Any? {
        val context: Context = app
        return when (variant) {
            0 -> {
                // "activity" is the name under which the system returns ActivityManager.
                val systemService = context.getSystemService("activity")
                (systemService as ActivityManager).isLowRamDevice
            }
            else -> {
                val builder = g3.a_2()
                val cacheDir: File = context.cacheDir
                val directory: File = cacheDir.resolve("coil")
                builder.a = directory.toOkioPath()
                builder.c = 0.0
                // 120 MiB
                builder.f = 125829120L
                builder.a()
            }
        }
    }
}
