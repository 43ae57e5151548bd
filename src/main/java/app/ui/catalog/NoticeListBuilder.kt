/*
 * Adds notices to a lazy list as a function object taking a LazyListScope, one keyed
 * NoticeCardContent item per notice, all sharing the given coroutine scope and store.
 */
package app.ui.catalog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.AppNotice
import tv.tordanex.firetv.core.NotificationsStore

/**
 * Content of the notice list: kind 0 fills a LazyRow with up to 8 notices,
 * any other kind fills a LazyColumn with up to 12.
 */
internal class NoticeListBuilder(
    private val notices: List<AppNotice>,
    private val scope: CoroutineScope,
    private val store: NotificationsStore,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Kind 0 maps to card variant 0 and every other kind to variant 1; with 20 notices, kind 0
        // shows 8 and kind 3 shows 12.
        when (kind) {
            0 -> with(listScope) {
                // take simply returns fewer items on a shorter list, and ids used as keys must be
                // unique or the lazy list throws.
                items(notices.take(8), key = { it.id }) { notice ->
                    NoticeCardContent(notice = notice, variant = 0, scope = scope, store = store)
                }
            }
            else -> with(listScope) {
                items(notices.take(12), key = { it.id }) { notice ->
                    NoticeCardContent(notice = notice, variant = 1, scope = scope, store = store)
                }
            }
        }
    }
}
