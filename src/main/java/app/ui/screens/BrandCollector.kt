/*
 * Feeds two UI states with the selected brand's catalog in whichever kind is not currently shown,
 * choosing that kind once when the function is called.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

internal suspend fun collectOtherKind(
    session: AppSession,
    brand: StreamingBrand,
    kindState: MutableState<CatalogKind>,
    otherItems: MutableState<List<CatalogItem>>,
    otherKind: MutableState<CatalogKind?>,
) {
    // Observe the brand's catalog in the kind that isn't currently shown
    val kind = if (kindState.value == CatalogKind.MOVIES) CatalogKind.SERIES else CatalogKind.MOVIES
    // Suspends for as long as the flow emits, and later changes to kindState do not switch the
    // kind being observed.
    session.catalogRepository.observeBrand(brand, kind).collect { items ->
        otherItems.value = items
        otherKind.value = kind
    }
}
