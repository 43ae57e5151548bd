/*
 * The shell's Back: one navigator per shell, holding the back action the shell built (the
 * BackPressHandler over its stack, brand, tab and last-back time). Screens call back(focus) from
 * their own Back handling; the shell's action runs, then focus goes to the given requester.
 */
package app.player

import androidx.compose.ui.focus.FocusRequester

class PlayerNavigator(private val onBack: () -> Any?) {
    fun back(focus: FocusRequester) {
        onBack()
        runCatching { focus.requestFocus() }
    }
}
