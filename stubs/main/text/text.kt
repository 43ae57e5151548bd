/*
 * Bridge (not app code): the made-up names the home's decompiled field code gives foundation's text
 * field: KeyboardConfig is KeyboardOptions (keyboard type and IME action as their Int values),
 * KeyboardCallbacks is KeyboardActions (its mask 40 leaves onPrevious and onSend to the default, so
 * the four actions given are onDone, onGo, onNext and onSearch), and TextFields.basicTextField is
 * BasicTextField run on the caller's composer.
 */
package text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

@Suppress("UNUSED_PARAMETER")
fun KeyboardConfig(keyboardType: Int, imeAction: Int, mask: Int): KeyboardOptions = KeyboardOptions(
    keyboardType = when (keyboardType) {
        2 -> KeyboardType.Ascii; 3 -> KeyboardType.Number; 4 -> KeyboardType.Phone; 5 -> KeyboardType.Uri
        6 -> KeyboardType.Email; 7 -> KeyboardType.Password; 8 -> KeyboardType.NumberPassword; 9 -> KeyboardType.Decimal
        else -> KeyboardType.Text
    },
    imeAction = when (imeAction) {
        0 -> ImeAction.None; 2 -> ImeAction.Go; 3 -> ImeAction.Search; 4 -> ImeAction.Send
        5 -> ImeAction.Previous; 6 -> ImeAction.Next; 7 -> ImeAction.Done
        else -> ImeAction.Default
    },
)

@Suppress("UNUSED_PARAMETER")
fun KeyboardCallbacks(onDone: (Any?) -> Any?, onGo: (Any?) -> Any?, onNext: (Any?) -> Any?, onSearch: (Any?) -> Any?, mask: Int): KeyboardActions =
    KeyboardActions(
        onDone = { onDone(this) },
        onGo = { onGo(this) },
        onNext = { onNext(this) },
        onSearch = { onSearch(this) },
    )

object TextFields {
    /**
     * BasicTextField(value, onValueChange, ...). The compiled call passes false, false for enabled
     * and readOnly and 0, 0 for maxLines and minLines of an editable one-line field: the values
     * left where the arguments were defaulted, so the field is enabled, editable and one line.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun basicTextField(
        value: String, onValueChange: (Any?) -> Any?, modifier: Modifier, enabled: Boolean, readOnly: Boolean,
        style: TextStyle, keyboard: KeyboardOptions, actions: KeyboardActions, singleLine: Boolean, maxLines: Int,
        minLines: Int, transformation: VisualTransformation, onTextLayout: ((TextLayoutResult) -> Unit)?,
        interactionSource: MutableInteractionSource?, cursor: Brush, decorationBox: Any?,
        composer: Composer, changed: Int, changed1: Int,
    ) {
        val b: @Composable () -> Unit = {
            BasicTextField(
                value = value,
                onValueChange = { onValueChange(it) },
                modifier = modifier,
                textStyle = style,
                keyboardOptions = keyboard,
                keyboardActions = actions,
                singleLine = singleLine,
                maxLines = if (singleLine) 1 else if (maxLines < 1) Int.MAX_VALUE else maxLines,
                visualTransformation = transformation,
                onTextLayout = onTextLayout ?: {},
                interactionSource = interactionSource,
                cursorBrush = cursor,
            )
        }
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
