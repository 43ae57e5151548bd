/*
 * One function object serves three roles chosen by kind. Kind 0 registers a dispose callback that
 * releases the view model, kind 1 builds the PlayerView from a Context, and any other kind updates
 * an existing view. The build and update paths both bind viewModel.player, and the update also
 * applies viewModel.screenFit, so the view follows whatever player instance and fit the view model
 * currently holds.
 */
package app.player

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import tv.tordanex.firetv.core.ScreenFit

class PlayerViewFactory(
    private val viewModel: VideoPlayerViewModel,
    private val kind: Int,
) : (Any?) -> Any {

    override fun invoke(p: Any?): Any {
        return when (kind) {
            // dispose effect
            0 -> (p as DisposableEffectScope).onDispose { viewModel.release() }
            // factory: a controller-less view that never takes focus
            1 -> {
                val view = PlayerView(p as Context)
                view.useController = false
                view.isFocusable = false
                view.isFocusableInTouchMode = false
                // Together with the two non-focusable flags, this keeps D-pad focus off the video
                // surface and all of its children.
                view.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                // Keeps the last frame on screen across a player reset, with black behind it,
                // instead of blanking the view.
                view.setKeepContentOnPlayerReset(true)
                view.setShutterBackgroundColor(Color.BLACK)
                view.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
                view.player = viewModel.player
                view
            }
            // update
            else -> {
                val view = p as PlayerView
                val current = view.player
                val player = viewModel.player
                // The player is reassigned only when the instance changed, so repeated updates do
                // not rebind the same player.
                if (current !== player) {
                    view.player = player
                }
                // The when covers every ScreenFit value: FIT letterboxes, ZOOM fills the view and
                // crops, and FILL stretches.
                view.resizeMode = when (viewModel.screenFit.value) {
                    ScreenFit.FIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                    ScreenFit.FILL -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    ScreenFit.STRETCH -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                }
                Unit
            }
        }
    }
}
