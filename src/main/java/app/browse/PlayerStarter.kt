/*
 * Adapts startPlayer to a (CatalogItem) -> Unit object, so each call starts the item through the
 * held activePlayer state.
 */
package app.browse

import androidx.compose.runtime.MutableState
import tv.tordanex.firetv.core.CatalogItem

class PlayerStarter(
        private val activePlayer: MutableState<PlaybackEntry?>,
    ) : (CatalogItem) -> Unit {
        override fun invoke(item: CatalogItem) {
            startPlayer(
                activePlayer = activePlayer,
                item = item,
            )
        }
    }
