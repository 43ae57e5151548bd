/*
 * A title's heading as artwork: its logo image when one is known, else the title in large type.
 * While the logo is still being looked up, nothing is drawn, so the text does not flash first.
 */
package app.ui.branding

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.tv.material3.Text
import coil.compose.AsyncImage

@Composable
fun TitledIcon(
    title: String,
    logoUrl: String?,
    tint: Color?,
    lookingUp: Boolean,
    maxWidth: Dp,
    maxHeight: Dp,
    fontSize: TextUnit,
    lineHeight: TextUnit,
) {
    if (!logoUrl.isNullOrBlank()) {
        AsyncImage(
            model = logoUrl,
            contentDescription = title,
            modifier = Modifier.widthIn(max = maxWidth).heightIn(max = maxHeight),
            contentScale = ContentScale.Fit,
        )
    } else if (!lookingUp) {
        Text(
            text = title,
            color = tint ?: Color.White,
            fontSize = fontSize,
            lineHeight = lineHeight,
            fontWeight = FontWeight.Black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
