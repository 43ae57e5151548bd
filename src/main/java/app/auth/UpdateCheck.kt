/*
 * Runs an interactive update check through the session's updateChecker.
 */
package app.auth

internal class UpdateCheck(
    private val auth: AppSession,
) {

    suspend fun run() {
        // Failures are ignored.
        runCatching { auth.updateChecker.check(force = true) }
    }
}
