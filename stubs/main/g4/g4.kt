/* Bridge (not app code): R8 names of kotlin.io file helpers. */
package g4

import java.io.File

object k {
    fun X(file: File, relative: String): File = file.resolve(relative)
}
