/*
 * The Guide tab: a two-pane TV programme guide. GuideContent loads the live channels and merges
 * them with favourites. Focusing a ChannelPreviewPane row sets the preview channel, and that starts
 * an EPG load; the sorted result goes to ProgramList and then to one ProgramRow per entry. Messages
 * raised by a row flow back up through onMessage and clear after four seconds. Moved here from
 * GuideUtils.kt, whose library parts stay out of the build.
 */
@file:JvmName("GuideUtils")

package app.guide

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.auth.AppSession as AppModel
import app.player.ArchiveSlot
import components.TvButton
import components.tvFocusable
import java.text.SimpleDateFormat
import kotlinx.coroutines.CancellationException
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import theme.AppColors
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.EpgEntry

/**
 * One 44dp row of the channel list. onFocus fires when the surface gains focus, which is how
 * GuideContent learns the preview channel.
 */
@Composable
fun ChannelPreviewPane(item: CatalogItem, focused: Boolean, onFocus: () -> Unit, onClick: () -> Unit) {
    val scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f)
    // focused comes from the parent's preview selection, so an unfocused row that is still the
    // preview keeps an accent tint. Once real focus arrives, the surface's own white focused
    // colors apply instead.
    val background = if (focused) AppColors.Accent.copy(alpha = 0.28f) else Color.Transparent
    val colors = ClickableSurfaceDefaults.colors(
        containerColor = background,
        contentColor = Color.White,
        focusedContainerColor = Color.White,
        focusedContentColor = Color.Black,
        pressedContainerColor = Color.White.copy(alpha = 0.85f),
        pressedContentColor = Color.Black,
    )
    val shape = RoundedCornerShape(10.dp)
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 3.dp)
            .height(44.dp)
            .onFocusChanged { if (it.isFocused) onFocus() }
            .tvFocusable(),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = colors,
        scale = scale,
    ) {
        Row(
            Modifier.fillMaxSize().padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                item.title,
                fontSize = 14.sp,
                fontWeight = if (focused) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // Rows for channels with an archive get a small ARCHIVE tag after the title, which has
            // taken the remaining width.
            if (item.hasArchive) Text("ARCHIVE", fontSize = 10.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 6.dp))
        }
    }
}


@Composable
fun GuideContent(state: AppModel, onPlay: (CatalogItem) -> Unit, onPlayArchive: (CatalogItem, ArchiveSlot) -> Unit) {
    val api = state; val onPlayLive = onPlay // the shell passes them under these names
    val favorites by api.libraryStore.favorites.collectAsState()
    val channels = remember { mutableStateOf<List<CatalogItem>>(emptyList()) }
    val catchupOnly = remember { mutableStateOf(false) }
    val previewChannel = remember { mutableStateOf<CatalogItem?>(null) }
    val programs = remember { mutableStateOf<List<EpgEntry>>(emptyList()) }
    val guideLoading = remember { mutableStateOf(false) }
    val guideMessage = remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so the live channel list loads once per entry into composition.
    LaunchedEffect(Unit) {
        channels.value = api.loadLiveChannels()
    }
    // Live favorites first, then the loaded channels, one entry per key.
    val visibleChannels = remember(channels.value, favorites, catchupOnly.value) {
        (favorites.filter { it.kind == CatalogKind.LIVE } + channels.value)
            .distinctBy { it.key }
            .filter { !catchupOnly.value || it.hasArchive }
    }
    // Keyed on the preview's id. Moving to another channel cancels any load in progress and starts
    // again, and the programme list is cleared first so the old channel's entries never show under
    // the new title.
    LaunchedEffect(previewChannel.value?.id) {
        val channel = previewChannel.value
        programs.value = emptyList()
        if (channel == null) {
            guideLoading.value = false
            return@LaunchedEffect
        }
        guideLoading.value = true
        // A failed EPG load leaves programs empty, so the pane shows "No guide data" rather than
        // an error. Entries are sorted by start time so the list runs in time order.
        runCatching {
            api.loadEpg(channel, withArchive = channel.hasArchive)
        }.onSuccess { epg ->
            programs.value = epg.sortedBy { it.startSecs }
        }.onFailure { if (it is CancellationException) throw it }
        guideLoading.value = false
    }
    // Each new message starts a 4-second timer and then clears itself. Setting a different message
    // restarts the effect, and with it the timer.
    LaunchedEffect(guideMessage.value) {
        if (guideMessage.value != null) {
            delay(4_000)
            guideMessage.value = null
        }
    }

    Row(Modifier.fillMaxSize().background(AppColors.Background)) {
        Column(
            Modifier
                .width(340.dp)
                .fillMaxHeight()
                .background(Color(0xFF0E0E12))
                .padding(top = 20.dp),
        ) {
            Text(
                "Guide",
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                "${visibleChannels.size} channels",
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 2.dp),
                color = AppColors.Muted,
                fontSize = 12.sp,
            )
            TvButton(
                text = if (catchupOnly.value) "Catch-up only: On" else "Catch-up only: Off",
                onClick = { catchupOnly.value = !catchupOnly.value },
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp).fillMaxWidth(),
                height = 40.dp,
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 8.dp),
            ) {
                // Focus on a row only updates the preview; pressing it starts live play straight
                // away.
                items(visibleChannels) { channel ->
                    ChannelPreviewPane(
                        item = channel,
                        focused = previewChannel.value?.id == channel.id,
                        onFocus = { previewChannel.value = channel },
                        onClick = { onPlayLive(channel) },
                    )
                }
            }
        }

        Column(Modifier.fillMaxSize().padding(top = 20.dp)) {
            val preview = previewChannel.value
            Text(
                preview?.title ?: "Pick a channel",
                modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // A pending message takes the place of the hint line and is drawn in the accent color.
            Text(
                guideMessage.value ?: when {
                    preview == null -> "Move through the list to see what is on."
                    preview.hasArchive -> "Catch-up available: press OK on a past programme to watch it."
                    else -> "This channel has no catch-up archive."
                },
                modifier = Modifier.padding(horizontal = 28.dp, vertical = 4.dp),
                color = if (guideMessage.value != null) AppColors.Accent else AppColors.Muted,
                fontSize = 13.sp,
            )
            // The right pane shows nothing below the hint until a channel is previewed, and then
            // shows either loading, empty or the list, in that order of checks.
            if (preview != null) {
                if (guideLoading.value) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("Loading guide\u2026", color = AppColors.Muted, fontSize = 16.sp)
                    }
                } else if (programs.value.isEmpty()) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("No guide data for this channel.", color = AppColors.Muted, fontSize = 16.sp)
                    }
                } else {
                    ProgramList(
                        item = preview,
                        entries = programs.value,
                        onWatchLive = { onPlayLive(preview) },
                        onWatchCatchup = { entry -> onPlayArchive(preview, ArchiveSlot(entry.startSecs, ((entry.endSecs - entry.startSecs) / 60).toInt().coerceAtLeast(1), entry.title, entry.startText)) },
                        onMessage = { guideMessage.value = it },
                    )
                }
            }
        }
    }
}

/**
 * Lists a channel's programmes and scrolls to the first one not yet finished. Each row gets the
 * same time and date formatters and the same snapshot of the current time.
 */
@Composable
fun ProgramList(
    item: CatalogItem,
    entries: List<EpgEntry>,
    onWatchLive: () -> Unit,
    onWatchCatchup: (EpgEntry) -> Unit,
    onMessage: (String) -> Unit,
) {
    val context = LocalContext.current
    // This formatter follows the device's 12/24-hour setting, so it is rebuilt when the context
    // changes.
    val timeFmt = remember(context) { DateFormat.getTimeFormat(context) }
    val dateFmt = remember { SimpleDateFormat("EEE d MMM", Locale.getDefault()) }
    // The current time is read on each composition and shared by all rows, so statuses change only
    // when this function recomposes.
    val nowSecs = System.currentTimeMillis() / 1000
    val listState = rememberLazyListState()
    // First entry whose end lies after now; -1, when everything has ended, becomes 0. For entries
    // ending at now-100 and now+50, the index is 1.
    val firstUpcomingIndex = remember(entries) { entries.indexOfFirst { it.endSecs > nowSecs }.coerceAtLeast(0) }

    // Runs again each time a new entry list arrives, not when nowSecs moves on.
    LaunchedEffect(entries) {
        listState.scrollToItem(firstUpcomingIndex)
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 28.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(entries) { entry ->
            ProgramRow(
                item = item,
                entry = entry,
                nowSecs = nowSecs,
                timeFmt = timeFmt,
                dateFmt = dateFmt,
                onWatchLive = onWatchLive,
                onWatchCatchup = { onWatchCatchup(entry) },
                onMessage = onMessage,
            )
        }
    }
}

/**
 * One programme card. The status picked from time and archive availability decides the label, the
 * card color and the single action offered.
 */
@Composable
fun ProgramRow(
    item: CatalogItem,
    entry: EpgEntry,
    nowSecs: Long,
    timeFmt: java.text.DateFormat,
    dateFmt: SimpleDateFormat,
    onWatchLive: () -> Unit,
    onWatchCatchup: () -> Unit,
    onMessage: (String) -> Unit,
) {
    // The order of the checks matters. A programme on air is LIVE even if it also has an archive,
    // and because until excludes the end, a programme ending exactly at nowSecs counts as past.
    // Past programmes are CATCH-UP only when the channel has an archive.
    val status = when {
        nowSecs in entry.startSecs until entry.endSecs -> "LIVE"
        entry.startSecs > nowSecs -> "NEXT"
        item.hasArchive -> "CATCH-UP"
        else -> "PAST"
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (status == "LIVE") Color(0xFF202C64) else Color(0xFF1E2246),
                RoundedCornerShape(20.dp),
            )
            .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "${entry.startSecs.toDateTime(timeFmt)} - ${entry.endSecs.toDateTime(timeFmt)}",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(entry.startSecs.toDateTime(dateFmt), color = AppColors.Muted, fontSize = 13.sp, modifier = Modifier.padding(start = 8.dp))
            Text(
                status,
                color = if (status == "LIVE") AppColors.Accent else AppColors.Muted,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 8.dp),
            )
        }
        Text(entry.title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 2.dp), maxLines = 3, overflow = TextOverflow.Ellipsis)
        Row(Modifier.padding(top = 9.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The Reminder button only reports a message through onMessage, which GuideContent
            // shows for four seconds.
            when (status) {
                "LIVE" -> TvButton(text = "Watch live", onClick = onWatchLive)
                "CATCH-UP" -> TvButton(text = "Watch catch-up", onClick = onWatchCatchup)
                "NEXT" -> TvButton(text = "Reminder", onClick = { onMessage("Reminder set for ${entry.title}.") })
                else -> Text("No archive for this channel", color = AppColors.Muted, fontSize = 11.sp)
            }
        }
    }
}

/**
 * EPG times are in epoch seconds, so they are scaled to milliseconds for Date.
 */
private fun Long.toDateTime(fmt: java.text.DateFormat): String = fmt.format(Date(this * 1000L))
