/*
 * Mirrors a snapshot-observed RowState value into an int state after a delay; collectLatest
 * cancels any pending write when the value changes.
 */
package app.artwork

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.statusWatcher(artProvider: RowState, valueSource: MutableIntState) {
    snapshotFlow(ProviderReader(artProvider, 4)).collectLatest { value ->
        delayedStateUpdate((value as Number).toInt(), valueSource)
    }
}
