/*
 * The navigation rail: a bar 64 high across the top with the logo at the start, the search button
 * and the six tab pills (Home, Movies, Live TV, Guide, Series, My List) in the centre, and the
 * notification bell with its unread badge and the profile avatar (opening Settings) at the end.
 * Whichever item stands for the selected tab carries contentFocusRequester, so Back and the tab
 * content can hand focus back to it. Selecting an item only calls onTabSelected; the bell only
 * calls onToggleNotifications.
 */
package app.browse

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tv.tordanex.firetv.R
import tv.tordanex.firetv.core.Avatars

/** The six pills in display order with their labels. */
private val railTabs = listOf(
    Tab.HOME to "Home",
    Tab.MOVIES to "Movies",
    Tab.LIVE to "Live TV",
    Tab.GUIDE to "Guide",
    Tab.SERIES to "Series",
    Tab.MY_LIST to "My List",
)

private val accent = Color(0xFFE50914)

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
    Box(
        modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(horizontal = 36.dp)
            .focusGroup(),
    ) {
        Image(
            painter = painterResource(R.drawable.app_logo),
            contentDescription = "Logo",
            contentScale = ContentScale.Fit,
            modifier = Modifier.align(Alignment.CenterStart).size(36.dp),
        )
        Row(
            Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NavigationItem(
                icon = Icons.Filled.Search,
                label = "Search",
                selected = selectedTab == Tab.SEARCH,
                focusRequester = if (selectedTab == Tab.SEARCH) contentFocusRequester else sidebarFocusRequester,
                onClick = { onTabSelected(Tab.SEARCH) },
            )
            for ((tab, label) in railTabs) {
                RailPill(
                    label = label,
                    selected = tab == selectedTab,
                    focusRequester = if (tab == selectedTab) contentFocusRequester else null,
                    onClick = { onTabSelected(tab) },
                )
            }
        }
        Row(
            Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box {
                NavigationItem(
                    icon = Icons.Filled.Notifications,
                    label = "Notifications",
                    selected = false,
                    focusRequester = null,
                    onClick = onToggleNotifications,
                )
                // The badge shows only for positive counts and caps its text: 3 shows "3", 12
                // shows "9+".
                if (notificationsUnreadCount > 0) {
                    Box(
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(2.dp)
                            .background(accent, CircleShape)
                            .padding(horizontal = 5.dp, vertical = 1.dp),
                    ) {
                        Text(
                            if (notificationsUnreadCount > 9) "9+" else notificationsUnreadCount.toString(),
                            color = Color.White,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            ProfileAvatarItem(
                avatar = avatar,
                selected = selectedTab == Tab.SETTINGS,
                focusRequester = if (selectedTab == Tab.SETTINGS) contentFocusRequester else avatarFocusRequester,
                onClick = { onTabSelected(Tab.SETTINGS) },
            )
        }
    }
}

/** A 40 round button; selected only changes the colours, focus scales it up. */
@Composable
fun NavigationItem(
    icon: ImageVector,
    label: String,
    selected: Boolean,
    focusRequester: FocusRequester?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    var focused by remember { mutableStateOf(false) }
    Box(
        modifier
            .size(40.dp)
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged { focused = it.isFocused }
            .scale(if (focused) 1.12f else 1f)
            .clip(CircleShape)
            .background(railContainer(selected, focused))
            .clickable(onClick = onClick)
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = railContent(selected, focused), modifier = Modifier.size(22.dp))
    }
}

/** A tab pill 40 high with its label, semibold when selected. */
@Composable
private fun RailPill(label: String, selected: Boolean, focusRequester: FocusRequester?, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val pill = RoundedCornerShape(999.dp)
    Box(
        Modifier
            .height(40.dp)
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged { focused = it.isFocused }
            .scale(if (focused) 1.1f else 1f)
            .clip(pill)
            .background(railContainer(selected, focused))
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            color = railContent(selected, focused),
            fontSize = 15.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}

/** The user's avatar picture (Avatars resolves unknown or missing ids to the default one). */
@Composable
private fun ProfileAvatarItem(avatar: String?, selected: Boolean, focusRequester: FocusRequester, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val spec = Avatars.resolve(avatar)
    Image(
        painter = painterResource(spec.drawableRes),
        contentDescription = "Settings",
        contentScale = ContentScale.Crop,
        modifier =
            Modifier
                .size(40.dp)
                .focusRequester(focusRequester)
                .onFocusChanged { focused = it.isFocused }
                .scale(if (focused) 1.12f else 1f)
                .clip(CircleShape)
                .border(2.dp, if (focused || selected) Color.White else Color.Transparent, CircleShape)
                .clickable(onClick = onClick),
    )
}

private fun railContainer(selected: Boolean, focused: Boolean): Color =
    when {
        focused -> Color.White
        selected -> Color.White.copy(alpha = 0.16f)
        else -> Color.Transparent
    }

private fun railContent(selected: Boolean, focused: Boolean): Color =
    when {
        focused -> Color.Black
        selected -> Color.White
        else -> Color.White.copy(alpha = 0.7f)
    }
