/* Bridge (not app code): R8 names of Coil's compose functions. */
package e3

/**
 * r_2.c is Coil's AsyncImage(model, contentDescription, modifier, alignment) with the library's
 * defaults for the rest; a null alignment is the default, centred.
 */
object r_2 {
    @androidx.compose.runtime.Composable
    fun c(model: Any?, contentDescription: String?, modifier: androidx.compose.ui.Modifier, alignment: androidx.compose.ui.Alignment?) =
        coil.compose.AsyncImage(model, contentDescription, modifier, alignment = alignment ?: androidx.compose.ui.Alignment.Center)
}
