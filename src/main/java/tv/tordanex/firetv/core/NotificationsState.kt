/*
 * Notification lists plus unread count, defaulting to empty lists and zero.
 */
package tv.tordanex.firetv.core

data class NotificationsState(
    val items: List<AppNotice> = emptyList(),
    val heroItems: List<AppNotice> = emptyList(),
    val unread: Int = 0,
)
