/*
 * Renames and removes one of the user's own IPTV lines. Each change goes to the account API first
 * when a token is stored (a line the server never had answers 404 on removal, which counts as
 * done), then to the stored custom lines, and the session's line list is rebuilt from the store.
 * Like AddCustomCredentialJob, busy stays true for the whole run and errorMessage is cleared
 * first; a failure stores its message in errorMessage and leaves the stored lines unchanged.
 */
package app.auth

import tv.tordanex.firetv.core.IptvCredential

/** A blank label clears it, so the line shows its server's host again. */
suspend fun AppSession.renameCustomLine(line: IptvCredential, label: String) {
    editLines { store ->
        val newLabel = label.trim().ifBlank { null }
        val token = store.token
        if (token != null && token.isNotBlank()) {
            api.renameCustomCredential(token, line.id, newLabel)
        }
        store.saveCustomCredentials(
            store.loadCustomCredentials().map { if (it.id == line.id) it.copy(label = newLabel) else it }
        )
    }
}

/** Removing the line being watched moves the session to the first remaining line. */
suspend fun AppSession.removeCustomLine(line: IptvCredential) {
    editLines { store ->
        val token = store.token
        if (token != null && token.isNotBlank()) {
            api.deleteCustomCredential(token, line.id)
        }
        store.saveCustomCredentials(store.loadCustomCredentials().filterNot { it.id == line.id })
    }
}

private suspend fun AppSession.editLines(change: suspend (tv.tordanex.firetv.core.SessionStore) -> Unit) {
    busy.value = true
    errorMessage.value = null
    try {
        change(sessionStore)
        applyCredentials(sessionStore.loadAccountCredentials(), false)
    } catch (e: Exception) {
        errorMessage.value = e.message ?: "Could not change that service"
    } finally {
        busy.value = false
    }
}
