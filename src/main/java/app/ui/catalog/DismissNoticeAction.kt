/*
 * Suspend function object NoticeDialogRunner launches for its dismiss mode. The store has no
 * dismiss call of its own, so dismissing a notice takes it off the unread list the only way the
 * store offers: it marks the captured notice read, passing only its id.
 */
package app.ui.catalog

import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.AppNotice
import tv.tordanex.firetv.core.NotificationsStore

internal class DismissNoticeAction(
    private val store: NotificationsStore,
    private val notice: AppNotice,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.markRead(notice.id)
    }
}
