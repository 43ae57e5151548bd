/*
 * Loads a logo into two shared values in a fixed order: logoUrlState receives the item's logo
 * before any branch, and loadingState is always left false when load returns.
 */
package app.player

import app.auth.AppSession
import kotlinx.coroutines.CancellationException
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

/**
 * Resolves the title logo: the item's own logo when it has one, nothing more
 * for live items, otherwise a TMDB lookup with the loading flag raised while
 * it runs. A failed lookup leaves no logo.
 */
class LogoLoader(
  val item: CatalogItem,
  val logoUrlState: androidx.compose.runtime.MutableState<String?>,
  val loadingState: androidx.compose.runtime.MutableState<Boolean>,
  val artSource: AppSession,
) {
  suspend fun load() {
    logoUrlState.value = item.logoUrl
    if (item.kind == CatalogKind.LIVE) {
      loadingState.value = false
      return
    }
    var existing = item.logoUrl
    // A null logo, or a blank one, triggers the lookup; any exception from logoFor other than a
    // cancellation becomes null.
    if (existing == null || existing.isBlank()) {
      loadingState.value = true
      logoUrlState.value = runCatching { artSource.tmdbArt.logoFor(item) }.onFailure { if (it is CancellationException) throw it }.getOrNull()
      loadingState.value = false
    } else {
      loadingState.value = false
    }
  }
}
