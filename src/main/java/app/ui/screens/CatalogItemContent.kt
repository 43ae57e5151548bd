/*
 * Renders a featured grid entry as a hero banner, binding the item into both callbacks so that the
 * main click and the info click report the same catalog item.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import tv.tordanex.firetv.core.CatalogItem

class CatalogItemContent(
    private val item: CatalogItem,
    private val focusRequester: FocusRequester,
    private val onClick: (CatalogItem) -> Unit,
    private val onDetailClick: (CatalogItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        HeroBanner(
            item = item,
            focusRequester = focusRequester,
            onClick = { onClick(item) },
            onInfoClick = { onDetailClick(item) },
        )
    }
}
