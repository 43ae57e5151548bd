/*
 * Builds a text-entry dialog for one string: a heading, a secondary line, a text field bound to
 * valueState, and a Save/Cancel row. One class serves two roles, chosen by kind. A non-zero kind
 * composes a copy of itself with kind 0 inside ShortcutKeys, so the form is only ever drawn by the
 * kind 0 branch. The field, the keyboard Done action and the Save click all share valueState and
 * focusRequester. The caller owns both and must keep them stable across recompositions.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.c
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.p
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.clip.ShortcutKeys
import app.compose.clip.TvTextField
import app.player.DeferredAction
import app.player.StateSetter
import app.ui.theme.TextSecondary

/** Edit sheet: kind 0 draws the form, any other kind wraps kind 0 in the sheet container. */
class EditBrandSheet(
    private val title: String,
    private val subtitle: String,
    private val enabled: Boolean,
    private val keyboardController: SoftwareKeyboardController?,
    private val valueState: MutableState<String>,
    private val focusRequester: FocusRequester,
    private val onSave: (String) -> Unit,
    private val onCancel: () -> Unit,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The whole body is skipped only when the caller marks the parameters unchanged and the
        // composer permits skipping. Otherwise every call redraws either the form or the wrapper.
        if ((changed and 0b11) == 0b10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val body: @Composable () -> Unit = { when (kind) {
            0 -> {
                Text(
                    title,
                    color = Color.c,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.p,
                )
                Text(
                    subtitle,
                    color = TextSecondary,
                    fontSize = 13.sp,
                )
                // Typed text flows into valueState through a StateSetter remembered without keys.
                // The same setter instance is therefore reused for as long as this composition
                // slot lives.
                TvTextField(
                    value = valueState.value,
                    onValueChange = remember { StateSetter(13, valueState as MutableState<Any?>) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    imeAction = ImeAction.Done,
                    onImeAction = remember(keyboardController) {
                        // This action is rebuilt only when keyboardController changes. It also
                        // receives the focusRequester that is attached to the Save button below.
                        SafeRunnable(keyboardController, focusRequester, 0)
                    },
                )
                Spacer(Modifier.height(4.dp))
                // Weights 1 and 0.7 split the width left after the 12dp gap in a 1:0.7 ratio. On a
                // 352dp row that leaves 340dp, so Save gets 200dp and Cancel gets 140dp.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    ActionButton(
                        text = "Save",
                        onClick = remember(onSave, onCancel) {
                            // This action is given the state object itself rather than its current
                            // text. It is recreated only when onSave or onCancel changes.
                            DeferredAction({ text: Any? -> onSave(text as String) }, { onCancel() }, valueState)
                        },
                        modifier = Modifier.weight(1f).focusRequester(focusRequester),
                        style = PosterStyle.Brand,
                    )
                    ActionButton(
                        text = "Cancel",
                        onClick = onCancel,
                        modifier = Modifier.weight(0.7f),
                    )
                }
            }
            else -> ShortcutKeys(
                content = rememberComposableLambda(
                    1128319346,
                    true,
                    EditBrandSheet(
                        title,
                        subtitle,
                        enabled,
                        keyboardController,
                        valueState,
                        focusRequester,
                        onSave,
                        onCancel,
                        0,
                    ),
                ),
            )
        } }
        @Suppress("UNCHECKED_CAST") (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
