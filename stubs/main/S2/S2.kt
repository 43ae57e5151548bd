/* Bridge (not app code): R8 names of okio's Path companion. */
package S2

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

object i_2 {
    fun M(file: File): Path = file.toOkioPath()
}
