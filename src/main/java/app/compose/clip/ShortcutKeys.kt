/*
 * The text field row of the integrations panels (the OpenSubtitles user, password and subtitle
 * languages, the Gemini and Deepgram keys), as the panels call it on their composer: the title,
 * a one-line field holding value (dots while secret), and the description under it. Typing hands
 * the new text to onValueChange; the keyboard's Done key runs onClick. Its restart lambda is
 * SettingsApplyAction. Also the progress row (title, subtitle, a bar of progress out of max and
 * the start and end times; restart lambda ProgressBlock), the sheet container that EditBrandSheet
 * draws its form in (ShortcutKeys(content)), and that form's field, TvTextField.
 */
package app.compose.clip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.catalog.ProgressBlock
import app.ui.screens.PanelBackground
import app.ui.theme.Palette
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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

    /**
     * A title and subtitle over a bar filled to progress out of max, with the start and end times
     * (epoch milliseconds, shown as HH:mm when both are set) under it; a disabled row is dimmed.
     */
    @JvmStatic
    fun progressRow(
        title: String,
        subtitle: String,
        modifier: Modifier,
        enabled: Boolean,
        progress: Float,
        max: Float,
        start: Long,
        end: Long,
        composer: Composer,
        changed: Int,
    ) {
        val restart = composer.startRestartGroup(-1482037156)
        val b: @Composable () -> Unit = {
            Column(modifier.alpha(if (enabled) 1f else 0.5f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(title, color = Color.White, fontSize = 16.sp)
                if (subtitle.isNotBlank()) Text(subtitle, color = MutedText, fontSize = 13.sp)
                val fraction = if (max > 0f) (progress / max).coerceIn(0f, 1f) else 0f
                Box(Modifier.fillMaxWidth().height(4.dp).background(Color.White.copy(alpha = 0.15f), RoundedCornerShape(2.dp))) {
                    Box(Modifier.fillMaxWidth(fraction).height(4.dp).background(Palette.Accent, RoundedCornerShape(2.dp)))
                }
                if (start > 0L && end > 0L) {
                    val clock = SimpleDateFormat("HH:mm", Locale.getDefault())
                    Text(clock.format(Date(start)) + " – " + clock.format(Date(end)), color = MutedText, fontSize = 12.sp)
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(restart, 0)
        @Suppress("UNCHECKED_CAST")
        restart.endRestartGroup()?.updateScope(
            ProgressBlock(title, subtitle, modifier, enabled, progress, max, start, end, changed, 0) as (Composer, Int) -> Unit,
        )
    }

    /** The sheet container: a centred panel over a dimmed screen, holding content (a composable lambda) in a column. */
    @Composable
    operator fun invoke(content: (Composer, Int) -> Any?) {
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)), contentAlignment = Alignment.Center) {
            Column(
                Modifier.widthIn(420.dp, 560.dp).fillMaxWidth(0.9f)
                    .background(PanelBackground, RoundedCornerShape(16.dp)).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) { content(currentComposer, 0) }
        }
    }
}

/** A one-line field; the IME action key runs onImeAction; a disabled field can't be edited. */
@Composable
fun TvTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    imeAction: ImeAction = ImeAction.Done,
    onImeAction: () -> Any? = {},
) {
    var focused by remember { mutableStateOf(false) }
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
            .border(1.dp, if (focused) Palette.Accent else Color.White.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        enabled = enabled,
        singleLine = true,
        textStyle = TextStyle(color = Color.White, fontSize = 16.sp),
        cursorBrush = SolidColor(Palette.Accent),
        keyboardOptions = KeyboardOptions(imeAction = imeAction),
        keyboardActions = KeyboardActions(onAny = { onImeAction() }),
    )
}
