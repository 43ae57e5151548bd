/*
 * The detail screen's composables under the names and forms their decompiled Java callers use
 * (ItemRowLambda, DispatchLambda, ItemSelectAction, StateSetterCollector): static entries taking the composer and the
 * changed flags, each running the composable of DetailComposablesKt.kt on that composer, and the
 * shared scroll spec those callers read as emptyHolder.
 */
package app.ui.screens

import N1.V
import N1.a0
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.auth.AppSession
import app.ui.catalog.PlaybackController
import tv.tordanex.firetv.core.CatalogItem

object DetailComposablesKt {
    private fun compose(composer: Composer, content: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /**
     * Plays [item] from the trailer's controls: the trailer player is muted and paused first, as
     * stopTrailerAndPlay does for the detail's own trailer, then onPlay runs with [resume].
     */
    @JvmStatic
    fun dismissAndSelect(controls: PlayerControlsState, onPlay: (CatalogItem, Boolean) -> Unit, item: CatalogItem, resume: Boolean) {
        controls.player?.let { player ->
            player.a0(0f)
            player.V(false)
        }
        onPlay(item, resume)
    }

    @JvmField
    val emptyHolder = SubtractOffsetFunction()

    @JvmStatic
    fun showTitleDetail(
        session: AppSession, item: CatalogItem, isSeries: Boolean, controller: PlaybackController,
        onPlay: (CatalogItem, Boolean) -> Unit, onOpen: (CatalogItem) -> Unit, onBack: () -> Unit,
        composer: Composer, changed: Int,
    ) = compose(composer) { showTitleDetail(session, item, isSeries, controller, onPlay, onOpen, onBack) }

    @JvmStatic
    fun showStatBlock(label: String, value: String, composer: Composer, changed: Int) =
        compose(composer) { showStatBlock(label, value) }

    @JvmStatic
    fun showLabeledValue(label: String, value: String, composer: Composer, changed: Int) =
        compose(composer) { showLabeledValue(label, value) }

    /** The rails' action chip is the pill chip of the season row, held while [focused]. */
    @JvmStatic
    fun showActionChip(changed: Int, composer: Composer, onClick: app.functions.UnitAction, title: String, focused: Boolean) =
        compose(composer) { showSeasonChip(title, focused) { onClick.run() } }
}
