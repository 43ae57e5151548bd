/*
 * The hero entry and the brand row of the rail home (app.ui.screens.HomeContent), written from
 * that caller over the running home's heroSection and brandRow (app.compose.clip.HomeFeed). The
 * rails hand a PagingState; the running row keeps its focused tile in a home.FocusState, one per
 * rail focus.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.artwork.PagingState
import app.auth.AppSession
import app.compose.clip.heroSection
import home.FocusState
import tv.tordanex.firetv.core.CatalogItem
import app.compose.clip.brandRow as brandTiles

/** The hero slides; itemAt reads the caller's item array, which the running hero does not take. */
@Composable
fun BrandRowHost(
    session: AppSession,
    slides: List<Any?>,
    focused: Boolean,
    autoRotate: Boolean,
    focus: PagingState,
    itemAt: (Int) -> CatalogItem,
) {
    val rowFocus = remember(focus) { FocusState() }
    val onItem = remember { { _: Any? -> Unit } }
    heroSection(session, slides, focused, autoRotate, rowFocus, onItem, currentComposer, 0)
}

@Composable
fun brandRow(brands: List<Any?>, focus: PagingState) {
    val rowFocus = remember(focus) { FocusState() }
    brandTiles(brands, rowFocus, currentComposer, 0)
}
