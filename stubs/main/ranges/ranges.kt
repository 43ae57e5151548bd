/*
 * Bridge (not app code): IndexRange is the made-up name the home's decompiled code gives
 * kotlin.ranges.IntRange; the three-argument form is the compiled constructor call with step 1.
 */
package ranges

typealias IndexRange = IntRange

@Suppress("UNUSED_PARAMETER")
fun IndexRange(first: Int, last: Int, step: Int): IntRange = IntRange(first, last)
