/*
 * Renders one slot of a rail for a given index by merging the caller's flags in changed with
 * checks made through composer into dirty. It then either takes the composer.P() path or picks a
 * card from three things: whether the item exists, the rail's style and the item's kind. Each
 * branch opens with its own composer.V call and closes with composer.p(false).
 */
package app.artwork

import P.*
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

class CatalogItemSlot(
    private val items: List<CatalogItem>,
    private val size: RailMetrics,
    private val rowState: Rail,
    private val details: PlaybackTracks,
    private val handlers: BadgeRenderer,
) : (Int, () -> Boolean, P.p_2, Int) -> Unit {
    override fun invoke(
        index: Int,
        selected: () -> Boolean,
        composer: P.p_2,
        changed: Int,
    ) {
        // When bits 6 of changed are clear, composer.d(index) chooses 4 or 2 for them; changed 0
        // with d false gives dirty 2.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.d(index)) 4 else 2) or changed
        } else {
            changed
        }
        // Bits 48 are filled the same way from composer.h(selected) with 32 or 16, unless the
        // caller already set them.
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.h(selected)) 32 else 16)
        }
        // Mask 147 keeps bits 1, 2, 16 and 128, so 146 needs bit 1 clear and the other three set,
        // for example changed 128 plus 2 and 16; only then is composer.B() asked.
        if ((dirty and 147) == 146 && composer.B()) {
            composer.P()
        } else {
            // getOrNull sends a negative or past-the-end index to the placeholder branch instead
            // of throwing.
            val item = items.getOrNull(index)
            if (item == null) {
                composer.V(1857409018)
                // Shifting by 3 and masking with 14 moves the selected bits down, 16 to 2 and 32
                // to 4; the last argument is true for a slot taller than wide, such as 180 by 120.
                placeholderCard(
                    dirty shr 3 and 14,
                    composer,
                    selected,
                    null,
                    size.height.compareTo(size.width) > 0,
                )
                composer.p(false)
            } else {
                when (rowState.kind) {
                    CardPadding.Top10 -> {
                        composer.V(1857421934)
                        // Ranks start at 1, so index 0 shows as 1; dirty shl 3 and 896 moves bit
                        // 16 to 128 and bit 32 to 256.
                        rankedCard(item, index + 1, selected, handlers, composer, dirty shl 3 and 896)
                        composer.p(false)
                    }

                    CardPadding.Continue -> {
                        composer.V(1857412514)
                        // labels and progress may be shorter than items; a missing entry becomes
                        // an empty badge and 0.0f progress, and shl 6 moves bit 32 to 2048.
                        val badge = details.captions.getOrElse(index) { "" }
                        val progress = details.fractions.getOrElse(index) { 0.0f }
                        continueCard(item, badge, progress, selected, composer, dirty shl 6 and 7168)
                        composer.p(false)
                    }

                    else -> {
                        // In other rail styles, LIVE items get liveCard and every other kind a
                        // posterCard sized by size.width and size.height; dirty and 112 keeps the
                        // selected bits in place.
                        if (item.kind == CatalogKind.LIVE) {
                            composer.V(1857425704)
                            liveCard(item, selected, composer, dirty and 112)
                            composer.p(false)
                        } else {
                            composer.V(1857427715)
                            posterCard(item, selected, handlers, size.width, size.height, composer, dirty and 112)
                            composer.p(false)
                        }
                    }
                }
            }
        }
    }
}
