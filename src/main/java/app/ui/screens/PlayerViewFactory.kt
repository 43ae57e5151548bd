/*
 * Function objects that attach one shared ExoPlayer to a PlayerView. The factory builds a view
 * that fills its parent, shows no controller and uses the given player. The updater points an
 * existing view back at the same player.
 */
package app.ui.screens

import android.content.Context
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerViewFactory(
    private val player: ExoPlayer,
) : (Context) -> PlayerView {
    override fun invoke(ctx: Context): PlayerView =
        PlayerView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            useController = false
            resizeMode = 4
            player = this@PlayerViewFactory.player
        }
}

class PlayerViewUpdater(
    private val player: ExoPlayer,
) : (PlayerView) -> Unit {
    override fun invoke(it: PlayerView) {
        // Assigning the player again on each update keeps the view bound to this instance.
        it.player = player
    }
}
