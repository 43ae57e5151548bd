/*
 * Bridge: app.coroutine.CoroutineSingletons is the decompiled name of the standard library's
 * coroutine marker enum; callers only read COROUTINE_SUSPENDED, which hands on to the public
 * kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED.
 */
package app.coroutine

object CoroutineSingletons {
    val COROUTINE_SUSPENDED: Any get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
