/*
 * Bridge (not app code): the R8 name of Coil's ImageRequest.Builder (h_2) as the decompiled cards
 * build a request: c = data, c(width, height) = size, i = scale, a() = build(). The setters are
 * write-only.
 */
package n3

import coil.request.ImageRequest
import coil.size.Scale

typealias h_2 = ImageRequest.Builder

var ImageRequest.Builder.c: Any?
    get() = throw UnsupportedOperationException("data is write-only")
    set(value) { data(value) }

fun ImageRequest.Builder.c(width: Int, height: Int): ImageRequest.Builder = size(width, height)

var ImageRequest.Builder.i: Scale
    get() = throw UnsupportedOperationException("scale is write-only")
    set(value) { scale(value) }

fun ImageRequest.Builder.a(): ImageRequest = build()
