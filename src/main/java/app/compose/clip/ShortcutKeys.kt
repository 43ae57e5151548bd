/*
 * The text field row of the integrations panels (the OpenSubtitles user, password and subtitle
 * languages, the Gemini and Deepgram keys), as the panels call it on their composer: the title,
 * a one-line field holding value (dots while secret), and the description under it. Typing hands
 * the new text to onValueChange; the keyboard's Done key runs onClick. Its restart lambda is
 * SettingsApplyAction.
 */
package app.compose.clip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screens.FieldLabel
import app.ui.screens.MutedText
import app.ui.screens.SettingsApplyAction
import app.ui.screens.searchField

object ShortcutKeys {
    @JvmStatic
    fun TextFieldRow(
        title: String,
        description: String,
        value: String,
        onClick: () -> Any?,
        onValueChange: (String) -> Any?,
        secret: Boolean,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val restart = composer.startRestartGroup(-1205614921)
        val b: @Composable () -> Unit = {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                FieldLabel(title)
                searchField(
                    value,
                    { onValueChange(it) },
                    Modifier.fillMaxWidth(),
                    isPassword = secret,
                    onImeAction = { onClick() },
                )
                if (description.isNotBlank()) Text(description, color = MutedText, fontSize = 12.sp)
            }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(restart, 0)
        @Suppress("UNCHECKED_CAST")
        restart.endRestartGroup()?.updateScope(
            SettingsApplyAction(title, description, value, onClick, onValueChange, secret, changed, default) as (Composer, Int) -> Unit,
        )
    }
}
