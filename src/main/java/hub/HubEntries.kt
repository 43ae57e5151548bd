/*
 * The entries of a hub's list, in the order the browse screen builds them: a HeroEntry first when
 * the feed has a featured title, then one ShelfHeaderEntry per shelf. A shelf's cards are kept in
 * a ShelfData under the shelf id. ShelfStyle (the home feed's) picks how the cards are drawn:
 * posters, or wide channel tiles.
 */
package hub

import tv.tordanex.firetv.core.CatalogItem

typealias ShelfStyle = home.ShelfStyle

sealed interface HubEntry

class HeroEntry : HubEntry

/** seeAllId is the shelf id to open through See all, or null when the shelf has no See all. */
data class ShelfHeaderEntry(
    val id: String,
    val title: String,
    val subtitle: String?,
    val size: Int,
    val style: ShelfStyle,
    val seeAllId: String?,
) : HubEntry

/** The cards of one shelf, with an optional label and progress per card. */
data class ShelfData(
    val header: ShelfHeaderEntry,
    val items: List<CatalogItem>,
    val labels: List<String?>,
    val progress: List<Float>,
)
