/*
 * The hero notices under the home's hero: one card per notice with its title and body. Written
 * from its callers (app.ui.screens.HomeContent, homescreen.HomeHeader); the store is the one the
 * notices come from.
 */
package app.ui.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.Palette
import tv.tordanex.firetv.core.AppNotice
import tv.tordanex.firetv.core.NotificationsStore

@Composable
fun NotificationList(items: List<AppNotice>, store: NotificationsStore, modifier: Modifier) {
    Column(modifier) {
        for (notice in items) {
            Column(
                Modifier
                    .padding(start = 48.dp, end = 48.dp, top = 10.dp)
                    .background(Palette.surface, RoundedCornerShape(10.dp))
                    .padding(horizontal = 16.dp, vertical = 10.dp),
            ) {
                Text(notice.title, color = Color.White, fontSize = 16.sp)
                Text(notice.body, color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
            }
        }
    }
}
