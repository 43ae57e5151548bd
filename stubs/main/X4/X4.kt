/*
 * Bridge (not app code): the R8 name X4.z_2 is the standard library's CoroutineContext helpers;
 * Y(a, b) is a + b.
 */
package X4

import kotlin.coroutines.CoroutineContext

object z_2 {
    fun Y(a: CoroutineContext, b: CoroutineContext): CoroutineContext = a + b
}
