/*
 * The names CatalogScreenContent (the Settings list) gives its fixed rows: OverlayContent holds
 * CatalogCacheKeys' ten pieces (the Your services, Playback, Library, Remote and About headers, the
 * remote hints, the app name and the streaming line), IntegrationHeadings SettingsCacheKeys' two
 * (the Integrations header and the Chromecast line); MdbListRatings is the screen-fit value its
 * Screen fit row reads.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

typealias MdbListRatings = tv.tordanex.firetv.core.ScreenFit

/** A shared composable lambda as a lazy-list row's content. */
private fun row(lambda: ComposableLambda): @Composable LazyItemScope.() -> Unit = { lambda.invoke(this, currentComposer, 0) }

object OverlayContent {
    val titleGap = row(CatalogCacheKeys.sortKey)
    val listEnd = row(CatalogCacheKeys.filterKey)
    val groupHeader = row(CatalogCacheKeys.pageKey)
    val footerHeader = row(CatalogCacheKeys.gridKey)
    val footerLead = row(CatalogCacheKeys.rowKey)
    val footerBody = row(CatalogCacheKeys.focusKey)
    val footerDetail = row(CatalogCacheKeys.selectKey)
    val footerNote = row(CatalogCacheKeys.scrollKey)
    val footerEnd = row(CatalogCacheKeys.searchKey)
    val trailingSection = row(CatalogCacheKeys.detailKey)
}

object IntegrationHeadings {
    val header = row(SettingsCacheKeys.defaultKey)
    val footer = row(SettingsCacheKeys.altKey)
}
