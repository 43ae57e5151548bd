/*
 * The names under which the track panel (TrackListContent and its rows) calls the player's state
 * and its own row pieces: the subtitle load state and its cases, the download and chosen subtitle
 * ids, and one entry per row that runs the first commit's row classes (ItemsContent,
 * EmptyItemsContent, OptionsContent, ListItemRenderer, CloseButtonContent, ThemeDefaults). The
 * entries taking a composer are the forms the decompiled rows call.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

/** A subtitle row of the panel is a track choice like the audio rows. */
typealias SubtitleView = TrackChoice
typealias SubtitleResults = Results
typealias LoadingState = SubtitleLoadState.Loading

/** The online subtitle search's state (seekSource): idle, loading, failed or its results. */
val VideoPlayer.subtitleLoadState: State<Any> get() = seekSource
/** Online results are not offered for a live channel (no search runs for one). */
val VideoPlayer.isTrackBusy: Boolean get() = isLive
/** The result whose file is being downloaded. */
val VideoPlayer.downloadingSubtitleId get() = pendingSubtitleId
/** The downloaded result now attached as the subtitle track. */
val VideoPlayer.markedSubtitleId get() = chosenSubtitleId

@Composable
fun StylePrimary() = ThemeDefaults.stylePrimary.invoke(null, currentComposer, 0)

@Composable
fun StyleSecondary() = ThemeDefaults.styleSecondary.invoke(null, currentComposer, 0)

@Composable
fun StyleTertiary() = ThemeDefaults.styleTertiary.invoke(null, currentComposer, 0)

/** Shown in place of the audio rows: why no audio track can play. */
@Composable
fun TrackEmptyContent(player: VideoPlayer) = OptionsContent(0, player)()

/** Shown under the subtitle rows when there are none: the search's message or the plain one. */
@Composable
fun EmptySubsContent(state: Any) = OptionsContent(1, state)()

@Composable
fun AudioTrackItem(items: List<TrackChoice>, selectedIndex: Int, focus: FocusRequester, player: VideoPlayer, index: Int) =
    ItemsContent(items, selectedIndex, focus, player).invoke(index)

/** A subtitle row; the first one takes the panel's focus when there are no audio rows. */
@Composable
fun ItemsContent(items: List<TrackChoice>, groups: List<Any>, focus: FocusRequester, player: VideoPlayer, index: Int) =
    EmptyItemsContent(items, groups, focus, player).invoke(index)

/** An online result row: picking it downloads the file and attaches it. */
@Composable
fun ListItemRenderer(results: SubtitleResults, player: VideoPlayer, index: Int) {
    ListItemRenderer(results, 0, player).invoke(null, index, currentComposer, 0)
}

@Composable
fun CloseButtonContent(onClose: () -> Unit) = CloseButtonContent(onClose, 0)()

private fun runOn(composer: Composer, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

fun titleText(text: String, composer: Composer, changed: Int) = runOn(composer) { titleText(text) }

fun caption(text: String, composer: Composer, changed: Int) = runOn(composer) { caption(text) }

/** Bit 1 of defaults leaves the modifier out. */
fun optionChip(option: TrackChoice, modifier: Modifier?, onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
    runOn(composer) { optionChip(option, if ((defaults and 2) != 0 || modifier == null) Modifier else modifier, onClick) }
