/*
 * The names under which the detail's hero (HeroBannerContent) calls the trailer layer and its
 * badge: they are the first commit's CatalogAppScreens.TrailerPlayer (one muted ExoPlayer per
 * trailer key, its effects and PlayerView) and MuteButton (play / pause and sound), run here on the
 * caller's composer.
 */
package app.ui.trailer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.ui.screens.TrailerController
import Y.CatalogAppScreens

/** Plays [trailerId] behind the hero while [play] holds; a new id builds a new player. */
@Composable
fun FocusTrailerBackdrop(trailerId: String, play: Boolean, controller: TrailerController, modifier: Modifier) =
    CatalogAppScreens.TrailerPlayer(trailerId, play, controller, modifier, currentComposer, 0)

/** The trailer's play / pause and sound buttons at the hero's corner. */
@Composable
fun TrailerStatusIndicator(controller: TrailerController, modifier: Modifier) =
    CatalogAppScreens.MuteButton(controller, modifier, currentComposer, 0)
