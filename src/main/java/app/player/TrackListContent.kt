/*
 * Builds the track picker's lazy-list rows as a function object that is invoked on a
 * LazyListScope. Rows come in a fixed order: the audio header, an empty row or the audio tracks,
 * the subtitle header and tracks, an optional empty-subtitles row, the online search rows, and
 * finally the close row. It reads viewModel.subtitleLoadState each time it runs, so the rows
 * reflect the load state at that call.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester

// Rows of the track picker: audio tracks, subtitle tracks, online subtitle
// results and the close button.
class TrackListContent(
    private val audioTracks: List<TrackChoice>,
    private val subtitleTracks: List<SubtitleView>,
    private val viewModel: VideoPlayerViewModel,
    private val selectedAudio: Int,
    private val scrollState: FocusRequester,
    private val onClose: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "audio-title") { StylePrimary() }
        if (audioTracks.isEmpty()) {
            scope.item(key = "audio-empty") { TrackEmptyContent(viewModel) }
        }
        // Keys are index based ("audio-0", "audio-1"), so they stay unique but do not follow a
        // track if the list order changes.
        scope.items(
            count = audioTracks.size,
            key = { index -> "audio-$index" },
            itemContent = { index -> AudioTrackItem(audioTracks, selectedAudio, scrollState, viewModel, index) }
        )
        scope.item(key = "subs-title") { StyleSecondary() }
        scope.items(
            count = subtitleTracks.size,
            key = { index -> "subs-$index" },
            itemContent = { index -> ItemsContent(subtitleTracks, audioTracks, scrollState, viewModel, index) }
        )
        val online = viewModel.subtitleLoadState.value
        val hasResults = (online as? SubtitleResults)?.items?.isNotEmpty() == true
        // A single subtitle track still counts as empty here. For example, one track with
        // FailedState or IdleState shows the empty row, while LoadingState or a non-empty result
        // list hides it.
        if (subtitleTracks.size <= 1 && !hasResults && online !is LoadingState) {
            scope.item(key = "subs-empty") { EmptySubsContent(online) }
        }
        // While isTrackBusy is set, no online-search rows are emitted at all. Idle and failed
        // states add nothing even when it is clear.
        if (!viewModel.isTrackBusy) {
            when (val finalLoadState = viewModel.subtitleLoadState.value) {
                IdleState -> {}
                LoadingState -> {
                    scope.item(key = "os-loading") { StyleTertiary() }
                }
                is FailedState -> {}
                is SubtitleResults -> {
                    // Each result's fileId is its key, and lazy-list keys must be unique, so one
                    // list may not repeat a fileId.
                    scope.items(
                        count = finalLoadState.items.size,
                        key = { index -> finalLoadState.items[index].fileId },
                        itemContent = { index -> ListItemRenderer(finalLoadState, viewModel, index) }
                    )
                }
            }
        }
        scope.item(key = "close") { CloseButtonContent(onClose) }
    }
}
