/*
 * The small parts the add-service form is built from: the panel and text colours, the dialog
 * panel modifier (keeps D-pad focus inside the panel), a field label, a one-line text field with
 * its keyboard type and IME action, and a focusable action button, plain or in the brand colour.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.Palette

val PanelBackground = Color(0xFF1B1B22)
val MutedText = Color.White.copy(alpha = 0.6f)
val ErrorText = Color(0xFFFF6B6B)

/** How an ActionButton is filled: Plain is a light wash, Brand the accent colour. */
enum class PosterStyle { Plain, Brand }

/** Keeps D-pad focus moving among the panel's own fields and buttons. */
fun Modifier.dialogPanel(): Modifier = focusGroup()

@Composable
fun FieldLabel(text: String) {
    Text(text, color = MutedText, fontSize = 13.sp, fontWeight = FontWeight.Medium)
}

/**
 * A one-line field; the IME action key runs onImeAction. A password field shows dots. It is the
 * first commit's field (app.compose.clip.searchField, restarted by LinkBlock), run on this
 * composer with the keyboard type and IME action as the Int values it takes.
 */
@Composable
fun searchField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    imeAction: ImeAction = ImeAction.Done,
    onImeAction: () -> Unit = {},
) {
    val type = listOf(KeyboardType.Text, KeyboardType.Ascii, KeyboardType.Number, KeyboardType.Phone, KeyboardType.Uri,
        KeyboardType.Email, KeyboardType.Password, KeyboardType.NumberPassword, KeyboardType.Decimal).indexOf(keyboardType) + 1
    val action = listOf(ImeAction.None, ImeAction.Default, ImeAction.Go, ImeAction.Search, ImeAction.Send,
        ImeAction.Previous, ImeAction.Next, ImeAction.Done).indexOf(imeAction)
    app.compose.clip.searchField(
        value, { onValueChange(it as String) }, modifier, if (type > 0) type else 1, isPassword, "", if (action >= 0) action else 1,
        { onImeAction() }, currentComposer, 0, 0,
    )
}

@Composable
fun ActionButton(
    text: String,
    onClick: () -> Any?,
    modifier: Modifier = Modifier,
    style: PosterStyle = PosterStyle.Plain,
) {
    var focused by remember { mutableStateOf(false) }
    val fill = when {
        style == PosterStyle.Brand -> if (focused) Palette.accent else Palette.accent.copy(alpha = 0.75f)
        focused -> Color.White.copy(alpha = 0.3f)
        else -> Color.White.copy(alpha = 0.12f)
    }
    Box(
        modifier
            .background(fill, RoundedCornerShape(10.dp))
            .border(if (focused) 2.dp else 0.dp, if (focused) Color.White else Color.Transparent, RoundedCornerShape(10.dp))
            .onFocusChanged { focused = it.isFocused }
            .clickable { onClick() }
            .focusable()
            .padding(horizontal = 18.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}
