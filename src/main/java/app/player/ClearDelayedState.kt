/*
 * Resets transientState to null after waiting s milliseconds, unless the coroutine is cancelled.
 */
package app.player

import kotlinx.coroutines.delay

internal suspend fun clearDelayedState(vm: PlayerViewModel, s: Long) {
	delay(s)
	vm.transientState.value = null
}
