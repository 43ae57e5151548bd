/*
 * Suspend function object used as a launch block; running it asks the store to mark the captured
 * notice read, passing only its id.
 */
package app.ui.catalog

import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.AppNotice
import tv.tordanex.firetv.core.NotificationsStore

internal class MarkNoticeReadTask(
    private val store: NotificationsStore,
    private val notice: AppNotice,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.markRead(notice.id)
    }
}
