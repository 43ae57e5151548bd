/*
 * The season tabs of the episodes header (EpisodeScreenContent kind 2): one pill a season, the
 * selected one marked; choosing a pill makes its season the selection.
 */
package app.artwork

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.ui.screens.SeasonPill
import tv.tordanex.firetv.core.CatalogItem

fun LazyListScope.seasonTabs(seasons: List<CatalogItem>, selection: MutableState<CatalogItem>) {
    items(seasons, key = { it.key }) { season ->
        SeasonPill(season.title, season.key == selection.value.key) { selection.value = season }
    }
}
