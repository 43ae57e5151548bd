/*
 * The panel an integrations row opens over the Settings list (target holds the row's choice, a
 * ScrobbleTarget; null when closed): a dimmed backdrop with ConnectScreenContent in the middle. The
 * panel's states are made fresh for each choice; the text fields start from what is stored. Back,
 * or the panel's Cancel/Close, puts the target back to null. The first control gets the focus.
 */
package app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.auth.AppSession

@Composable
fun IntegrationPanel(session: AppSession, target: MutableState<Any?>) {
    val panel = target.value ?: return
    val store = session.integrationsStore
    val onDismiss = remember(target) { { target.value = null } }
    val focusRequester = remember(panel) { FocusRequester() }
    val panelState = remember(panel) { mutableStateOf<Any?>(panel) }
    val deviceCode = remember(panel) { mutableStateOf<Any?>(null) }
    val loginError = remember(panel) { mutableStateOf<Any?>(null) }
    val loginStatus = remember(panel) { mutableStateOf<Any?>(null) }
    val formError = remember(panel) { mutableStateOf<Any?>(null) }
    val user = remember(panel) { mutableStateOf<Any?>(store.openSubtitlesUser.value) }
    val password = remember(panel) { mutableStateOf<Any?>("") }
    val languages = remember(panel) { mutableStateOf<Any?>(store.openSubtitlesLanguages.value) }
    val key = remember(panel) { mutableStateOf<Any?>(if (panel == ScrobbleCancel) store.geminiKey.value else store.deepgramKey.value) }
    val busy = remember(panel) { mutableStateOf<Any?>(false) }
    val info = remember(panel) { mutableStateOf<Any?>(null) }
    val newCode = remember(panel) { mutableStateOf<Any?>(true) }
    val focused = remember(panel) { mutableStateOf<Any?>(false) }
    val unused = remember(panel) { mutableStateOf<Any?>(null) }
    BackHandler { onDismiss() }
    LaunchedEffect(panel) {
        if (focused.value != true) {
            StoreSyncer(focusRequester).run()
            focused.value = true
        }
    }
    BoxWithConstraints(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.75f)),
        contentAlignment = Alignment.Center,
    ) {
        val label = if (panel is ScrobbleDevice) "Connect " + panel.provider.label else "OpenSubtitles"
        ConnectScreenContent(
            panelState, deviceCode, loginError, formError, loginStatus, user, password, languages, key, busy,
            info, newCode, focused, unused, session, focusRequester, onDismiss, label, busy.value == true,
            maxWidth < 720.dp,
        ).invoke(this, currentComposer, 0)
    }
}
