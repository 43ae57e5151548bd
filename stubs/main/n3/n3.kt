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

/*
 * ImageRequest (i_2) as app/image/ImageRequestKey.kt (coil-compose's AsyncImageState with the
 * default model equality inlined) reads it: its fields in DefaultModelEqualityDelegate's order,
 * less the three R8 folded away (placeholderMemoryCacheKey, colorSpace; transformations hash 1).
 * Headers.k and Parameters.k are the private namesAndValues array and entries map, rebuilt from
 * the public name/value and iterator, so their contents, equality and hashes are the same.
 */
typealias i_2 = ImageRequest

val ImageRequest.a: android.content.Context get() = context
val ImageRequest.b: Any get() = data
val ImageRequest.d: coil.memory.MemoryCache.Key? get() = memoryCacheKey
val ImageRequest.e: String? get() = diskCacheKey
val ImageRequest.f: android.graphics.Bitmap.Config get() = bitmapConfig
val ImageRequest.h: List<coil.transform.Transformation> get() = transformations
val ImageRequest.j: okhttp3.Headers get() = headers
val ImageRequest.l: Boolean get() = allowConversionToBitmap
val ImageRequest.m: Boolean get() = allowHardware
val ImageRequest.n: Boolean get() = allowRgb565
val ImageRequest.o: Boolean get() = premultipliedAlpha
val ImageRequest.p: coil.request.CachePolicy get() = memoryCachePolicy
val ImageRequest.q: coil.request.CachePolicy get() = diskCachePolicy
val ImageRequest.r: coil.request.CachePolicy get() = networkCachePolicy
val ImageRequest.x: coil.size.SizeResolver get() = sizeResolver
val ImageRequest.y: Scale get() = scale
val ImageRequest.g: coil.size.Precision get() = precision
val ImageRequest.z: coil.request.Parameters get() = parameters

val okhttp3.Headers.k: Array<String> get() = Array(size * 2) { if (it % 2 == 0) name(it / 2) else value(it / 2) }
val coil.request.Parameters.k: Map<String, coil.request.Parameters.Entry> get() = associate { it }
