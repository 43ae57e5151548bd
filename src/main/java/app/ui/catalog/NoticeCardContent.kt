/*
 * Draws one notice as a focusable TV surface in one of two layouts. On click, it launches a
 * coroutine in the caller's scope that marks the notice read in the store. Variant 0 is a compact
 * one-line card sized for a horizontal row, with the kind shown as a tinted badge. Any other
 * variant is a full-width stacked card showing the whole title and body. Focus turns either card
 * white with black content and scales it up slightly.
 */
package app.ui.catalog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.ui.theme.AccentBlue
import app.ui.theme.TextSecondary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.tordanex.firetv.core.AppNotice
import tv.tordanex.firetv.core.NotificationsStore

/** Clickable notice card; clicking marks the notice as read. */
@Composable
internal fun NoticeCardContent(
    notice: AppNotice,
    variant: Int,
    scope: CoroutineScope,
    store: NotificationsStore,
) {
    // Any variant other than 0 takes the full-width layout, so only the values 0 and non-0 matter
    // here.
    when (variant) {
        0 -> {
            // Clicking launches rather than calls markRead because the store call suspends and
            // onClick does not, so the work lives as long as the passed scope. Width stays between
            // 220 and 280 dp, and the 6 percent focus scale draws a 280 dp card about 297 dp wide.
            Surface(
                onClick = { scope.launch(block = MarkNoticeReadAction(store, notice)) },
                modifier = Modifier.widthIn(min = 220.dp, max = 280.dp),
                shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = Color.White.copy(alpha = 0.08f),
                    contentColor = Color.White,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.Black,
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
            ) {
                // Children are centred vertically, so the badge lines up with the middle of the
                // two text lines.
                Row(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Background is applied before padding, so the tinted rounded shape also
                    // covers the 8 by 4 dp padding around the label.
                    Box(
                        modifier = Modifier
                            .background(AccentBlue.copy(alpha = 0.25f), RoundedCornerShape(8.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                    ) {
                        // The kind is upper-cased with Kotlin's locale-independent uppercase, so
                        // "update" becomes "UPDATE" whatever the device language.
                        Text(
                            notice.kind.uppercase(),
                            color = AccentBlue,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Column(modifier = Modifier.padding(start = 10.dp)) {
                        // Title and body are each cut to one line, so every card in the row keeps
                        // the same height whatever the text length.
                        Text(
                            notice.title,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                        )
                        Text(
                            notice.body,
                            color = TextSecondary,
                            fontSize = 12.sp,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
        else -> {
            // The stacked card rests at 6 percent white and scales only 2 percent on focus; on a
            // 1000 dp wide list that adds 20 dp.
            Surface(
                onClick = { scope.launch(block = MarkNoticeReadTask(store, notice)) },
                modifier = Modifier.fillMaxWidth(),
                shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = Color.White.copy(alpha = 0.06f),
                    contentColor = Color.White,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.Black,
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
            ) {
                Column(modifier = Modifier.padding(14.dp)) {
                    // The kind label is accent-coloured only for notices with featureInHero set;
                    // otherwise it uses the secondary text colour.
                    Text(
                        notice.kind.uppercase(),
                        color = if (notice.featureInHero) AccentBlue else TextSecondary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // No maxLines is set here or on the body, so both wrap and the card grows in
                    // height to fit them.
                    Text(
                        notice.title,
                        modifier = Modifier.padding(top = 2.dp),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        notice.body,
                        modifier = Modifier.padding(top = 2.dp),
                        color = TextSecondary,
                        fontSize = 13.sp,
                    )
                }
            }
        }
    }
}
