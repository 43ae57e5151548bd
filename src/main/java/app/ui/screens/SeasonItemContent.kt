/*
 * Renders the list entry at a given index of seasons as a SeasonPill. The pill both reads and
 * writes the shared selectedSeason state, so clicking any pill moves the selection for the whole
 * list.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Season list item: one pill per season, selecting that season on click. */
class SeasonItemContent(
    private val seasons: List<Int>,
    private val selectedSeason: MutableState<Int?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty: Int = changed
        if ((changed and 0x6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 0x4 else 0x2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // The item is skipped only when neither scope nor index is reported changed and the
        // composer allows skipping.
        if ((dirty and 0x93) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The index must lie within seasons, or the lookup throws. With seasons [1, 2, 3], index 1
        // gives "Season 2", which is selected only when the state holds 2. A null state selects no
        // pill.
        val season = seasons[index]
        composeOn(composer) {
        SeasonPill(
            label = "Season $season",
            selected = season == selectedSeason.value,
            onClick = remember(selectedSeason, season) {
                { -> selectedSeason.value = season }
            },
        )
        }
    }
}
