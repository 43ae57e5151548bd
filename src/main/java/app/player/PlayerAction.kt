/*
 * A function object bound to one menu action through kind. Invoking it always runs onClose before
 * acting. Kinds 0 to 4 call playAdjacent(-1), seekBy(-1), togglePlayPause, seekBy(1) and
 * playAdjacent(1). Kind 5 skips the current segment, kind 6 cycles the picture fit, kind 7 toggles
 * HDR Enhance, and every other kind toggles Max Quality. Each toggle reads the setting, writes its
 * negation and shows a 2.2-second message worded from the value it read.
 */
package app.player

import tv.tordanex.firetv.core.ScreenFit

// Player menu actions: each one closes the menu first, then acts.
class PlayerAction(
    private val onClose: () -> Unit,
    private val viewModel: VideoPlayerViewModel,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        onClose()
        when (kind) {
            0 -> viewModel.playAdjacent(-1)
            1 -> viewModel.seekBy(-1)
            2 -> viewModel.togglePlayPause()
            3 -> viewModel.seekBy(1)
            4 -> viewModel.playAdjacent(1)
            5 -> {
                val segment = viewModel.currentSkipSegment()
                if (segment != null) {
                    // An outro with a following episode moves on to that episode. An intro, or an
                    // outro on the last episode, seeks to the segment's end. With no current
                    // segment nothing happens.
                    if (segment.isOutro && viewModel.adjacentEpisode(1) != null) {
                        viewModel.playAdjacent(1)
                    } else {
                        viewModel.seekTo(segment.end, true)
                    }
                }
            }
            6 -> {
                // Cycle to the next picture fit, wrapping around.
                val entries = ScreenFit.entries
                // Example: with three entries and the current fit at index 2, (2 + 1) % 3 = 0
                // picks the first. A fit missing from entries gives indexOf -1, which also lands
                // on index 0.
                val fit = entries[(entries.indexOf(viewModel.screenFit.value) + 1) % entries.size]
                viewModel.screenFit.value = fit
                // The view model field takes effect at once, and the settings write keeps the
                // choice.
                viewModel.appContainer.settings.setScreenFit(fit)
                viewModel.showMessage("Picture: " + fit.label, 2200L)
            }
            7 -> {
                if (!viewModel.hdrSupported) {
                    viewModel.showMessage("HDR Enhance isn\u2019t available on this device", 2200L)
                } else {
                    val settings = viewModel.appContainer.settings
                    val enabled = settings.hdrEnhance.value
                    settings.setHdrEnhance(!enabled)
                    // The message uses the value read before the toggle, so enabled = false shows
                    // "HDR Enhance on".
                    viewModel.showMessage(if (!enabled) "HDR Enhance on" else "HDR Enhance off", 2200L)
                }
            }
            else -> {
                if (!viewModel.maxQualitySupported) {
                    viewModel.showMessage("Max Quality isn\u2019t available on this device", 2200L)
                } else {
                    val settings = viewModel.appContainer.settings
                    // Compatible video mode blocks Max Quality, and the setting is left unchanged
                    // in that case.
                    if (settings.softwareVideo.value) {
                        viewModel.showMessage("Turn off Compatible video mode to use Max Quality", 2200L)
                    } else {
                        val enabled = settings.maxQuality.value
                        settings.setMaxQuality(!enabled)
                        viewModel.showMessage(if (!enabled) "Max Quality on" else "Max Quality off", 2200L)
                    }
                }
            }
        }
    }
}
