/* Bridge (not app code): the R8 name of Coil's AsyncImagePainter.State.Empty. */
package e3

typealias d_2 = coil.compose.AsyncImagePainter.State.Empty

/* Coil's SubcomposeAsyncImage scope and the Error and Loading painter states (R8 names). */
typealias z_2 = coil.compose.SubcomposeAsyncImageScope
typealias e_2 = coil.compose.AsyncImagePainter.State.Error
typealias f_2 = coil.compose.AsyncImagePainter.State.Loading
/**
 * r_2.c is Coil's AsyncImage(model, contentDescription, modifier, alignment) with the library's
 * defaults for the rest; a null alignment is the default, centred.
 */
object r_2 {
    @androidx.compose.runtime.Composable
    fun c(model: Any?, contentDescription: String?, modifier: androidx.compose.ui.Modifier, alignment: androidx.compose.ui.Alignment?) =
        coil.compose.AsyncImage(model, contentDescription, modifier, alignment = alignment ?: androidx.compose.ui.Alignment.Center)
}
