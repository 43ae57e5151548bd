/* Bridge (not app code): the R8 name of Coil's AsyncImagePainter.State.Empty. */
package e3

typealias d_2 = coil.compose.AsyncImagePainter.State.Empty
