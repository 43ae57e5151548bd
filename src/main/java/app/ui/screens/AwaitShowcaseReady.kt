/*
 * Suspends until the catalog repository's showcaseReady flow emits true and then returns that
 * value, skipping false values; it never completes if true never arrives.
 */
package app.ui.screens

import app.auth.AppSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class AwaitShowcaseReady(val viewModel: AppSession) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        viewModel.catalogRepository.showcaseReady.first { it }
}
