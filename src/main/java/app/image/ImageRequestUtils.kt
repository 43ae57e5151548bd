/*
 * Builds image requests inside composition and remembers them. Both functions return the caller's
 * request unchanged when nothing needs adding. Otherwise they build a request with n3.h_2 or
 * n3.i_2.a and store it in the composer slot, read by K and written by f0. Later passes reuse the
 * stored request until an input checked with f changes. Each composer.W has a matching
 * composer.p(false) on every return path, and any added branch or return must keep that pairing.
 */
package app.image

import P.S_2
import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

object ImageRequestUtils {
    /** Constraints with every bound set to zero. */
    @JvmField
    val zeroConstraints: Long = k4.a_2.X(0, 0, 0, 0)

    /** Size resolver used when the content scale is [y0.i_2.d]. */
    @JvmField
    val defaultSizeResolver: o3.e_2 = o3.e_2(o3.g_2.c)

    /** Returns [request], or a remembered request built for the local context when it is null. */
    fun rememberImageRequest(
        request: n3.i_2?,
        composer: P.p_2,
    ): n3.i_2 {
        composer.W(1087186730)
        if (request != null) {
            composer.p(false)
            return request
        }
        val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        composer.W(-1245195153)
        // The non-short-circuit or means both f checks run on every pass.
        val changed = composer.f(context) or composer.f(request)
        var cached = composer.K()
        // When K returns the P.l_2.a object, a request is built even though changed is false.
        if (changed || cached === P.l_2.a) {
            val builder = n3.h_2(context)
            builder.c = request
            cached = builder.a()
            composer.f0(cached)
        }
        val result = cached as n3.i_2
        composer.p(false)
        composer.p(false)
        return result
    }

    /**
     * Returns [request] when it already defines a size resolver, otherwise a remembered request
     * whose size resolver matches [contentScale].
     */
    fun rememberRequestWithScale(
        request: n3.i_2?,
        contentScale: y0.j_2,
        composer: P.p_2,
    ): n3.i_2 {
        composer.W(1677680258)
        // A non-null request.A.a is the only test for returning early, so such a request passes
        // through whatever contentScale is.
        if (request != null && request.A.a != null) {
            composer.p(false)
            return request
        }
        composer.W(408306591)
        // Only y0.i_2.d uses the shared defaultSizeResolver. Any other scale gets an e3.u_2 that
        // is created once, kept in its own slot and never rebuilt.
        val isDefaultScale = contentScale == y0.i_2.d
        val empty: S_2 = P.l_2.a
        val sizeResolver: o3.h_2
        if (!isDefaultScale) {
            composer.W(408309406)
            var cached = composer.K()
            if (cached === empty) {
                cached = e3.u_2()
                composer.f0(cached)
            }
            sizeResolver = cached as e3.u_2
            composer.p(false)
        } else {
            sizeResolver = defaultSizeResolver
        }
        composer.p(false)
        // A non-null request that reaches this point has no A.a. It is copied with the chosen
        // resolver set, and the copy is rebuilt when request or the resolver changes.
        if (request != null) {
            composer.W(-227230258)
            composer.W(408312509)
            val changed = composer.f(request) or composer.f(sizeResolver)
            var cached = composer.K()
            if (changed || cached === empty) {
                val builder = n3.i_2.a(request)
                builder.p = sizeResolver
                builder.b()
                cached = builder.a()
                composer.f0(cached)
            }
            val result = cached as n3.i_2
            composer.p(false)
            composer.p(false)
            composer.p(false)
            return result
        }
        // With no request, a new one is built from the Context read through
        // AndroidCompositionLocals_androidKt.b, and the context joins the change check.
        composer.W(-227066702)
        val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        composer.W(408319118)
        val changed = composer.f(context) or composer.f(request) or composer.f(sizeResolver)
        var cached = composer.K()
        if (changed || cached === empty) {
            val builder = n3.h_2(context)
            builder.c = request
            builder.p = sizeResolver
            builder.b()
            cached = builder.a()
            composer.f0(cached)
        }
        val result = cached as n3.i_2
        composer.p(false)
        composer.p(false)
        composer.p(false)
        return result
    }
}
