/*
 * One function object with two roles, chosen by which public constructor is used. Each constructor
 * fills only the fields its mode reads and leaves the rest null, and invoke unwraps them with !!.
 * The effect path attaches a PlaybackListener to the ExoPlayer and returns a PlayerDisposal built
 * from that same player and listener. The draw path layers artwork, subtitle, tags and title in
 * that order.
 */
package app.artwork

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.media3.exoplayer.ExoPlayer
import app.ui.screens.CacheCleaner as PlayerDisposal
import app.ui.screens.PlayerControlsState as PlayerController
import app.ui.screens.TrailerPlayerListener as PlaybackListener
import java.io.File
import kotlinx.coroutines.CoroutineScope

// Mode 0 draws the card overlay; mode 1 registers the playback listener as a disposable effect.
class PlayerOverlay private constructor(
    private val mode: Int,
    private val artwork: ArtworkHolder?,
    private val renderer: BadgeRenderer?,
    private val subtitle: String?,
    private val tags: List<*>?,
    private val title: String?,
    private val player2: ExoPlayer?,
    private val player: PlayerController?,
    private val utilityBar: CoroutineScope?,
    private val isBuffering: MutableState<Boolean>?,
    private val cacheDir: File?,
) : (Any?) -> Any {

    constructor(
        player2: ExoPlayer,
        player: PlayerController,
        utilityBar: CoroutineScope,
        isBuffering: MutableState<Boolean>,
        cacheDir: File,
    ) : this(1, null, null, null, null, null, player2, player, utilityBar, isBuffering, cacheDir)

    constructor(
        artwork: ArtworkHolder,
        renderer: BadgeRenderer,
        subtitle: String?,
        tags: List<*>,
        title: String?,
    ) : this(0, artwork, renderer, subtitle, tags, title, null, null, null, null, null)

    override fun invoke(scope: Any?): Any {
        if (mode == 1) {
            // The caller must pass a DisposableEffectScope in mode 1 and a DrawScope in mode 0, or
            // the cast throws.
            scope as DisposableEffectScope
            val exoPlayer = player2!!
            val listener = PlaybackListener(player!!, utilityBar!!, isBuffering!!, exoPlayer)
            exoPlayer.addListener(listener)
            // Becomes the effect's result and receives the exact listener instance attached above,
            // together with the controller and cache directory.
            return PlayerDisposal(exoPlayer, listener, player, cacheDir!!)
        }

        val s = scope as DrawScope
        val image = artwork!!.image()
        // Missing artwork skips only the image, and the text layers still draw.
        if (image != null) {
            s.drawArtwork(image, crop = true)
        }
        val painter = renderer!!
        if (subtitle != null) {
            painter.drawScore(s, subtitle)
        }
        val selected = tags!!
        // An empty tag list draws no tags.
        if (selected.isNotEmpty()) {
            painter.drawLabels(s, selected.map { it.toString() })
        }
        if (title != null) {
            painter.drawQuote(s, title, s.size.width)
        }
        // Draw mode returns Unit because invoke is declared to return Any.
        return Unit
    }
}
