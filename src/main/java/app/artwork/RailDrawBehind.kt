/*
 * Draws a tile's background layers in order: the current filter art across the padded area, then
 * the score label, the badge labels and finally the subtitle quote, each later layer over the
 * earlier ones. Each layer is skipped when its input is null or empty.
 */
package app.artwork

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

internal class RailDrawBehind(
    private val paddingDp: Dp,
    private val iconState: FilterState,
    private val label: String?,
    private val badgeRenderer: BadgeRenderer,
    private val badges: List<Any>,
    private val subtitle: String?,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Converted with the draw scope's density, so the padding follows the screen being drawn
        // on.
        val padding = with(drawScope) { paddingDp.toPx() }
        val icon = iconState.currentFilter()
        if (icon != null) {
            drawScope.drawTileArt(
                image = icon,
                size = Size(padding, drawScope.size.height),
            )
        }
        if (label != null) {
            badgeRenderer.drawScore(drawScope, label)
        }
        if (badges.isNotEmpty()) {
            badgeRenderer.drawLabels(drawScope, badges.map { it.toString() })
        }
        if (subtitle != null) {
            badgeRenderer.drawQuote(drawScope, subtitle, padding)
        }
    }
}
