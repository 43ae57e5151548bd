/*
 * The signed-in screens the root screen falls back to: home, and the EPG settings panel. Each
 * entry takes the caller's composer and runs its composable on it. Home is the app shell: it
 * keeps the navigation state (selected tab starting at HOME, the stack of opened items, the
 * playing entry, the open brand page, the last Back time and the focus requesters), routes Back
 * through BackPressHandler, and lays the shell out through AppShellContent.
 */
package home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import app.auth.AppSession
import app.browse.AppShellContent
import app.browse.BackPressHandler
import app.browse.BrandEntry
import app.browse.PlaybackEntry
import app.browse.PlayerCloser
import app.browse.Tab
import app.player.PlayerNavigator
import app.player.playerScreen
import app.ui.catalog.PlaybackController

object HomeScreens {
    fun HomeScreen(session: AppSession, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { Home(session) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    fun EpgSettingsScreen(session: AppSession, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { EpgSettings(session) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    fun Home(session: AppSession) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val selectedTab = remember { mutableStateOf(Tab.HOME) }
        val playbackEntries = remember { mutableStateListOf<PlaybackEntry>() }
        val activePlayer = remember { mutableStateOf<PlaybackEntry?>(null) }
        val activeBrands = remember { mutableStateOf<BrandEntry?>(null) }
        val lastBack = remember { mutableLongStateOf(0L) }
        val controller = remember { PlaybackController() }
        val contentFocus = remember { FocusRequester() }
        val sidebarFocus = remember { FocusRequester() }
        val avatarFocus = remember { FocusRequester() }
        val onBack = remember(scope, context) {
            BackPressHandler(playbackEntries, scope, controller, context, activeBrands, selectedTab, contentFocus, lastBack)
        }
        val navigator = remember(onBack) { PlayerNavigator { onBack.invoke() } }
        BackHandler { onBack.invoke() }
        AppShellContent(
            appState = session,
            firstEntry = true,
            contentFocusRequester = contentFocus,
            sidebarFocusRequester = sidebarFocus,
            avatarFocusRequester = avatarFocus,
            selectedTab = selectedTab,
            navigator = navigator,
            playbackEntries = playbackEntries,
            activePlayer = activePlayer,
            activeBrands = activeBrands,
        )
        // An open brand's page draws over the tabs, opened items over both (home/DetailOverlay.kt).
        app.ui.screens.BrowseComposables.BrandLayer(session, playbackEntries, activePlayer, activeBrands)
        DetailOverlay(session, playbackEntries, activePlayer, activeBrands, controller)
        // The playing entry (startPlayer) draws the player over everything; its Back closes it.
        activePlayer.value?.let { entry ->
            val onClose = remember(entry) { PlayerCloser(playbackEntries, activePlayer, controller, activeBrands) }
            playerScreen(session, entry.item, entry.resume, entry.slot, onClose)
        }
    }

    @Composable
    fun EpgSettings(session: AppSession) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("EPG settings", fontSize = 28.sp)
        }
    }
}
