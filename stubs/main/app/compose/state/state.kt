/*
 * Bridge (not app code): Compose runtime's state types under the names the decompiled lambdas use.
 */
package app.compose.state

typealias IntState = androidx.compose.runtime.IntState

typealias ValueState = androidx.compose.runtime.State<*>
