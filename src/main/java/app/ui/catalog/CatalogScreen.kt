/*
 * The Movies, Series and Live TV tabs as the shell calls them: the kind's title over a category
 * list on the left (the repository's categories for the kind, loaded on first show) and the chosen
 * category's titles on the right. Choosing a live channel plays it; any other title is opened.
 * The fuller browse screen with hubs (app/ui/screens/BrowseScreenKt.kt) replaces this once its
 * hub, card and artwork pieces build.
 */
package app.ui.catalog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

@Composable
fun CatalogScreen(
    state: AppSession,
    kind: CatalogKind,
    title: String,
    onOpen: (CatalogItem) -> Unit,
    onPlay: (CatalogItem) -> Unit,
    onBack: () -> Unit,
) {
    val repository = state.catalogRepository
    var categories by remember(kind) { mutableStateOf<List<XtreamCategory>>(emptyList()) }
    var selected by remember(kind) { mutableStateOf<XtreamCategory?>(null) }
    var items by remember(kind) { mutableStateOf<List<CatalogItem>>(emptyList()) }
    var loading by remember(kind) { mutableStateOf(true) }

    LaunchedEffect(kind) {
        repository.ensureCategoriesLoaded(kind)
        categories = repository.categoryList(kind)
        if (selected == null) selected = categories.firstOrNull()
        loading = false
    }
    LaunchedEffect(kind, selected?.id) {
        val category = selected ?: return@LaunchedEffect
        items = emptyList()
        items = runCatching { repository.ensureCategory(kind, category.id) }.getOrDefault(emptyList())
    }

    Row(Modifier.fillMaxSize().background(Color.Black).padding(top = 72.dp, start = 36.dp, end = 36.dp)) {
        Column(Modifier.width(260.dp).fillMaxHeight()) {
            Text(title, color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            if (loading) {
                Text("Loading\u2026", color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)
            } else if (categories.isEmpty()) {
                Text("Nothing here yet", color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)
            }
            LazyColumn(Modifier.padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                items(categories, key = { it.id }) { category ->
                    val isSelected = category.id == selected?.id
                    Text(
                        category.name,
                        color = if (isSelected) Color.White else Color.White.copy(alpha = 0.7f),
                        fontSize = 15.sp,
                        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .background(
                                    if (isSelected) Color.White.copy(alpha = 0.12f) else Color.Transparent,
                                    RoundedCornerShape(8.dp),
                                )
                                .clickable { selected = category }
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                    )
                }
            }
        }
        LazyVerticalGrid(
            columns = GridCells.Adaptive(180.dp),
            modifier = Modifier.fillMaxSize().padding(start = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(items, key = { it.key }) { item ->
                Box(
                    Modifier
                        .fillMaxWidth()
                        .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(10.dp))
                        .clickable { if (item.kind == CatalogKind.LIVE) onPlay(item) else onOpen(item) }
                        .padding(12.dp),
                ) {
                    Text(item.title, color = Color.White, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}
