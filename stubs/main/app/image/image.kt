/* Bridge (not app code): app.image.ImagePainter is the decompiled name of Coil's AsyncImagePainter. */
package app.image

typealias ImagePainter = coil.compose.AsyncImagePainter

/* The painter states under the names of their decompiled copies in app/image (which stay out of the build). */
typealias LoadingState = coil.compose.AsyncImagePainter.State.Loading
typealias SuccessState = coil.compose.AsyncImagePainter.State.Success
typealias ErrorState = coil.compose.AsyncImagePainter.State.Error
