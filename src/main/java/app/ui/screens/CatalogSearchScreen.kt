/*
 * The search a browse screen opens from its rail: the search screen (drawSearchScreen) pinned to
 * the browse screen's kind. requestNav is the browse screen's onSearch; Back with an empty query
 * runs onBack, which closes the search and returns focus to the rail's search button.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

@Composable
fun CatalogSearchScreen(
    container: AppSession,
    onOpen: (CatalogItem) -> Unit,
    onPlay: (CatalogItem) -> Unit,
    requestNav: () -> Unit,
    focusRequester: FocusRequester,
    kind: CatalogKind,
    onBack: () -> Unit,
) = drawSearchScreen(container, onOpen, onPlay, requestNav, focusRequester, kind, onBack)
