/* Bridge (not app code): R8 names of Compose geometry (f_2 = Size). */
package h0

typealias f_2 = androidx.compose.ui.geometry.Size
