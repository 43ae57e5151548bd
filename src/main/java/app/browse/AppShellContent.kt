/*
 * Lays out the app shell: tab content that crossfades whenever selectedTab changes, the navigation
 * rail stacked over it, and a notifications panel shown on demand. The user and notification flows
 * from AppSession are collected as Compose state, so the rail's avatar and unread count recompose
 * on each emission. selectedTab is shared with the rail and with TabContent, so a change from
 * either one drives the same transition.
 */
package app.browse

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import app.auth.AppSession
import app.player.PlayerNavigator
import P.K
import P.V
import P.f0
import P.h
import P.p
import X4.z_2
import tv.tordanex.firetv.core.UpdateState

@Composable
internal fun AppShellContent(
    appState: AppSession,
    firstEntry: Boolean,
    contentFocusRequester: FocusRequester,
    sidebarFocusRequester: FocusRequester,
    avatarFocusRequester: FocusRequester,
    selectedTab: MutableState<Tab>,
    navigator: PlayerNavigator,
    playbackEntries: SnapshotStateList<PlaybackEntry>,
    activePlayer: MutableState<PlaybackEntry?>,
    activeBrands: MutableState<BrandEntry?>,
) {
    // When authUser is null, the avatar handed to the rail is null as well.
    val authUser by appState.userState.collectAsState()
    val notifications = appState.notificationsStore
    val notificationsState = notifications.state.collectAsState()

    // Panel visibility survives recomposition but is local to this call; it starts hidden, and
    // only the rail's toggle and the panel's dismiss change it.
    val showNotificationsPanel = remember { mutableStateOf(false)
    }

    Box(
        Modifier
            .fillMaxSize()
            .drawBehind {
                // The black backdrop is drawn only on first entry; otherwise the Box paints
                // nothing behind its children.
                if (firstEntry) drawRect(Color.Black)
            },
    ) {
        // On a tab change the new tab fades in while the old one fades out, and TabContent runs
        // with this AnimatedContentScope as its receiver.
        AnimatedContent(
            targetState = selectedTab.value,
            modifier =
                Modifier
                    .fillMaxSize(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "tabContent",
        ) { tab ->
            TabContent(
                tab = tab,
                appState = appState,
                navigator = navigator,
                contentFocusRequester = contentFocusRequester,
                sidebarFocusRequester = sidebarFocusRequester,
                avatarFocusRequester = avatarFocusRequester,
                playbackEntries = playbackEntries,
                activePlayer = activePlayer,
                activeBrands = activeBrands,
                selectedTab = selectedTab,
            )
        }


        val avatar = authUser?.avatar
        val notificationsUnread = notificationsState.value.unread

        // The rail is declared after the full-size tab content and raised with zIndex 2, so it
        // draws above that content at the top center.
        NavigationRail(
            selectedTab = selectedTab.value,
            contentFocusRequester = contentFocusRequester,
            sidebarFocusRequester = sidebarFocusRequester,
            avatarFocusRequester = avatarFocusRequester,
            avatar = avatar,
            notificationsUnreadCount = notificationsUnread,
            onToggleNotifications = { showNotificationsPanel.value = !showNotificationsPanel.value },
            onTabSelected = { selectedTab.value = it },
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .zIndex(2f),
        )
    }

    // The panel sits outside the Box, and its list comes from the same collected notifications
    // state as the unread count.
    if (showNotificationsPanel.value) {
        val notificationsList = notificationsState.value.items
        Y.CatalogAppScreens.NotificationsPanel(
            notifications,
            notificationsList,
            { showNotificationsPanel.value = false },
            currentComposer, 0,
        )
    }

    // The update dialog, moved here from the decompiled MainScreen (Y/CatalogScreens2.kt), whose
    // shell this is. It runs on this composable's composer and shows over the tabs and the rail.
    val p = currentComposer
    val viewModel = appState
    val empty = Composer.Empty
    // The update dialog reads viewModel.updateChecker.state. Its accept and dismiss callbacks come
    // from Z4.a_2 with selectors 1 and 2, and both are rebuilt whenever p.h reports a
    // different view model.
    val updateState = P.d_2.y(viewModel.updateChecker.state, p).value as UpdateState
    p.V(1630618843)
    val acceptChanged = p.h(viewModel)
    var acceptValue = p.K()
    if (acceptChanged || acceptValue === empty) {
        acceptValue = Z4.a_2(viewModel, 1)
        p.f0(acceptValue)
    }
    val onUpdateAccept = acceptValue as i4.a_2
    p.p(false)
    p.V(1630620636)
    val dismissChanged = p.h(viewModel)
    var dismissValue = p.K()
    if (dismissChanged || dismissValue === empty) {
        dismissValue = Z4.a_2(viewModel, 2)
        p.f0(dismissValue)
    }
    val onUpdateDismiss = dismissValue as i4.a_2
    p.p(false)
    z_2.o(updateState, viewModel.updateChecker, onUpdateAccept, onUpdateDismiss, p, 0)
}
