/*
 * Bridge (not app code): an R8 name of the package y4, kotlinx.coroutines' internals.
 */
package y4

/**
 * The state of kotlinx.coroutines' thread-context fold (its ThreadState, internal to the library):
 * FeedFunctions' last case only hands it on, so it stays opaque here.
 */
typealias v_2 = Any
