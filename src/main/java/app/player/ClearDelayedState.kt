/*
 * Resets transientState to null after waiting s milliseconds, unless the coroutine is cancelled.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun clearDelayedState(vm: PlayerViewModel, s: Long) {
	delay(s)
	vm.toastText.value = null
}

/** The toast's dismiss as VideoPlayer launches it. */
class ToastDismissJob(val visibleMs: Long, cont: Any?, val player: VideoPlayer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = clearDelayedState(player, visibleMs)
}
