/*
 * Composable content chosen by kind over an untyped target. Kind 0 explains why a VideoPlayer's
 * audio cannot play, and kind 1 explains a missing subtitle list from a SubtitleLoadState. Kind 2
 * draws one TrackChoice row with an icon or a dot, and other kinds show a Sign out button for an
 * AppSession. The target must be the type its kind expects, or the cast throws.
 */
package app.player

import android.support.v4.media.session.j_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.D
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.o
import androidx.compose.ui.u
import androidx.compose.ui.graphics.f
import androidx.compose.ui.text.font.n
import androidx.compose.ui.text.font.p
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.C
import app.common.SemanticsBlock
import app.auth.AppSession
import app.auth.SessionActions
import app.ui.ButtonStyle
import app.ui.TextButton

class OptionsContent(val kind: Int, val target: Any) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val player = target as VideoPlayer
                // Formats of audio tracks the device cannot play
                val audioGroups = player.player.currentTracks.getGroups()
                    .filter { it.type == C.TRACK_TYPE_AUDIO }
                    .flatMap { group ->
                        (0 until group.length).filterNot { group.isTrackSupported(it) }.map { group.getTrackFormat(it) }
                    }
                // Keeps the MIME subtype, uppercased, so audio/eac3 becomes EAC3. A type with no
                // slash is kept whole, and formats without a MIME type are dropped.
                val codecs = audioGroups.mapNotNull {
                    it.sampleMimeType?.substringAfterLast('/', it.sampleMimeType!!)?.uppercase()
                }
                // Codecs are de-duplicated and joined with slashes, so [EAC3, AC3, EAC3] reads
                // EAC3 / AC3.
                val why = if (codecs.isEmpty()) "This stream has no audio track."
                else {
                    "The audio is ${codecs.distinct().joinToString(" / ")}, which this device can't decode."
                }
                caption(why)
            }

            1 -> {
                val state = target as SubtitleLoadState
                // Only a FailedState supplies its own message; every other state gets the generic
                // no-tracks text.
                caption(if (state is FailedState) state.message else "This title has no subtitle tracks.")
            }

            2 -> {
                val choice = target as TrackChoice
                Row(
                    modifier = Modifier
                        .i(1.0f)
                        .padding(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.u,
                ) {
                    Box(
                        modifier = Modifier.size(20.dp),
                        contentAlignment = Alignment.o,
                    ) {
                        // Selected rows show an 18dp icon and others a 6dp dot, both inside the
                        // fixed 20dp box, so labels stay aligned either way.
                        if (choice.selected) {
                            Icon(j_2.v(), "Selected", Modifier.size(18.dp))
                        } else {
                            Box(Modifier.size(6.dp).background(Color.f, CircleShape))
                        }
                    }
                    // The label is capped at one line and ellipsised, so long track names do not
                    // change the row height.
                    Text(
                        text = choice.label,
                        fontSize = 14.sp,
                        fontWeight = if (choice.selected) FontWeight.p else FontWeight.n,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            else -> {
                val viewModel = target as AppSession
                Spacer(Modifier.height(28.dp))
                val brand = ButtonStyle.Brand
                val buttonHeight = 48.dp
                val buttonBounds = Modifier.D(200.dp, 280.dp)
                // With no keys, remember builds this SemanticsBlock once and reuses it on
                // recomposition.
                val semanticsBlock = remember { SemanticsBlock(6) }
                val buttonModifier = buttonBounds.semantics(mergeDescendants = false, properties = semanticsBlock)
                // Keyed on viewModel, so a new SessionActions is created only when the session
                // object changes. It is passed to the button as its onClick.
                val signOut = remember(viewModel) {
                    SessionActions(viewModel, 9)
                }
                TextButton(
                    label = "Sign out",
                    onClick = signOut,
                    modifier = buttonModifier,
                    brand = brand,
                    height = buttonHeight,
                )
            }
        }
    }
}
