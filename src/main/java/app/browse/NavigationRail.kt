/*
 * The navigation rail as AppShellContent calls it, handing on to the first commit's rail
 * (ShellScreens.NavigationRail, from Y/CatalogScreens2.kt) on this composable's composer: the
 * search button's Down goes to the search screen's requester (sidebarFocusRequester) and the
 * Settings button's to the settings screen's (avatarFocusRequester), the avatar is drawn on the
 * Settings button, the bell toggles the notifications panel and each pill selects its tab.
 */
package app.browse

import Y.ShellScreens
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

@Composable
fun NavigationRail(
    selectedTab: Tab,
    contentFocusRequester: FocusRequester,
    sidebarFocusRequester: FocusRequester,
    avatarFocusRequester: FocusRequester,
    avatar: String?,
    notificationsUnreadCount: Int,
    onToggleNotifications: () -> Unit,
    onTabSelected: (Tab) -> Unit,
    modifier: Modifier = Modifier,
) {
    val onBell = remember(onToggleNotifications) { i4.a_2 { onToggleNotifications() } }
    val onSelect = remember(onTabSelected) {
        object : i4.c_2 {
            override fun invoke(p1: Any?): Any? = onTabSelected(p1 as Tab)
        }
    }
    ShellScreens.NavigationRail(
        selectedTab, contentFocusRequester, sidebarFocusRequester, avatarFocusRequester, avatar, notificationsUnreadCount,
        onBell, onSelect, modifier, currentComposer, 0,
    )
}
