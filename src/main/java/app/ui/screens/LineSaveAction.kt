/*
 * Passes the four line-form fields to a save callback, reading each state's current value at call
 * time, and does nothing while locked.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

class LineSaveAction(
    private val isLocked: Boolean,
    private val saveAction: (String, String, String, String) -> Unit,
    private val nameState: MutableState<String>,
    private val serverState: MutableState<String>,
    private val userState: MutableState<String>,
    private val passState: MutableState<String>,
) {
    fun save() {
        // The lock is fixed at construction, so a later unlock only takes effect through a new
        // instance.
        if (isLocked) {
            return
        }
        saveAction(nameState.value, serverState.value, userState.value, passState.value)
    }
}
