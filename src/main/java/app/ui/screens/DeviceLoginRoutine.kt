/*
 * Runs a device-code sign-in for one scrobble provider. It clears the code, error and status
 * states, asks the integrations API for a code, publishes it, then polls until the code is
 * approved, refused or expired. Approval stores the token for Trakt or Simkl and calls onDone.
 * Refusal, expiry or any other exception ends with a message in errorState.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import tv.tordanex.firetv.core.DeviceCode
import tv.tordanex.firetv.core.DevicePoll
import tv.tordanex.firetv.core.IntegrationsApi
import tv.tordanex.firetv.core.IntegrationsStore
import tv.tordanex.firetv.core.ScrobbleProvider

class DeviceLoginRoutine(
    val viewModel: AppSession,
    val provider: ScrobbleProvider,
    val onDone: () -> Unit,
    val codeState: MutableState<DeviceCode?>,
    val errorState: MutableState<String?>,
    val statusState: MutableState<String?>
) {
    public suspend fun run() {
        try {
            codeState.value = null
            errorState.value = null
            statusState.value = "Getting a code…"
            var integrationsApi: IntegrationsApi = viewModel.integrationsApi
            var deviceCodeResponse: DeviceCode = integrationsApi.deviceStart(provider)
            codeState.value = deviceCodeResponse
            statusState.value = "Waiting for you to approve it…"
            // The deadline follows the server's lifetime: expiresInSec 600 puts it 600000 ms
            // ahead, and with intervalSec 5 that allows about 120 polls.
            var expiryTime: Long = System.currentTimeMillis() + deviceCodeResponse.expiresInSec * 1000L
            while (true) {
                var currentTime: Long = System.currentTimeMillis()
                if (currentTime >= expiryTime) {
                    break
                }
                // The wait comes before each poll, so the first poll runs one interval after the
                // code is shown, and the deadline is checked only before waiting.
                var delayDuration: Long = deviceCodeResponse.intervalSec * 1000L
                delay(delayDuration)
                // A failed poll counts as still pending
                var pollResult: Any = try {
                    integrationsApi.devicePoll(provider, deviceCodeResponse)
                } catch (e: Throwable) {
                    DevicePoll.Pending
                }
                if (pollResult is DevicePoll.Pending) {
                    continue
                }
                if (pollResult is DevicePoll.Failed) {
                    var errorMessage: String = (pollResult as DevicePoll.Failed).message
                    errorState.value = errorMessage
                    return
                }
                if (pollResult !is DevicePoll.Done) {
                    throw NoWhenBranchMatchedException()
                }
                var tokenResult: DevicePoll.Done = pollResult as DevicePoll.Done
                var integrationsStore: IntegrationsStore = viewModel.integrationsStore
                // Any provider other than TRAKT takes the Simkl path, and only the Trakt path
                // keeps the refresh token.
                if (provider == ScrobbleProvider.TRAKT) {
                    var accessToken: String = tokenResult.token.accessToken
                    var refreshToken: String? = tokenResult.token.refreshToken
                    integrationsStore.saveTrakt(accessToken, refreshToken)
                } else {
                    var simklToken: String = tokenResult.token.accessToken
                    integrationsStore.saveSimkl(simklToken)
                }
                onDone.invoke()
                return
            }
            errorState.value = "That code expired. Get a new one."
        } catch (cancellationException: CancellationException) {
            // Rethrown so that cancelling the coroutine stops it instead of turning into a
            // message; every other exception reports its own message, or a fallback naming the
            // provider when that message is null.
            throw cancellationException
        } catch (e: Exception) {
            var message = e.message
            if (message == null) {
                message = "Could not reach " + provider.label + "."
            }
            errorState.value = message
        }
    }
}
