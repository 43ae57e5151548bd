/*
 * Waits until the scope predicate reads true. After a short pause, it raises the loading flag and
 * fills any still-null title and logo states from one TmdbArt fetch.
 */
package app.artwork

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TmdbArt
import tv.tordanex.firetv.core.shelfWideArtUrl

internal suspend fun loadShelfArt(scope: () -> Boolean, loadingFlag: MutableState<Boolean>, titleState: MutableState<String?>, logoState: MutableState<String?>, art: TmdbArt, item: CatalogItem) {
    // snapshotFlow re-runs scope whenever the snapshot state it reads changes, so first suspends
    // until it returns true.
    val sortedScope = snapshotFlow { scope() }
    sortedScope.first { it }
    delay(60)
    loadingFlag.value = true
    // Only null counts as missing, so an empty string set earlier is kept.
    if (titleState.value == null || logoState.value == null) {
        val fetched = withContext(Dispatchers.IO) { fetchTitleArtUncached(art, item) }
        if (titleState.value == null) titleState.value = shelfWideArtUrl(fetched.backdrop)
        // A blank logo is stored as null.
        if (logoState.value == null) logoState.value = fetched.logo?.takeIf { logo -> logo.isNotBlank() }
    }
}
