/*
 * Runs one image request for owner and turns the outcome into a state. It copies the request with
 * n3.i_2.a and sets its d field to e3.l_2(owner). It fills only the p, q and g fields whose values
 * in request.A are unset, then runs the result through the loader held in owner.C. An n3.o_2
 * result becomes SuccessState and an n3.e_2 result becomes ErrorState, each with a painter made by
 * owner.j.
 */
package app.image

import android.graphics.drawable.Drawable
import coil.compose.AsyncImagePainter
import t4.I_2
import coil.ImageLoader

/** Executes a request adjusted to the painter and turns the result into a painter state. */
class PainterStateCoroutine(
    val owner: AsyncImagePainter,
) : suspend (n3.i_2) -> AsyncImagePainter.State {
    override suspend fun invoke(request: n3.i_2): AsyncImagePainter.State {
        val painter = owner
        val imageLoader = painter.C.value as ImageLoader
        val builder = n3.i_2.a(request)
        builder.d = e3.l_2(painter)
        builder.b()
        val defined = request.A
        if (defined.a == null) {
            builder.p = e3.l_2(painter)
            builder.b()
        }
        if (defined.b == null) {
            val contentScale = painter.x
            val sizeResolver = ImageRequestUtils.defaultSizeResolver
            // Scales y0.i_2.b and y0.i_2.c get FIT, and every other scale gets FILL.
            builder.q = if (contentScale != y0.i_2.b && contentScale != y0.i_2.c) o3.f_2.FILL else o3.f_2.FIT
        }
        // Any value other than EXACT, including an unset one, becomes INEXACT.
        if (defined.d != o3.d_2.EXACT) {
            builder.g = o3.d_2.INEXACT
        }
        val built = builder.a()
        val sharedInstance = I_2.a
        val result = t4.A_2.C(kotlinx.coroutines.Dispatchers.Main.immediate, d3.g_2(imageLoader, built, null)) as n3.j_2
        return if (result is n3.o_2) {
            SuccessState(painter.j(result.a), result)
        } else if (result is n3.e_2) {
            val drawable: Drawable? = result.a
            // An error without a drawable gives an ErrorState with a null painter.
            ErrorState(if (drawable != null) painter.j(drawable) else null, result)
        } else {
            // Any other result type throws F0.e_2(0).
            throw F0.e_2(0)
        }
    }
}
