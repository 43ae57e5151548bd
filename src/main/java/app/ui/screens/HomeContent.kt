/*
 * Draws one home-screen list entry, chosen by its rail type. The hero section shows the brand row
 * host plus any hero notifications, the brands section draws the brand row, and a plain rail draws
 * its tracks from the catalog snapshot. Notifications are collected from the session store, so the
 * hero recomposes whenever notices change. Rail types not matched below draw nothing.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.artwork.BrandsSection
import app.artwork.HeroSection
import app.artwork.PagingState
import app.artwork.PlaybackTracks
import app.artwork.Rail
import app.artwork.RailItemInfo
import app.artwork.ScreenState
import app.artwork.renderRow
import app.artwork.settings
import app.auth.AppSession
import app.ui.home.BrandRowHost
import app.ui.home.brandRow
import app.ui.notifications.NotificationList
import tv.tordanex.firetv.core.AppNotice
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.NotificationsState

class HomeContent(
    private val session: AppSession,
    private val listItems: List<Any?>,
    private val registry: CatalogSnapshot,
    private val resolver: ScreenState,
    private val rows: List<Any?>,
    private val catalogItems: Array<CatalogItem>,
    private val heroVisible: MutableState<Boolean>,
    private val rowsVisible: State<Boolean>,
) {
    @Composable
    operator fun invoke(index: Int?, rail: RailItemInfo, focus: PagingState) {
        when (rail) {
            is HeroSection -> {
                val notifications: State<NotificationsState> = session.notificationsStore.state.collectAsState()
                Column(Modifier) {
                    // Keyed on the array reference, so the lambda stays the same object across
                    // recompositions until a new array arrives. An out-of-range position throws,
                    // just as array indexing does.
                    val itemAt = remember(catalogItems) { { position: Int -> catalogItems[position] } }
                    // Reading both visibility states here makes this entry recompose when either
                    // one changes.
                    BrandRowHost(session, rows, heroVisible.value, rowsVisible.value, focus, itemAt)
                    // The notification list is added only when there is at least one hero notice,
                    // so no padding is reserved when there are none.
                    if (notifications.value.heroItems.isNotEmpty()) {
                        val heroItems: List<AppNotice> = notifications.value.heroItems
                        NotificationList(
                            heroItems,
                            session.notificationsStore,
                            Modifier.padding(top = 10.dp, bottom = 6.dp),
                        )
                    }
                }
            }
            is BrandsSection -> {
                brandRow(listItems, focus)
            }
            is Rail -> {
                // A rail whose title is missing from the snapshot renders nothing. Row settings
                // are looked up by the same title.
                val tracks = registry.lookup[rail.title] as PlaybackTracks?
                if (tracks != null) {
                    renderRow(tracks, focus, resolver.settings(rail.title))
                }
            }
        }
    }
}
