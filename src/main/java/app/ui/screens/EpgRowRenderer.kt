/*
 * Renders one programme-guide row in a lazy list. It classifies the entry at the given index
 * against nowSecs, then picks a badge and a background, and wraps EpgEntryContent in a focusable
 * Surface. Clicks go to a remembered CatchUpAction, which receives the live and past flags, the
 * channel, the entry, its duration and all three callbacks. What a click does therefore depends on
 * the classification computed here.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.ui.components.cardFocusStyle
import app.ui.theme.ColorPalette
import java.text.DateFormat
import java.text.SimpleDateFormat
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.EpgEntry

internal class EpgRowRenderer(
    private val entries: List<EpgEntry>,
    private val nowSecs: Long,
    private val channelItem: CatalogItem,
    private val onEntryPlay: () -> Unit,
    private val onEntryClick: (CatalogItem) -> Unit,
    private val onEntryLongClick: (CatalogItem) -> Unit,
    private val timeFormat: DateFormat,
    private val clockFormat: SimpleDateFormat,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val row: @Composable () -> Unit = { Row(index) }
        @Suppress("UNCHECKED_CAST")
        (row as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    private fun Row(index: Int) {
        val entry = entries[index]
        // Live is a half-open interval. When nowSecs equals endSecs, the entry is no longer live
        // and counts as past.
        val isLive = nowSecs >= entry.startSecs && nowSecs < entry.endSecs
        val isPast = entry.endSecs <= nowSecs
        // Catch-up needs both an aired entry and a channel with archive. A past entry on a channel
        // without archive is only AIRED.
        val canRecall = isPast && channelItem.hasArchive
        // Whole minutes, rounded down, and never below 1. A 30-second entry (start 1000, end 1030)
        // gives 0, which is raised to 1.
        val durationMins = ((entry.endSecs - entry.startSecs) / 60).toInt().coerceAtLeast(1)
        val badge = when {
            isLive -> "LIVE NOW"
            canRecall -> "CATCH-UP"
            isPast -> "AIRED"
            else -> "UPCOMING"
        }
        // Keyed on every value CatchUpAction captures. The handler is rebuilt when the entry, its
        // state or any callback changes, and is reused across recompositions otherwise.
        val handler = remember(isLive, isPast, channelItem, onEntryPlay, onEntryClick, onEntryLongClick, entry, durationMins) {
            CatchUpAction(isLive, onEntryPlay, isPast, channelItem, onEntryClick, entry, durationMins, onEntryLongClick)
        }
        Surface(
            onClick = { handler.invoke() },
            colors = ClickableSurfaceDefaults.colors(
                containerColor = if (isLive) ColorPalette.accent.copy(alpha = 0.22f) else ColorPalette.surface,
                contentColor = Color.White,
                focusedContainerColor = Color.White,
                focusedContentColor = Color.Black,
                pressedContainerColor = Color.White.copy(alpha = 0.85f),
                pressedContentColor = Color.Black,
            ),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12)),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
            modifier = cardFocusStyle(Modifier.fillMaxWidth().padding(horizontal = 64.dp)),
        ) {
            EpgEntryContent(
                entry = entry,
                badge = badge,
                isLive = isLive,
                isPast = isPast,
                channelItem = channelItem,
                timeFormat = timeFormat,
                clockFormat = clockFormat,
            )
        }
    }
}
