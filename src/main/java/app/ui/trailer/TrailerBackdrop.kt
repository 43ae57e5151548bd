/*
 * The trailer layer of the detail's hero (HeroBannerContent) and its badge, written from that
 * caller over the detail's trailer parts, as the first commit's CatalogScreens2.TrailerPlayer and
 * MuteButton join them: one muted ExoPlayer per trailer id shown in a PlayerView, PlayerOverlay's
 * effect attaching the trailer listener and cleaning up, and TrailerPlaybackJob fetching and
 * starting the streams while the layer may play.
 */
package app.ui.trailer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import app.artwork.PlayerOverlay
import app.ui.components.RoundIconButton
import app.ui.screens.PlayerViewFactory
import app.ui.screens.PlayerViewUpdater
import app.ui.screens.TrailerController
import app.ui.screens.TrailerPlaybackJob
import java.io.File

/** Plays [trailerId] muted behind the hero while [play] holds; a new id builds a new player. */
@Composable
fun FocusTrailerBackdrop(trailerId: String, play: Boolean, controller: TrailerController, modifier: Modifier) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val failed = remember(trailerId) { mutableStateOf(false) }
    val attempt = remember(trailerId) { mutableStateOf(0) }
    val cacheDir = remember(trailerId) { File(context.cacheDir, "trailers/$trailerId").apply { mkdirs() } }
    val player = remember(trailerId) {
        ExoPlayer.Builder(context).build().also {
            it.volume = 0f
            controller.player = it
        }
    }
    DisposableEffect(player) { PlayerOverlay(player, controller, scope, failed, cacheDir).invoke(this) as DisposableEffectResult }
    LaunchedEffect(trailerId, play, attempt.value) {
        if (play) TrailerPlaybackJob(attempt, trailerId, controller, cacheDir, context, player).run()
    }
    AndroidView(factory = PlayerViewFactory(player), modifier = modifier, update = PlayerViewUpdater(player))
}

/**
 * The trailer's two buttons at the hero's corner, shown while its controls are up and it is
 * neither dismissed nor finished: play or pause, and sound on or off.
 */
@Composable
fun TrailerStatusIndicator(controller: TrailerController, modifier: Modifier) {
    if (!controller.isControlsVisible() || controller.isDismissed() || controller.isEnded()) return
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        val playing = controller.playing.value
        RoundIconButton(
            if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
            if (playing) "Pause trailer" else "Play trailer",
            { controller.player?.let { it.playWhenReady = !it.playWhenReady } },
        )
        val muted = controller.muted.value
        RoundIconButton(
            if (muted) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp,
            if (muted) "Unmute trailer" else "Mute trailer",
            {
                controller.muted.value = !muted
                controller.applyVolume()
            },
        )
    }
}
