/* Bridge (not app code): R8 names of Compose geometry (f_2 = Size). */
package h0

typealias f_2 = androidx.compose.ui.geometry.Size

/** f_2.d(size) is its width, f_2.b(size) its height. */
fun androidx.compose.ui.geometry.Size.Companion.d(size: androidx.compose.ui.geometry.Size): Float = size.width
fun androidx.compose.ui.geometry.Size.Companion.b(size: androidx.compose.ui.geometry.Size): Float = size.height
