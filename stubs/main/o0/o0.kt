/* Bridge (not app code): the R8 name of Compose UI's ImageVector (f_2). */
package o0

typealias f_2 = androidx.compose.ui.graphics.vector.ImageVector
