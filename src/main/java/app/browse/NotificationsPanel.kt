/*
 * The content of the notifications panel the rail's bell opens (Y.CatalogAppScreens'
 * NotificationsPanel, a dialog around the first commit's card app/ui/catalog/NotificationsPanel.java).
 * NotificationsBody is the card's content
 * (the title, a line under it, then the notices as NoticeListBuilder lays them out, or a
 * caught-up line when there are none), as the first commit's ScreenLambda variant 1 draws it;
 * choosing a notice marks it read through the store. Back or the dialog's outside dismisses.
 */
package app.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.ui.catalog.NoticeListBuilder
import app.ui.screens.MutedText
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.AppNotice
import tv.tordanex.firetv.core.NotificationsStore

@Composable
fun NotificationsBody(
    items: List<*>,
    scope: CoroutineScope,
    store: NotificationsStore,
) {
    Column(modifier = Modifier.padding(22.dp)) {
        Text("Notifications", fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
        Text(
            "Releases, weekend specials, and picks for your account.",
            modifier = Modifier.padding(top = 4.dp, bottom = 14.dp),
            color = MutedText,
            fontSize = 13.sp,
        )
        if (items.isEmpty()) {
            Text(
                "You’re all caught up.",
                modifier = Modifier.padding(vertical = 24.dp),
                color = MutedText,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val content = remember(items, scope, store) {
                NoticeListBuilder(items as List<AppNotice>, scope, store, 1)
            }
            LazyColumn(
                contentPadding = PaddingValues(bottom = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = content,
            )
        }
    }
}
