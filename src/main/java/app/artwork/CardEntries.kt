/*
 * The card composables under the compiled signatures the restart lambdas (CatalogRailLambda,
 * RailTileLambda) call them by: each runs the card on the caller's composer. The lambda a card is
 * handed reports whether the card is selected.
 */
package app.artwork

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.functions.UnitAction
import tv.tordanex.firetv.core.CatalogItem

object CardComponents {
    @Suppress("UNCHECKED_CAST")
    private fun run(composer: Composer, b: @Composable () -> Unit) = (b as (Composer, Int) -> Unit).invoke(composer, 0)

    /** The scrim the indicator backdrop lays over its start image. */
    val overlay = CardScrim

    private fun UnitAction.selected(): () -> Boolean = { run() as Boolean }

    @JvmStatic
    fun renderCardWithBadges(item: CatalogItem, selected: UnitAction, ink: BadgeRenderer, posterWidth: Float, expandedWidth: Float, composer: Composer, changed: Int) =
        run(composer) { app.artwork.renderCardWithBadges(item, selected.selected(), ink, posterWidth.dp, expandedWidth.dp) }

    @JvmStatic
    fun renderHeroCard(inset: Float, changed: Int, composer: Composer, resting: UnitAction, item: CatalogItem) =
        run(composer) { app.artwork.renderHeroCard(item, inset.dp, resting.selected()) }

    @JvmStatic
    fun renderTitleCard(inset: Float, changed: Int, composer: Composer, selected: UnitAction, item: CatalogItem) =
        run(composer) { Box { renderTitleCard(item, selected.selected(), inset.dp) } }

    /** The icon pill (RailComposeLambda); bit 3 of [defaults] leaves the modifier at its default. */
    @JvmStatic
    fun renderLabeledIcon(label: String, icon: androidx.compose.ui.graphics.vector.ImageVector, selected: Boolean, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
        run(composer) { renderIconLabel(label, icon, selected, if (defaults and 8 != 0) Modifier else modifier ?: Modifier) }

    @JvmStatic
    fun renderPosterWithNewBadge(item: CatalogItem, size: Int, selected: () -> Boolean, ink: BadgeRenderer, composer: Composer, changed: Int) =
        run(composer) { app.artwork.renderPosterWithNewBadge(item, size, selected, ink) }

    @JvmStatic
    fun renderPosterTile(item: CatalogItem, selected: UnitAction, composer: Composer, changed: Int) =
        run(composer) { app.artwork.renderPosterTile(item, selected.selected()) }

    @JvmStatic
    fun renderEpisodeCard(item: CatalogItem, caption: String, progress: Float, selected: UnitAction, composer: Composer, changed: Int) =
        run(composer) { app.artwork.renderEpisodeCard(item, caption, progress, selected.selected()) }

    /** The shelf header; bit 2 of [defaults] keeps the header's own 48 dp start inset. */
    @JvmStatic
    fun renderShelfHeader(startInset: Float, changed: Int, defaults: Int, composer: Composer, title: String, subtitle: String?) =
        run(composer) { app.artwork.renderShelfHeader(title, subtitle, if (defaults and 4 != 0) 48.dp else startInset.dp) }

    @JvmStatic
    fun renderInfo(item: CatalogItem, composer: Composer, changed: Int) =
        run(composer) { app.artwork.renderInfo(item) }

    /** The backdrop card is the backdrop preview of CardComponents.kt in its own box. */
    @JvmStatic
    fun renderBackdropCard(item: CatalogItem, composer: Composer, changed: Int) =
        run(composer) { Box { renderBackdropPreview(item) } }

    @JvmStatic
    fun renderSeeAllButton(changed: Int, composer: Composer, selected: UnitAction, label: String, flat: Boolean) =
        run(composer) { app.artwork.renderSeeAllButton(selected.selected(), flat, label) }
}
