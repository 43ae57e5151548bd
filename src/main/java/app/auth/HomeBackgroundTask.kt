/*
 * Background work run on IO alongside the home cache restore: the launch-time update check, done
 * when the update checker asks for one. The result lands in the checker's state flow; failures are
 * ignored.
 */
package app.auth

internal suspend fun AppSession.HomeBackgroundTask() {
    if (updateChecker.shouldCheckOnLaunch()) runCatching { updateChecker.check() }
}
