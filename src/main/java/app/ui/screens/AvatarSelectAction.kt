/*
 * Applies a chosen avatar to the signed-in user. When Avatars knows the spec's id and a user is
 * present, it writes that id into a copy of the profile, publishes the copy, saves it and launches
 * AvatarUpdateTask on the session scope.
 */
package app.ui.screens

import app.auth.AppSession
import app.auth.AvatarUpdateTask
import kotlinx.coroutines.launch
import tv.tordanex.firetv.core.AppUser
import tv.tordanex.firetv.core.Avatars

class AvatarSelectAction(
    val viewModel: AppSession,
    val spec: Avatars.Spec
) : () -> Unit {
    public override fun invoke() {
        var avatarId: String = spec.id
        var repository: AppSession = viewModel
        if (Avatars.isKnown(avatarId)) {
            var userState = repository.userState
            var currentUserProfile: AppUser? = userState.value as AppUser?
            if (currentUserProfile != null) {
                var updatedProfile: AppUser = currentUserProfile.copy(avatar = avatarId)
                userState.value = updatedProfile
                repository.sessionStore.saveUser(updatedProfile)
                repository.avatarDismissState.value = null
                // The task receives the profile from before the change, not the updated copy.
                var updateTask = AvatarUpdateTask(repository, currentUserProfile, avatarId, null)
                repository.scope.launch(block = updateTask)
            }
        }
    }
}
