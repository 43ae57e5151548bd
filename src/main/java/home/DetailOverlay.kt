/*
 * The shell's layers for opened items, drawn over the tabs: one full-size layer per entry of the
 * browse stack, oldest first, each showing its item's detail screen. Only the top layer is drawn
 * and focused, and only while no player is open. Playing from a detail starts the player, opening
 * a related title pushes it onto the stack, and Back pops the top entry (ClearBackStackAction),
 * putting focus back where it was in the layer below.
 */
package home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import app.auth.AppSession
import app.browse.BrandEntry
import app.browse.ClearBackStackAction
import app.browse.PlaybackEntry
import app.browse.addRecentItem
import app.browse.startPlayer
import app.ui.catalog.PlaybackController
import app.ui.screens.TitleDetailScreen
import app.ui.screens.layerFocus
import theme.AppColors

@Composable
fun DetailOverlay(
    session: AppSession,
    playbackEntries: SnapshotStateList<PlaybackEntry>,
    activePlayer: MutableState<PlaybackEntry?>,
    activeBrands: MutableState<BrandEntry?>,
    controller: PlaybackController,
) {
    playbackEntries.forEachIndexed { index, entry ->
        key(entry) {
            val isTop = index == playbackEntries.lastIndex
            val isFocused = isTop && activePlayer.value == null
            Box(
                Modifier
                    .fillMaxSize()
                    .drawWithContent { if (isFocused) drawContent() }
                    .layerFocus(isFocused)
                    .background(AppColors.Background),
            ) {
                TitleDetailScreen(
                    session,
                    entry.item,
                    entry.controller,
                    { item, resume -> startPlayer(activePlayer, item, resume) },
                    { item -> addRecentItem(playbackEntries, item) },
                    ClearBackStackAction(isTop, playbackEntries, controller, activeBrands)::invoke,
                )
            }
        }
    }
}
