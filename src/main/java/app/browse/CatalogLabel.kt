/*
 * Draws the label of one list entry and uses semibold weight when selected. Variant 0 is padded
 * plain text, which the secondary constructor builds. Variant 1 shows a browse category title with
 * its count, or an ellipsis while the count loads. Any other variant shows a catalog item title
 * with a catch-up tag. The row variants fill their slot and push the trailing text to the end.
 */
package app.browse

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
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import tv.tordanex.firetv.catalog.BrowseCategory
import tv.tordanex.firetv.core.CatalogItem

/**
 * The variant decides the type of data: a String for 0, a BrowseCategory for 1, and a CatalogItem
 * for any other value.
 */
class CatalogLabel(
    val selected: Boolean,
    val variant: Int,
    val data: Any,
) {
    /**
     * This is the shortcut for a text label, and it always sets variant 0.
     */
    constructor(text: String, selected: Boolean) : this(selected, 0, text)

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                val weight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                val modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
                Text(data as String, modifier, fontSize = 14.sp, fontWeight = weight)
            }
            1 -> {
                Row(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The surrounding content color is read once so the trailing text can use a
                    // faded copy of it.
                    val contentColor = LocalContentColor.current
                    val category = data as BrowseCategory
                    val title = category.title
                    val weight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                    Text(
                        title,
                        Modifier.weight(1.0f),
                        fontSize = 14.sp,
                        fontWeight = weight,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // A known count wins over the loading flag, so a count of 0 shows "0". A null
                    // count that is not loading shows nothing.
                    if (category.count != null) {
                        Text(category.count.toString(), color = contentColor.copy(alpha = 0.6f), fontSize = 12.sp)
                    } else if (category.loading) {
                        Text("…", color = contentColor.copy(alpha = 0.6f), fontSize = 12.sp)
                    }
                }
            }
            else -> {
                Row(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val contentColor = LocalContentColor.current
                    val item = data as CatalogItem
                    val weight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                    Text(
                        item.title,
                        Modifier.weight(1.0f),
                        fontSize = 14.sp,
                        fontWeight = weight,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The tag appears only for items with an archive, at slightly higher opacity
                    // than the category count.
                    if (item.hasArchive) {
                        Text(
                            "CATCH-UP",
                            color = contentColor.copy(alpha = 0.65f),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
        }
    }
}
