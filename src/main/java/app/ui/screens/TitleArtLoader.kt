/*
 * Stores TMDB title art for non-live items, copies its logo into the item only when the item has
 * none, and clears loading once art arrives.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.TitleArt

/**
 * Resolves title art via TMDB. Does NOT overwrite an IPTV-provided logo.
 * Falls back silently on failure.
 */
class TitleArtLoader(
    private val initialItem: CatalogItem,
    private val sources: AppSession,
    private val titleArt: MutableState<TitleArt?>,
    private val itemState: MutableState<CatalogItem>,
    private val loading: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (initialItem.kind != CatalogKind.LIVE) {
            // Any failure yields null and leaves all three states untouched.
            runCatching {
                sources.tmdbArt.artFor(initialItem, true)
            }.getOrNull()?.let { art ->
                titleArt.value = art
                if (!art.logo.isNullOrBlank()) {
                    // Checks the current item state, not initialItem, so a logo set after
                    // construction is kept.
                    if (itemState.value.logoUrl.isNullOrBlank()) {
                        itemState.value = itemState.value.copy(logoUrl = art.logo)
                    }
                }
                loading.value = false
            }
        }
    }
}
