/* Bridge (not app code): the R8 name of Coil's AsyncImagePainter.State.Empty. */
package e3

typealias d_2 = coil.compose.AsyncImagePainter.State.Empty

/* Coil's SubcomposeAsyncImage scope and the Error and Loading painter states (R8 names). */
typealias z_2 = coil.compose.SubcomposeAsyncImageScope
typealias e_2 = coil.compose.AsyncImagePainter.State.Error
typealias f_2 = coil.compose.AsyncImagePainter.State.Loading
