/* Bridge (not app code): R8 names of Compose ui's painters: b_2 Painter, a_2 BitmapPainter. */
package n0

typealias b_2 = androidx.compose.ui.graphics.painter.Painter
typealias a_2 = androidx.compose.ui.graphics.painter.BitmapPainter
