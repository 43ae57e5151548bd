/*
 * Lays out an icon and a one-line bold title centred inside the calling box. Variant 0 fills the
 * box height, centres the group horizontally and ends a long title with an ellipsis. It also
 * accepts a missing icon. Any other variant always draws the icon and leaves title overflow at the
 * Text default.
 */
package app.ui.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

/** Icon and label shown inside a clickable surface. */
@Composable
internal fun BoxScope.NoticeHeaderContent(
    icon: ImageVector?,
    title: String,
    variant: Int,
) {
    when (variant) {
        0 -> Row(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxHeight()
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an icon, no 8 dp gap is added, so the title alone sits centred.
            if (icon != null) {
                // The icon gets no content description, so only the title text is announced.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
            }
            Text(
                title,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        else -> Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This branch requires a non-null icon; passing null throws NullPointerException when
            // it is composed.
            Icon(
                imageVector = icon!!,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Text(
                title,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
    }
}
