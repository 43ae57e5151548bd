/*
 * Makes the caller wait until the repository's showcaseReady flag is set, with both a floor and a
 * cap on the wait, and then sets avatarPromptState to false.
 */
package app.ui.screens

import app.viewmodel.AppViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class ShowcaseReadyDelay(
    private val viewModel: AppViewModel,
) {
    suspend operator fun invoke() {
        val ready = viewModel.repository.showcaseReady.value
        // If the flag is already true, the total wait is 450 ms. Otherwise the wait lasts up to
        // 2200 ms for the flag, padded to at least 1200 ms. For example, if the flag flips after
        // 300 ms, the delay adds 900 ms more.
        val minimumDelayMs = if (ready) 450L else 1_200L
        val startedAt = System.currentTimeMillis()
        if (!ready) {
            withTimeoutOrNull(2_200L) {
                viewModel.repository.showcaseReady.first { it }
            }
        }
        val elapsedMs = System.currentTimeMillis() - startedAt
        if (elapsedMs < minimumDelayMs) {
            delay(minimumDelayMs - elapsedMs)
        }
        viewModel.avatarPromptState.value = false
    }
}
