/*
 * Tells the app backend the device is online: while the session stays signed in, it posts a
 * heartbeat with the stored token once a minute. launchCredentialSync cancels it when the app
 * turns inactive; heartbeat failures are swallowed by the API call.
 */
package app.auth

import kotlinx.coroutines.delay

private const val HEARTBEAT_PERIOD_MS = 60_000L

internal suspend fun WatchHeartbeatTask(session: AppSession) {
    while (session.state.value == AuthState.SIGNED_IN) {
        session.sessionStore.token?.takeIf { it.isNotBlank() }?.let { session.api.heartbeat(it, status = "online") }
        delay(HEARTBEAT_PERIOD_MS)
    }
}
