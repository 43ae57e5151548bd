/*
 * The loading screen's effect (ShellScreens.ProfileHeader) under its R8 name, run again whenever
 * the user's avatar or id changes: the session's avatar flags are worked out again from the new
 * avatar (AppSession.updateAvatarPickerFlags), so the avatar prompt follows the user shown.
 */
package app.ui.screens

import app.auth.AppSession
import kotlinx.coroutines.CoroutineScope

class n3_2(private val viewModel: AppSession, private val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateAvatarPickerFlags()
    }
}
