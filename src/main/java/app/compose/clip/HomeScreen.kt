/*
 * The Home tab's entry, called by the shell's TabContent: runs the home feed (homeScreen) on this
 * composition's composer. A brand tile opens that brand's catalog through onOpenBrand, and a
 * shelf's "See all" link goes to the tab it names ("mylist" is My List).
 */
package app.compose.clip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.auth.AppSession
import app.browse.BrandEntry
import app.browse.Tab
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.core.CatalogItem

@Composable
fun HomeScreen(
    state: AppSession,
    onOpen: (CatalogItem) -> Unit,
    onPlay: (CatalogItem) -> Unit,
    onOpenBrand: (BrandEntry) -> Unit,
    onOpenTab: (Tab) -> Unit,
) {
    val open = remember(onOpen) { { item: Any? -> onOpen(item as CatalogItem) } }
    val play = remember(onPlay) { { item: Any? -> onPlay(item as CatalogItem) } }
    val brand = remember(onOpenBrand) { { item: Any? -> onOpenBrand(BrandEntry(item as StreamingBrand)) } }
    val seeAll = remember(onOpenTab) {
        { link: Any? ->
            when (link as String) {
                "mylist" -> onOpenTab(Tab.MY_LIST)
                "movies" -> onOpenTab(Tab.MOVIES)
                "series" -> onOpenTab(Tab.SERIES)
                "live" -> onOpenTab(Tab.LIVE)
            }
        }
    }
    homeScreen(state, open, play, brand, seeAll, currentComposer, 0)
}
