/*
 * Renders the connect screen's panel inside a BoxWithConstraints scope. It sizes the panel from
 * the scope's maximum width, then hands S4.d_2.b a ConnectListContent as the panel's content. That
 * object is built from all the screen's state holders, the session, the focus requester, the
 * dismiss callback and the two flags. It is kept in the composer's remembered slot and rebuilt
 * only when a tracked input changes, so a recomposition that changes nothing reuses the same
 * instance.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import app.auth.AppSession

class ConnectScreenContent(
    val connectionState: MutableState<*>,
    val deviceCodeState: MutableState<*>,
    val reactionState: MutableState<*>,
    val errorState: MutableState<*>,
    val statusState: MutableState<*>,
    val userCodeState: MutableState<*>,
    val providerState: MutableState<*>,
    val selectedState: MutableState<*>,
    val avatarState: MutableState<*>,
    val tokenState: MutableState<*>,
    val summaryState: MutableState<*>,
    val historyState: MutableState<*>,
    val settingsState: MutableState<*>,
    val profileState: MutableState<*>,
    val viewModel: AppSession,
    val focusRequester: FocusRequester,
    val onDismiss: () -> Unit,
    val label: String,
    val isLoading: Boolean,
    val isCompact: Boolean,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    public override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var dirty: Int = changed
        // When the caller's bits for scope are zero they say nothing, so the composer is asked
        // directly; 4 records scope as changed and 2 as unchanged.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // Skipping needs the scope marked unchanged, bit 16 set and bit 0 clear: changed 16 with
        // an unchanged scope gives dirty 18, which matches, while dirty 2 alone does not.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Panel width: 60% of the available width, kept between 520 and 720 dp
        val width = (scope.maxWidth * 0.6f).coerceIn(520.dp, 720.dp)
        val modifier: Modifier = androidx.compose.foundation.layout.a_2.i(
            androidx.compose.foundation.layout.a_2.C(Modifier, width.value), 1.0f)
        val contentPadding = androidx.compose.foundation.layout.a_2.c(28f, 56f, 5)
        val horizontalAlignment = b0.b_2.w
        val verticalArrangement = z.i_2.g(10f)
        // The replace group keeps the remembered slot in a fixed place, and the infix or evaluates
        // every changed check instead of stopping at the first true one, so each input's stored
        // value stays current.
        composer.startReplaceGroup(-1468406065)
        val invalid: Boolean = composer.changed(connectionState) or composer.changed(label) or
            composer.changed(focusRequester) or composer.changed(onDismiss) or
            composer.changedInstance(viewModel) or composer.changed(deviceCodeState) or
            composer.changed(reactionState) or composer.changed(errorState) or composer.changed(statusState) or
            composer.changed(userCodeState) or composer.changed(providerState) or composer.changed(isLoading) or
            composer.changed(selectedState) or composer.changed(isCompact) or composer.changed(avatarState) or
            composer.changed(tokenState) or composer.changed(summaryState) or composer.changed(historyState)
        var rememberedContent: Any? = composer.rememberedValue()
        if (invalid || rememberedContent == Composer.Empty) {
            rememberedContent = ConnectListContent(connectionState, deviceCodeState, reactionState, settingsState,
                errorState, statusState, userCodeState, providerState, selectedState, avatarState, tokenState,
                summaryState, historyState, profileState, viewModel, focusRequester, onDismiss, label, isLoading,
                isCompact)
            composer.updateRememberedValue(rememberedContent)
        }
        val content = rememberedContent as Function1<*, *>
        composer.endReplaceGroup()
        S4.d_2.b(modifier, null, contentPadding, false, verticalArrangement, horizontalAlignment, null, false,
            content, composer, 221568, 202)
    }
}
