/*
 * Bridge (not app code): the R8 name y4.m_2 is kotlinx.coroutines' main dispatcher loader; a is
 * Dispatchers.Main and p its immediate form.
 */
package y4

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object m_2 {
    val a: MainCoroutineDispatcher get() = Dispatchers.Main
}

val MainCoroutineDispatcher.p: MainCoroutineDispatcher get() = immediate

/** CoroutineScope. */
typealias c_2 = kotlinx.coroutines.CoroutineScope

/**
 * The state of kotlinx.coroutines' thread-context fold (its ThreadState, internal to the library):
 * FeedFunctions' last case only hands it on, so it stays opaque here.
 */
typealias v_2 = Any
