/*
 * Checks a user-entered IPTV service and builds an IptvCredential for it. It confirms that
 * accountInfo succeeds and, when a token is stored, registers the credential with the account API.
 * It then saves the credential among the custom ones and selects it. busy stays true for the whole
 * run and errorMessage is cleared first; any Exception stores its message in errorMessage and
 * skips onSuccess.
 */
package app.auth

import java.util.UUID
import predicates.CredentialPredicate
import tv.tordanex.firetv.core.IptvCredential
import tv.tordanex.firetv.core.XtreamClient
import tv.tordanex.firetv.core.XtreamException

class AddCustomCredentialJob(
    val viewModel: AppSession,
    val serverUrl: String,
    val username: String,
    val password: String,
    val label: String,
    val onSuccess: StateAction,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val viewModel = viewModel
        val errorMessage = viewModel.errorMessage
        val store = viewModel.sessionStore
        val busy = viewModel.busy
        busy.value = true
        errorMessage.value = null
        try {
            var server = IptvCredential.normalizeServerUrl(serverUrl)
            // If the normalized server is blank, the input is read as an M3U link
            // instead. If that result also fails the check, the run stops before any network call.
            if (server.isBlank()) {
                server = IptvCredential.serverUrlFromM3u(serverUrl)
            }
            if (server.isBlank()) {
                throw XtreamException("Enter a valid server or M3U URL.")
            }
            if (username.isBlank() || password.isBlank()) {
                throw XtreamException("Username and password are required.")
            }
            // Only an input matching "get.php" is kept as the playlist URL. Otherwise playlistUrl
            // stays empty and is sent to the API as null.
            val playlistUrl = if (serverUrl.contains("get.php", true)) {
                serverUrl.trim()
            } else {
                ""
            }
            // A fresh random UUID is used on every call, so two adds of the same server never
            // share an id.
            val id = "custom-" + UUID.randomUUID()
            // Username and label are trimmed, but the password is kept exactly as
            // entered.
            val trimmedUsername = username.trim()
            val trimmedLabel = label.trim()
            val created = IptvCredential(
                id,
                trimmedUsername,
                password,
                playlistUrl,
                server,
                label = if (trimmedLabel.isBlank()) null else trimmedLabel,
                source = "custom",
            )
            if (!XtreamClient(created).accountInfo()) {
                throw XtreamException("Could not reach that IPTV service.")
            }
            val token = store.token
            // Without a usable token the credential stays local only.
            val credential = if (token == null || token.isBlank()) {
                created
            } else {
                // Register the credential with the account; keep the local one if that fails.
                try {
                    viewModel.api.addCustomCredential(
                        token,
                        server,
                        created.username,
                        created.password,
                        created.label,
                        if (playlistUrl.isBlank()) null else playlistUrl,
                    ).copy(source = "custom")
                } catch (e: Throwable) {
                    created
                }
            }
            val credentials: ArrayList<IptvCredential> = ArrayList(store.loadCustomCredentials())
            // The copy drops what CredentialPredicate(3, credential) matches before
            // the new credential is appended last and saved.
            credentials.removeAll(CredentialPredicate(3, credential))
            credentials.add(credential)
            store.saveCustomCredentials(credentials)
            // Credentials are reloaded from the store after saving, then the new id is selected.
            // onSuccess runs only after every earlier step has finished.
            viewModel.applyCredentials(store.loadAccountCredentials(), true)
            viewModel.switchLine(credential.id)
            onSuccess.a()
        } catch (e: Exception) {
            errorMessage.value = (e.message ?: "Could not add service")
        } finally {
            busy.value = false
        }
    }
}
