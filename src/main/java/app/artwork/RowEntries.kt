/*
 * The composable forms of the rail row that the rail homes (app.ui.screens.HomeContent,
 * FocusContentRenderer) call, over HomeRow.renderRow's composer form; a row's settings are its
 * scroll state, seeded from the focus settings for its key.
 */
package app.artwork

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

fun ScreenState.settings(key: String): SeekBarState = getOrCreateScaler(key)

@Composable
fun HomeRow.renderRow(tracks: PlaybackTracks, focus: PagingState, listState: SeekBarState, metrics: RailMetrics?) {
    renderRow(tracks, focus, listState, metrics, currentComposer, 0, 0)
}

@Composable
fun renderRow(tracks: PlaybackTracks, focus: PagingState, listState: SeekBarState) {
    HomeRow.renderRow(tracks, focus, listState, null)
}
