/*
 * Serves as a cache key for image requests. Equality and hashing check the request's fields one by
 * one, plus the transform, so two different but matching request objects still give the same key.
 */
package app.image

import java.util.Arrays
import n3.a
import n3.b
import n3.d
import n3.e
import n3.f
import n3.g
import n3.h
import n3.j
import n3.k
import n3.l
import n3.m
import n3.n
import n3.o
import n3.p
import n3.q
import n3.r
import n3.x
import n3.y
import n3.z
import coil.ImageLoader

class ImageRequestKey(
    val request: n3.i_2?,
    val options: ImageOptions,
    val transform: ImageLoader,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageRequestKey) return false
        // Requests are compared field by field instead of through their own equals.
        val mine = request
        val theirs = other.request
        // The same reference, including both being null, counts as equal without checking the
        // fields.
        val sameRequest = if (mine === theirs) {
            true
        } else if (mine == null || theirs == null) {
            // At this point only one side is null, so this always yields false.
            mine == theirs
        } else {
            // f, p, q, r, y and g must be the very same objects, while the other fields only need
            // to be equal by equals.
            mine.a == theirs.a && mine.b == theirs.b && mine.d == theirs.d &&
                mine.e == theirs.e && mine.f === theirs.f && mine.h == theirs.h &&
                mine.j == theirs.j && mine.l == theirs.l && mine.m == theirs.m &&
                mine.n == theirs.n && mine.o == theirs.o && mine.p === theirs.p &&
                mine.q === theirs.q && mine.r === theirs.r && mine.x == theirs.x &&
                mine.y === theirs.y && mine.g === theirs.g && mine.z == theirs.z
        }
        // options is not compared and hashCode skips it too, so keys that differ only in options
        // are equal.
        return sameRequest && transform == other.transform
    }

    override fun hashCode(): Int {
        val request = request
        // With a null request the result stays 0, so the hash is just transform.hashCode(). A
        // transform hashing to 7 gives 0 * 31 + 7 = 7.
        var result = 0
        if (request != null) {
            var hash = request.a.hashCode() * 31
            hash = (request.b.hashCode() + hash) * 961
            hash = (hash + (request.d?.hashCode() ?: 0)) * 31
            hash = (hash + (request.e?.hashCode() ?: 0)) * 31
            hash = (request.f.hashCode() + hash) * 961
            // h contributes a constant 1.
            hash = ((1 + hash) * 31 + Arrays.hashCode(request.j.k)) * 31
            hash = (hash + request.l.hashCode()) * 31
            hash = (hash + request.m.hashCode()) * 31
            hash = (hash + request.n.hashCode()) * 31
            hash = (hash + request.o.hashCode()) * 31
            hash = (request.p.hashCode() + hash) * 31
            hash = (request.q.hashCode() + hash) * 31
            hash = (request.r.hashCode() + hash) * 31
            hash = (request.x.hashCode() + hash) * 31
            hash = (request.y.hashCode() + hash) * 31
            result = (request.g.hashCode() + hash) * 31 + request.z.k.hashCode()
        }
        return result * 31 + transform.hashCode()
    }
}
