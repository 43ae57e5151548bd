/*
 * The Guide tab's entry as the shell calls it. The live TV guide itself (channels, programmes,
 * catch-up) is a later piece; until it builds, the tab shows its title.
 */
package app.guide

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AppSession
import app.player.ArchiveSlot
import tv.tordanex.firetv.core.CatalogItem

@Composable
fun GuideContent(
    state: AppSession,
    onPlay: (CatalogItem) -> Unit,
    onPlayArchive: (CatalogItem, ArchiveSlot) -> Unit,
) {
    Box(Modifier.fillMaxSize().padding(36.dp)) {
        Text("Guide", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
    }
}
