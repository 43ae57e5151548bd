/*
 * Sets a screen flag when run (the player's controls: opens the track panel).
 */
package app.auth

import androidx.compose.runtime.MutableState

class ToggleAction(val kind: Int, private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
