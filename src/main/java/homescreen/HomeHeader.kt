/*
 * The home feed's header block: while the catalog is still loading, its progress message and bar;
 * then the hero (heroSection), whose shown item is kept in the shared holder so the backdrop and
 * the hero's buttons follow it; then the hero notices from the notifications store, and a note
 * while the library is being indexed. Rotation stops once the list is scrolled.
 */
package homescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.clip.heroSection
import app.ui.notifications.NotificationList
import home.FocusState
import theme.Palette
import tv.tordanex.firetv.core.CatalogItem
import viewmodel.HomeViewModel

/**
 * Draws the header block of the home list on whatever composer the list item supplies. focusedItem
 * is a one-slot holder shared with RowContent: the hero writes the item it shows into slot 0, and
 * the hero's Play and More info buttons read it from there. indexing and scrolled are read inside
 * Content, so a change to either recomposes the header.
 */
class HomeHeader(
    private val screen: HomeViewModel,
    private val brands: List<*>,
    private val model: HomeModel,
    private val listState: LazyListState,
    private val slides: List<*>,
    private val focusedItem: Array<CatalogItem?>,
    private val indexing: State<*>,
    private val scrolled: State<*>,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed flags are not used; Content is wrapped as a composable lambda and run
     * on the caller's composer with 0, so the block always recomposes in full.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { Content() }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    private fun Content() {
        val catalog = screen.catalogRepository
        val progress by catalog.setupProgress.collectAsState()
        val message by catalog.setupMessage.collectAsState()
        val notices by screen.notificationsStore.state.collectAsState()
        // Remembered once per header; its index starts at -1 and is handed to heroSection as the
        // hero's focus state.
        val focus = remember { FocusState() }
        Column(Modifier.fillMaxWidth()) {
            // The loading block shows only while there are no slides and either a message exists
            // or progress is below 1. For example, no slides, no message and progress 0.4 shows
            // "Loading your catalog…" with the bar 40% full; progress 1 with no message hides it.
            if (slides.isEmpty() && (message != null || progress < 1f)) {
                Column(Modifier.padding(start = 48.dp, end = 48.dp, top = 48.dp, bottom = 24.dp)) {
                    Text(message ?: "Loading your catalog…", color = Color.White, fontSize = 22.sp)
                    // Clamping keeps the bar in range: a progress of 1.3 draws a full bar, and
                    // -0.2 draws an empty one.
                    LinearProgressIndicator(
                        progress = { progress.coerceIn(0f, 1f) },
                        color = Palette.accent,
                        modifier = Modifier.padding(top = 12.dp).fillMaxWidth(0.5f),
                    )
                }
            }
            // The third argument is true only while the header entry is the first visible item.
            // Rotation is on unless scrolled gives exactly true, so null keeps it on. The callback
            // stores each shown item into slot 0 of the shared holder.
            heroSection(
                screen, slides, listState.firstVisibleItemIndex == 0, scrolled.value != true, focus,
                { item -> focusedItem[0] = item as CatalogItem? },
                currentComposer, 0,
            )
            NotificationList(notices.heroItems, screen.notificationsStore, Modifier)
            // The indexing note appears only when the state holds exactly true.
            if (indexing.value == true) {
                Text(
                    "Indexing your library…",
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    modifier = Modifier.padding(start = 48.dp, top = 8.dp),
                )
            }
        }
    }
}
