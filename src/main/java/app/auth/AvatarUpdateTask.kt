/*
 * Suspend function object AvatarSelectAction launches on the session scope once it has shown the
 * chosen avatar locally: it saves the avatar on the server (PATCH /api/app/profile) and takes the
 * user the server returns, saving it to the session store. If there is no token or the server
 * refuses, the profile from before the change is put back and saved.
 */
package app.auth

import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.AppUser

class AvatarUpdateTask(
    private val session: AppSession,
    private val previous: AppUser,
    private val avatarId: String,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val user = try {
            val token = session.sessionStore.token ?: throw IllegalStateException("Not signed in.")
            session.api.updateAvatar(token, avatarId)
        } catch (e: Exception) {
            previous
        }
        session.userState.value = user
        session.sessionStore.saveUser(user)
        session.updateAvatarPrompt()
    }
}
