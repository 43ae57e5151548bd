/* Bridge (not app code): app.image.ImagePainter is the decompiled name of Coil's AsyncImagePainter. */
package app.image

typealias ImagePainter = coil.compose.AsyncImagePainter

/* The painter states under the names of their decompiled copies in app/image (which stay out of the build). */
typealias LoadingState = coil.compose.AsyncImagePainter.State.Loading
typealias SuccessState = coil.compose.AsyncImagePainter.State.Success
typealias ErrorState = coil.compose.AsyncImagePainter.State.Error

/* Coil's ImageLoader and AsyncImage under the decompiled names. */
typealias ImageLoader = coil.ImageLoader

@androidx.compose.runtime.Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    contentScale: androidx.compose.ui.layout.ContentScale = androidx.compose.ui.layout.ContentScale.Fit,
    onError: ((coil.compose.AsyncImagePainter.State.Error) -> Unit)? = null,
) = coil.compose.AsyncImage(model = model, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale, onError = onError)
