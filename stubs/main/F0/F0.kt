/*
 * Bridge (not app code): the R8 name under which the decompiled code throws Kotlin's
 * NoWhenBranchMatchedException; the int is the merged class's kind and is not kept.
 */
package F0

fun e_2(kind: Int): NoWhenBranchMatchedException = NoWhenBranchMatchedException()
