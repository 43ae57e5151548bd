/*
 * Adapts a two-argument callback to selectItem on the shared tab state, with kind deciding how the
 * second argument is read.
 */
package app.browse

import P.MutableState
import app.browse.startPlayer as selectItem
import app.player.ArchiveSlot
import tv.tordanex.firetv.core.CatalogItem

class TargetSelectLambda(val kind: Int, val state: MutableState<PlaybackEntry?>) : (Any?, Any?) -> Any? {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val item = o as CatalogItem
        when (kind) {
            0 -> {
                val booleanValue = o1 as Boolean
                selectItem(state, item, booleanValue)
                return Unit
            }
            else -> {
                // Any nonzero kind treats the second argument as an ArchiveSlot and passes it by
                // name.
                val slot = o1 as ArchiveSlot
                selectItem(state, item, slot = slot)
                return Unit
            }
        }
    }
}
