/*
 * The Search tab's entry as the shell calls it: the remote-driven search screen
 * (app.ui.screens.drawSearchScreen) over the session's catalog, with no kind pinned. Back with an
 * empty query leaves through the shell's onBack; moving up off the screen's top row hands focus
 * to the navigation rail above it.
 */
package app.ui.catalog

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import app.auth.AppSession
import app.ui.screens.drawSearchScreen
import tv.tordanex.firetv.core.CatalogItem

@Composable
fun SearchScreen(
    state: AppSession,
    onOpen: (CatalogItem) -> Unit,
    onPlay: (CatalogItem) -> Unit,
    onBack: () -> Unit,
    focusRequester: FocusRequester,
) {
    val focusManager = LocalFocusManager.current
    drawSearchScreen(
        container = state,
        onOpen = onOpen,
        onPlay = onPlay,
        requestNav = { focusManager.moveFocus(FocusDirection.Up) },
        focusRequester = focusRequester,
        kind = null,
        onBack = onBack,
    )
}
