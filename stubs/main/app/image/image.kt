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
/**
 * AsyncImage under the decompiled code's name; draw is Coil's AsyncImage(model, contentDescription,
 * modifier, alignment, contentScale, alpha, colorFilter, clipToBounds) on the caller's composer.
 */
object AsyncImage {
    @JvmStatic
    fun draw(
        modifier: androidx.compose.ui.Modifier?, model: Any?, contentDescription: String?,
        alignment: androidx.compose.ui.Alignment?, contentScale: androidx.compose.ui.layout.ContentScale?, alpha: Float,
        colorFilter: androidx.compose.ui.graphics.ColorFilter?, clipToBounds: Boolean,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        val b: @androidx.compose.runtime.Composable () -> Unit = {
            coil.compose.AsyncImage(
                model, contentDescription, modifier ?: androidx.compose.ui.Modifier,
                alignment = alignment ?: androidx.compose.ui.Alignment.Center,
                contentScale = contentScale ?: androidx.compose.ui.layout.ContentScale.Fit,
                alpha = alpha, colorFilter = colorFilter, clipToBounds = clipToBounds,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (b as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }
}

/*
 * The made-up name app/image/ImageRequestKey.kt (coil-compose's AsyncImageState) gives its second
 * field, the model's EqualityDelegate.
 */
typealias ImageOptions = coil.compose.EqualityDelegate
