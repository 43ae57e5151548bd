/*
 * The effects and view blocks of the trailer player (CatalogAppScreens.TrailerPlayer), which the
 * decompiled code names by R8 names the tree lacks: the player effect hooks the trailer's
 * TrailerPlayerListener to the player and hands back its CacheCleaner; the lifecycle effect
 * registers a PlaybackLifecycleObserver while the player is shown; the active effect plays or
 * pauses the trailer as its screen becomes active; the load effect runs TrailerPlaybackJob for the
 * key and attempt; TrailerFade sets the layer's alpha from the animated fade. (The video view is
 * the first commit's PlayerViewFactory and PlayerViewUpdater.)
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class TrailerPlayerEffect(
    private val player: ExoPlayer,
    private val state: PlayerControlsState,
    private val scope: CoroutineScope,
    private val attempt: MutableState<*>,
    private val cacheDir: File,
) : i4.c_2 {
    override fun invoke(p1: Any?): Any? {
        // The listener's error flag is its own Boolean (TrailerPlayerListener flips it); the attempt
        // counter is an Int that TrailerPlaybackJob.run moves on when resolving or downloading fails.
        val listener = TrailerPlayerListener(state, scope, mutableStateOf(false), player)
        player.addListener(listener)
        return CacheCleaner(player, listener, state, cacheDir)
    }
}

internal class TrailerLifecycleEffect(
    private val owner: LifecycleOwner,
    private val state: PlayerControlsState,
    private val autoPlay: Boolean,
) : i4.c_2 {
    override fun invoke(p1: Any?): Any? {
        val observer = PlaybackLifecycleObserver(state, autoPlay)
        owner.lifecycle.addObserver(observer)
        return (p1 as DisposableEffectScope).onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

/** Active: the trailer plays (at its volume) unless it has not started or has ended; inactive: it pauses. */
internal fun trailerActiveEffect(isActive: Boolean, state: PlayerControlsState): suspend CoroutineScope.() -> Unit = {
    val player = state.player
    if (!isActive) {
        player?.playWhenReady = false
        state.setPlaying(false)
    } else if (!state.isBuffering() && !state.isEnded()) {
        state.applyVolume()
        player?.playWhenReady = true
    }
}

@Suppress("UNCHECKED_CAST")
internal fun trailerLoadEffect(
    attempt: MutableState<*>, key: String, state: PlayerControlsState, cacheDir: File, context: Context, player: ExoPlayer,
): suspend CoroutineScope.() -> Unit = {
    TrailerPlaybackJob(attempt as MutableState<Int>, key, state, cacheDir, context, player).run()
}

internal class TrailerFade(private val alpha: State<*>, private val kind: Int) : i4.c_2 {
    override fun invoke(p1: Any?): Any? {
        (p1 as GraphicsLayerScope).alpha = alpha.value as Float
        return Unit
    }
}
