/*
 * Mirrors a snapshot-observed RowState Boolean into a flag after a delay; a newer value cancels
 * any still-pending write through collectLatest.
 */
package app.artwork

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.flagWatcher(artProvider: RowState, requestKey: MutableState<Boolean>) {
    snapshotFlow(ProviderReader(artProvider, 5)).collectLatest { value ->
        delayedFlagUpdate(value as Boolean, requestKey)
    }
}
