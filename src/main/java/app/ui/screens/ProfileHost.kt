/*
 * Shows the profile screen over home: as "Choose your profile" while the account has no known
 * avatar yet (the session's avatar-picker pending flag), and as "Change avatar" while the Settings
 * row has it open (profileOpen). Called by the root screen with its composer.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import app.auth.AppSession

object ProfileHost {
    fun Overlay(session: AppSession, composer: Composer) {
        val b: @Composable () -> Unit = { Content(session) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    fun Content(session: AppSession) {
        val pending by session.avatarPickerPending.collectAsState()
        val open by session.profileOpen.collectAsState()
        if (pending || open) ProfileScreen(session, pending, currentComposer, 0)
    }
}
