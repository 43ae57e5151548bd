/*
 * Bridge: names under the R8 package g0 hand on to Compose UI's focus types.
 */
package g0

typealias FocusRequester = androidx.compose.ui.focus.FocusRequester

typealias o_2 = androidx.compose.ui.focus.FocusRequester
typealias u_2 = androidx.compose.ui.focus.FocusState

/** requestFocus under its R8 name, as called on g0.o_2. */
fun androidx.compose.ui.focus.FocusRequester.b() = requestFocus()

/** isFocused under its R8 name, as called on g0.u_2. */
fun androidx.compose.ui.focus.FocusState.b() = isFocused

/** hasFocus under its R8 name, as read on a FocusState. */
fun androidx.compose.ui.focus.FocusState.a() = hasFocus
