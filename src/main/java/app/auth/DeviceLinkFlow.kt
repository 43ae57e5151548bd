/*
 * Runs the device-link sign-in loop: it requests a code, publishes it to deviceLinkState, and
 * polls until the code is approved, at which point it signs in with the returned login. An expired
 * or timed-out code leads to a fresh code. Other failures show an error and retry after four
 * seconds. The loop ends only when the scope stops or sign-in completes.
 */
package app.auth

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import tv.tordanex.firetv.core.DeviceLinkPoll
import tv.tordanex.firetv.core.DeviceLinkStart
import tv.tordanex.firetv.core.DeviceLinkUi

internal class DeviceLinkFlow(
    private val auth: AppSession,
) {

    suspend fun run(scope: CoroutineScope) {
        auth.deviceLinkState.value = DeviceLinkUi(statusMessage = "Getting a code…")
        while (scope.isActive) {
            try {
                val start: DeviceLinkStart = auth.api.startLink()
                auth.deviceLinkState.value = DeviceLinkUi(userCode = start.userCode, verifyUrl = start.verifyUrl, statusMessage = "Waiting for your phone…")
                // expiresInSec is in seconds; for example, 300 sets the deadline 300000 ms from
                // now.
                val deadline = System.currentTimeMillis() + start.expiresInSec * 1000L
                // The clamp means a server value of 1 polls every 2 s, and a value of 30 polls
                // every 10 s.
                val interval = start.pollIntervalSec.coerceIn(2, 10) * 1000L
                var expired = false
                // Poll until approved, expired, or the code's lifetime runs out; then request a new code.
                while (scope.isActive && System.currentTimeMillis() < deadline) {
                    // The wait comes before each poll, so the first poll happens one interval
                    // after the code is shown.
                    delay(interval)
                    when (val poll: DeviceLinkPoll = auth.api.pollLink(start.deviceCode)) {
                        is DeviceLinkPoll.Approved -> {
                            auth.deviceLinkState.value = auth.deviceLinkState.value.copy(statusMessage = "You're signed in!", linked = true, errorMessage = null)
                            auth.refreshJob = null
                            // Leaves the success state in place for 600 ms before signIn runs.
                            delay(600L)
                            auth.signIn(poll.login)
                            return
                        }
                        DeviceLinkPoll.Expired -> {
                            expired = true
                            break
                        }
                        DeviceLinkPoll.Pending -> Unit
                    }
                }
                if (expired) {
                    auth.deviceLinkState.value = auth.deviceLinkState.value.copy(statusMessage = "Code expired — getting a new one…", errorMessage = null)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val msg = e.message
                // A null message, or one mentioning cancel, gets a generic retry prompt.
                auth.deviceLinkState.value = DeviceLinkUi(errorMessage = if (msg == null || msg.contains("cancel", ignoreCase = true)) {
                    "Try again in a moment"
                } else {
                    msg
                }, statusMessage = "Could not reach ExampleTV")
                delay(4000L)
            }
        }
    }
}
