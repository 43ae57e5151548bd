/*
 * The Movies, Series and Live TV tabs as the shell calls them (state, kind, title, onOpen, onPlay,
 * onBack): hands on to the browse screen (app/ui/screens/BrowseScreenKt.kt), whose rail carries
 * the title and whose search screen receives the shell's back action.
 */
package app.ui.catalog

import androidx.compose.runtime.Composable
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

@Composable
fun CatalogScreen(
    state: AppSession,
    kind: CatalogKind,
    title: String,
    onOpen: (CatalogItem) -> Unit,
    onPlay: (CatalogItem) -> Unit,
    onBack: () -> Unit,
) = app.ui.screens.CatalogScreen(state, kind, title, onOpen, onPlay, onBack)
