/*
 * The notifications panel the rail's bell opens: a dialog listing the notices newest first as the
 * store gave them, unread ones marked with a dot. Choosing a notice marks it read through the
 * store (which updates the unread count the rail shows); Back or the dialog's outside dismisses.
 */
package app.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.launch
import tv.tordanex.firetv.core.AppNotice
import tv.tordanex.firetv.core.NotificationsStore

@Composable
fun NotificationsPanel(
    store: NotificationsStore,
    notifications: List<AppNotice>,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .width(560.dp)
                .heightIn(max = 420.dp)
                .background(Color(0xF2181818), RoundedCornerShape(18.dp))
                .padding(24.dp),
        ) {
            Text("Notifications", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(12.dp))
            if (notifications.isEmpty()) {
                Text("You're all caught up.", color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
            } else {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(notifications, key = { it.id }) { notice ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .background(Color.White.copy(alpha = 0.06f), RoundedCornerShape(12.dp))
                                .clickable { if (!notice.read) scope.launch { store.markRead(notice.id) } }
                                .padding(12.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            Box(
                                Modifier
                                    .padding(top = 6.dp)
                                    .size(8.dp)
                                    .background(if (notice.read) Color.Transparent else Color(0xFFE50914), CircleShape),
                            )
                            Spacer(Modifier.width(10.dp))
                            Column {
                                Text(notice.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                                Text(notice.body, color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
                            }
                        }
                    }
                }
            }
        }
    }
}
