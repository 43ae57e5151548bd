/*
 * The label of a category chip in the browse rail: its title, bold when selected, and its count.
 */
package app.ui.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import tv.tordanex.firetv.catalog.BrowseCategory

/**
 * Lays out a category chip's text in one vertically centred row that fills the chip, with 14 dp of
 * padding on each side: the title first, then the count when there is one.
 */
@Composable
fun CategoryChipLabel(selected: Boolean, category: BrowseCategory) {
    Row(
        Modifier.fillMaxSize().padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight(1f) the title takes all the width the count leaves, so the count sits at the
        // right edge, and a long title is cut to one line with an ellipsis instead of pushing the
        // count out.
        Text(
            category.title,
            fontSize = 15.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        // When the count is null, nothing is drawn after the title.
        category.count?.let { Text(it.toString(), fontSize = 12.sp) }
    }
}
