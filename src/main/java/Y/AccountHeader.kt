/*
 * The header of the Settings list (TitleOverlayContent, kind 1): the screen's title, the signed-in
 * account (avatar and e-mail) and the IPTV services button, which holds the list's focus
 * requester; D-pad Left on it runs onExit (back to the rail).
 */
package Y

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.TextButton
import androidx.tv.material3.Text
import tv.tordanex.firetv.core.Avatars

/**
 * Lays out the title above one row holding the avatar, the e-mail and the button. The caller keeps
 * the focusRequester and can move focus to the button through it. A click on the button runs
 * onSwitch; its return value is ignored.
 */
@Composable
fun CatalogScreens.accountHeader(
    email: String,
    title: String,
    avatar: String?,
    focusRequester: FocusRequester,
    onExit: () -> Unit,
    onSwitch: () -> Any?,
) {
    Column(Modifier.padding(horizontal = 48.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        Text(title, color = Color.White, fontSize = 28.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Avatars.resolve(avatar) runs twice with the same argument. The first result supplies
            // the drawable and the second supplies the label, which is the image's content
            // description.
            Image(
                painterResource(Avatars.resolve(avatar).drawableRes),
                Avatars.resolve(avatar).label,
                Modifier.size(56.dp).clip(CircleShape),
            )
            // The e-mail is drawn at 0.8 alpha, slightly dimmer than the full-white title above
            // it.
            Text(email, color = Color.White.copy(alpha = 0.8f), fontSize = 17.sp)
            // The preview handler returns true only for a Left key-down. It runs onExit and
            // consumes the event, so Compose's default Left focus move never happens. A Left
            // key-up, and any other key, returns false and passes on.
            TextButton(
                label = "IPTV services",
                onClick = onSwitch,
                modifier = Modifier.focusRequester(focusRequester).onPreviewKeyEvent {
                    (it.type == KeyEventType.KeyDown && it.key == Key.DirectionLeft).also { left -> if (left) onExit() }
                },
            )
        }
    }
}
