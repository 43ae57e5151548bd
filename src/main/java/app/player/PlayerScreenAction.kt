/*
 * A no-argument callback whose behaviour is chosen by kind. The first and second values are cast
 * back to the types that kind expects.
 */
package app.player

import androidx.compose.runtime.MutableState
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.ui.components.FocusMemory

internal class PlayerScreenAction(
    private val first: Any,
    private val second: Any,
    private val kind: Int
) : Function0<Unit> {
    /**
     * This constructor always builds kind 2.
     */
    constructor(focusMemory: FocusMemory, brand: MutableState<*>) : this(focusMemory, brand, 2)

    override fun invoke() {
        // Kinds 0 and 1 both pass the session's current item to the callback held in first. If
        // second is not a PlaybackSession, the cast throws ClassCastException on invoke.
        when (kind) {
            0 -> {
                val reopenAtCurrent = first as (CatalogItem) -> Unit
                val player = second as PlaybackSession
                reopenAtCurrent(player.getCurrentItem())
            }
            1 -> {
                val reopenAtCurrent = first as (CatalogItem) -> Unit
                val player = second as PlaybackSession
                reopenAtCurrent(player.getCurrentItem())
            }
            else -> {
                val focusMemory = first as FocusMemory
                val tuned = second as MutableState<Any?>
                // Restores focus only once per non-null value. Clearing tuned makes a repeat call
                // do nothing until tuned is set again.
                if (tuned.value != null) {
                    focusMemory.restore()
                    tuned.value = null
                }
            }
        }
    }
}
