/*
 * Starts the update download through the session's updateChecker, reporting no result.
 */
package app.auth

internal class UpdateDownload(
    private val auth: AppSession,
) {

    suspend fun run() {
        // Failures are ignored.
        runCatching { auth.updateChecker.download() }
    }
}
