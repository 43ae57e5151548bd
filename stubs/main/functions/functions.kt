/*
 * Bridge (not app code): the made-up names of the Kotlin function types in the home feed's
 * decompiled code.
 */
package functions

typealias Call0 = () -> Any?
typealias Call1 = (Any?) -> Any?
typealias Call2 = (Any?, Any?) -> Any?
