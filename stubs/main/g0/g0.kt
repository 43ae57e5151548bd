/*
 * Bridge: names under the R8 package g0 hand on to Compose UI's focus types.
 */
package g0

/** requestFocus under its R8 name. */
fun androidx.compose.ui.focus.FocusRequester.b() = requestFocus()

/** isFocused under its R8 name. */
fun androidx.compose.ui.focus.FocusState.b() = isFocused

/** hasFocus under its R8 name, as read on a FocusState. */
fun androidx.compose.ui.focus.FocusState.a() = hasFocus

/* FocusDirection and FocusProperties as FocusPropertiesLambda names them. */
typealias FocusDirection = androidx.compose.ui.focus.FocusDirection
typealias FocusProperties = androidx.compose.ui.focus.FocusProperties

/** right (c) and enter (d) of FocusProperties under their R8 names. */
fun androidx.compose.ui.focus.FocusProperties.c(target: androidx.compose.ui.focus.FocusRequester) { right = target }

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Suppress("UNCHECKED_CAST")
fun androidx.compose.ui.focus.FocusProperties.d(block: (Any?) -> Any?) {
    enter = block as (androidx.compose.ui.focus.FocusDirection) -> androidx.compose.ui.focus.FocusRequester
}

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
/** A direction's number (a): Next 1, Previous 2, Left 3, Right 4, Up 5, Down 6, Enter 7, Exit 8. */
val androidx.compose.ui.focus.FocusDirection.a: Int
    get() = when (this) {
        androidx.compose.ui.focus.FocusDirection.Next -> 1
        androidx.compose.ui.focus.FocusDirection.Previous -> 2
        androidx.compose.ui.focus.FocusDirection.Left -> 3
        androidx.compose.ui.focus.FocusDirection.Right -> 4
        androidx.compose.ui.focus.FocusDirection.Up -> 5
        androidx.compose.ui.focus.FocusDirection.Down -> 6
        androidx.compose.ui.focus.FocusDirection.Enter -> 7
        else -> 8
    }

/** Whether two direction numbers are equal (the value class's equals under its R8 name). */
fun androidx.compose.ui.focus.FocusDirection.Companion.a(value: Int, other: Int): Boolean = value == other

/** FocusRequester.Default under its R8 name. */
val androidx.compose.ui.focus.FocusRequester.Companion.b: androidx.compose.ui.focus.FocusRequester
    get() = androidx.compose.ui.focus.FocusRequester.Default
