/*
 * Renders the screen for one tab and routes its user actions into shared state. The list screens
 * share three local callbacks: openItem and playItem feed the shared playbackEntries list or the
 * activePlayer state, and openBrand sets activeBrands. Back presses go through navigator.back with
 * the content focus requester. The Home screen can switch tabs by writing selectedTab, which
 * AppShellContent uses as the target of its crossfade. Because this is an extension on
 * AnimatedContentScope, it can only be called inside an AnimatedContent content block.
 */
package app.browse

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import app.auth.AppSession
import app.compose.clip.HomeScreen
import app.guide.GuideContent
import app.player.PlayerNavigator
import app.ui.catalog.CatalogScreen
import app.ui.catalog.SearchScreen
import app.ui.screens.SettingsScreen
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

@Composable
fun AnimatedContentScope.TabContent(
    tab: Tab,
    appState: AppSession,
    navigator: PlayerNavigator,
    contentFocusRequester: FocusRequester,
    sidebarFocusRequester: FocusRequester,
    avatarFocusRequester: FocusRequester,
    playbackEntries: SnapshotStateList<PlaybackEntry>,
    activePlayer: MutableState<PlaybackEntry?>,
    activeBrands: MutableState<BrandEntry?>,
    selectedTab: MutableState<Tab>,
) {
    // Opening an item never starts playback; it only hands the item and the shared playbackEntries
    // list to addRecentItem.
    fun openItem(item: CatalogItem) {
        addRecentItem(
            playbackEntries = playbackEntries,
            item = item,
        )
    }

    // Series are never played directly, so they take the same path as openItem. For example, a
    // MOVIES item calls startPlayer with activePlayer, while a SERIES item goes to addRecentItem.
    fun playItem(item: CatalogItem) {
        if (item.kind == CatalogKind.SERIES) {
            addRecentItem(
                playbackEntries = playbackEntries,
                item = item,
            )
        } else {
            startPlayer(activePlayer, item)
        }
    }

    fun openBrand(brand: BrandEntry) {
        // Writing the shared state is the only effect; PlayerCloser later reads this brand's
        // playback when the player closes.
        activeBrands.value = brand
    }

    // Catalog tabs draw edge to edge; the other tabs leave room for the navigation bar on top.
    val fullBleed = tab == Tab.HOME || tab == Tab.MOVIES || tab == Tab.SERIES || tab == Tab.LIVE

    // Tabs that are not full-bleed, such as GUIDE, SEARCH, FAVORITES and SETTINGS, get 64dp of top
    // padding; for the catalog tabs an empty Modifier is passed, so then() adds nothing.
    Box(
        Modifier
            .fillMaxSize()
            .then(if (fullBleed) Modifier else Modifier.padding(top = 64.dp)),
    ) {
        when (tab) {
            Tab.HOME -> {
                // Only Home gets onOpenBrand and onOpenTab; setting selectedTab here changes the
                // tab just as the navigation rail does.
                HomeScreen(
                    state = appState,
                    onOpen = ::openItem,
                    onPlay = ::playItem,
                    onOpenBrand = ::openBrand,
                    onOpenTab = { selectedTab.value = it },
                )
            }

            Tab.MOVIES -> {
                CatalogScreen(
                    state = appState,
                    kind = CatalogKind.MOVIES,
                    title = "Movies",
                    onOpen = ::openItem,
                    onPlay = ::playItem,
                    onBack = { navigator.back(contentFocusRequester) },
                )
            }

            Tab.SERIES -> {
                CatalogScreen(
                    state = appState,
                    kind = CatalogKind.SERIES,
                    title = "Series",
                    onOpen = ::openItem,
                    onPlay = ::playItem,
                    onBack = { navigator.back(contentFocusRequester) },
                )
            }

            Tab.LIVE -> {

                CatalogScreen(
                    state = appState,
                    kind = CatalogKind.LIVE,
                    title = "Live TV",
                    onOpen = ::openItem,
                    onPlay = ::playItem,
                    onBack = { navigator.back(contentFocusRequester) },
                )
            }
            Tab.GUIDE -> {
                // The guide bypasses playItem, so even a series item starts playing directly;
                // archive playback adds false and the chosen slot to the startPlayer call.
                GuideContent(
                    state = appState,
                    onPlay = { item -> startPlayer(activePlayer, item) },
                    onPlayArchive = { item, slot -> startPlayer(activePlayer, item, false, slot) },
                )
            }
            Tab.SEARCH-> {
                // Search receives the sidebar focus requester, while its back action still uses
                // the content one.
                SearchScreen(
                    state = appState,
                    onOpen = ::openItem,
                    onPlay = ::playItem,
                    onBack = { navigator.back(contentFocusRequester) },
                    focusRequester = sidebarFocusRequester,
                )
            }
            Tab.FAVORITES-> {
                // Favorites gets no back callback, unlike the other list screens.
                Y.CatalogAppScreens.FavoritesSection(
                    appState,
                    object : i4.c_2 { override fun invoke(p1: Any?): Any? = playItem(p1 as CatalogItem) },
                    object : i4.c_2 { override fun invoke(p1: Any?): Any? = openItem(p1 as CatalogItem) },
                    androidx.compose.runtime.currentComposer, 0,
                )
            }
            Tab.SETTINGS-> {
                SettingsScreen(
                    state = appState,
                    focusRequester = avatarFocusRequester,
                    onBack = { navigator.back(contentFocusRequester) },
                )
            }
        }
    }
}
