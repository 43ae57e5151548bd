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
) : suspend (t4.y_2) -> Unit {
    override suspend fun invoke(scope: t4.y_2) {
        val viewModel = viewModel
        val errorMessage = viewModel.errorMessage
        val store = viewModel.sessionStore
        val busy = viewModel.busy
        busy.i(null, true)
        errorMessage.g(null)
        try {
            var server = IptvCredential.normalizeServerUrl(serverUrl)
            // If q4.l_2.l0 holds for the normalized server, the input is read as an M3U link
            // instead. If that result also fails the check, the run stops before any network call.
            if (q4.l_2.l0(server)) {
                server = IptvCredential.serverUrlFromM3u(serverUrl)
            }
            if (q4.l_2.l0(server)) {
                throw XtreamException("Enter a valid server or M3U URL.")
            }
            if (q4.l_2.l0(username) || q4.l_2.l0(password)) {
                throw XtreamException("Username and password are required.")
            }
            // Only an input matching "get.php" is kept as the playlist URL. Otherwise playlistUrl
            // stays empty and is sent to the API as null.
            val playlistUrl = if (q4.l_2.Z(serverUrl, "get.php", true)) {
                q4.l_2.I0(serverUrl).toString()
            } else {
                ""
            }
            // A fresh random UUID is used on every call, so two adds of the same server never
            // share an id.
            val id = "custom-" + UUID.randomUUID()
            // Username and label go through q4.l_2.I0, but the password is kept exactly as
            // entered.
            val trimmedUsername = q4.l_2.I0(username).toString()
            val trimmedLabel = q4.l_2.I0(label).toString()
            val created = IptvCredential(
                id,
                trimmedUsername,
                password,
                playlistUrl,
                server,
                label = if (q4.l_2.l0(trimmedLabel)) null else trimmedLabel,
                source = "custom",
            )
            if (!XtreamClient(created).accountInfo()) {
                throw XtreamException("Could not reach that IPTV service.")
            }
            val token = store.token
            // Without a usable token the credential stays local only.
            val credential = if (token == null || q4.l_2.l0(token)) {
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
                        if (q4.l_2.l0(playlistUrl)) null else playlistUrl,
                    ).copy(source = "custom")
                } catch (e: Throwable) {
                    created
                }
            }
            val credentials: ArrayList<IptvCredential> = V3.m_2.u1(store.loadCustomCredentials())
            // The copy is passed through V3.s_2.W0 with CredentialPredicate(3, credential) before
            // the new credential is appended last and saved.
            V3.s_2.W0(credentials, CredentialPredicate(3, credential))
            credentials.add(credential)
            store.saveCustomCredentials(credentials)
            // Credentials are reloaded from the store after saving, then the new id is selected.
            // onSuccess runs only after every earlier step has finished.
            viewModel.applyCredentials(store.loadAccountCredentials(), true)
            viewModel.selectCredential(credential.id)
            onSuccess.a()
        } catch (e: Exception) {
            errorMessage.i(null, e.message ?: "Could not add service")
        } finally {
            busy.i(null, false)
        }
    }
}
