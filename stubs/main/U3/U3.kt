/*
 * Bridge (not app code): R8 names under U3 that the decompiled Kotlin code uses, handed on to the
 * real Kotlin standard library types. i_2 is kotlin.Pair.
 */
package U3

typealias i_2<A, B> = kotlin.Pair<A, B>
/** kotlin.Function (e_2): a function object of any arity, cast to its arity where called. */
typealias e_2 = kotlin.Function<*>

/** A Pair's first (k) and second (l) under their R8 names. */
val <A, B> kotlin.Pair<A, B>.k: A get() = first
val <A, B> kotlin.Pair<A, B>.l: B get() = second
