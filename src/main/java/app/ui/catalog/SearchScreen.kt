/*
 * The Search tab's entry as the shell calls it. Search with its filters and sort is a later
 * piece; until it builds, the tab shows its title, which takes the focus requester it is given.
 */
package app.ui.catalog

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem

@Composable
fun SearchScreen(
    state: AppSession,
    onOpen: (CatalogItem) -> Unit,
    onPlay: (CatalogItem) -> Unit,
    onBack: () -> Unit,
    focusRequester: FocusRequester,
) {
    Box(Modifier.fillMaxSize().padding(36.dp)) {
        Text(
            "Search",
            color = Color.White,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.focusRequester(focusRequester).focusable(),
        )
    }
}
