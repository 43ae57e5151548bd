/*
 * Suspend function object passed as a launch block; running it marks the captured notice read in
 * the store, and only the notice id reaches the store.
 */
package app.ui.catalog

import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.AppNotice
import tv.tordanex.firetv.core.NotificationsStore

internal class MarkNoticeReadAction(
    private val store: NotificationsStore,
    private val notice: AppNotice,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.markRead(notice.id)
    }
}
