/*
 * Bridge (not app code): the R8 name of Coil 2's DiskCache.Builder as the decompiled code drives
 * it, by fields (a = directory, c = max size percent, f = max size bytes) and a() = build().
 */
package g3

import coil.disk.DiskCache
import okio.Path

class a_2 {
    var a: Path? = null
    var c: Double = 0.02
    var f: Long = 250L * 1024 * 1024

    fun a(): DiskCache = DiskCache.Builder().directory(a!!).maxSizePercent(c).maxSizeBytes(f).build()
}
