/*
 * The lazy-list content of the integrations panel (ConnectScreenContent), picked by the open panel:
 * a Trakt or Simkl device connect (ScrobbleDevice: DeviceConnectContent while DeviceLoginRoutine
 * gets a code and polls until it is approved; New code starts it again), the OpenSubtitles panel
 * of the languages row (ScrobbleNone: sign-in, or the signed-in account with Sign out, and the
 * subtitle search languages), or a key panel (ScrobbleCancel the Gemini key, ScrobbleReset the
 * Deepgram key). The states are the panel's, made by IntegrationPanel; profileState is not read.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AppSession
import app.compose.clip.ShortcutKeys
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import tv.tordanex.firetv.core.DeviceCode

/**
 * Implements (LazyListScope) -> Unit, so an instance can be handed over as the list's content.
 * Each invoke adds items for whichever panel panelState holds at that moment. The states are
 * star-projected, so every read and write casts them to the type that field holds.
 */
@Suppress("UNCHECKED_CAST")
class ConnectListContent(
    private val panelState: MutableState<*>,
    private val deviceCodeState: MutableState<*>,
    private val loginErrorState: MutableState<*>,
    private val focusedState: MutableState<*>,
    private val formErrorState: MutableState<*>,
    private val loginStatusState: MutableState<*>,
    private val userState: MutableState<*>,
    private val passwordState: MutableState<*>,
    private val languagesState: MutableState<*>,
    private val keyState: MutableState<*>,
    private val busyState: MutableState<*>,
    private val infoState: MutableState<*>,
    private val newCodeState: MutableState<*>,
    private val profileState: MutableState<*>,
    private val viewModel: AppSession,
    private val focusRequester: FocusRequester,
    private val onDismiss: () -> Unit,
    private val label: String,
    private val isLoading: Boolean,
    private val isCompact: Boolean,
) : (LazyListScope) -> Unit {

    /**
     * A null state reads as "", so the fields and the saved values never carry null.
     */
    private fun text(state: MutableState<*>) = (state.value as String?).orEmpty()

    /**
     * Gives the field's change callback, which writes each edit back into the same state. The cast
     * to MutableState<Any?> is what makes the star-projected state writable.
     */
    private fun edit(state: MutableState<*>): (String) -> Unit = { (state as MutableState<Any?>).value = it }

    override fun invoke(list: LazyListScope) {
        // ScrobbleDevice is matched by type and ScrobbleNone by equality. Any other panel gets the
        // key panel, which is Gemini only when the panel equals ScrobbleCancel and Deepgram
        // otherwise.
        when (val panel = panelState.value) {
            is ScrobbleDevice -> list.item { DeviceLogin(panel) }
            ScrobbleNone -> openSubtitles(list)
            else -> keyPanel(list, panel == ScrobbleCancel)
        }
    }

    @Composable
    private fun DeviceLogin(panel: ScrobbleDevice) {
        val newCode = newCodeState as MutableState<Any?>
        // New code sets the flag false: the effect sets it back and so runs again with a new code.
        LaunchedEffect(panel.provider, newCode.value) {
            // A null flag counts as not false, so the routine runs on first entry. When New code
            // sets the flag false, the effect restarts, which cancels the polling routine of the
            // previous run.
            if (newCode.value == false) {
                newCode.value = true
                return@LaunchedEffect
            }
            // run() suspends inside the effect, so leaving the panel or switching provider cancels
            // the code request and the polling.
            DeviceLoginRoutine(
                viewModel, panel.provider, onDismiss,
                deviceCodeState as MutableState<DeviceCode?>,
                loginErrorState as MutableState<String?>,
                loginStatusState as MutableState<String?>,
            ).run()
        }
        // DeviceConnectContent gets the same code, error and status states the routine writes, so
        // it shows each step of the login as it happens.
        DeviceConnectContent(
            panel.provider,
            deviceCodeState as MutableState<DeviceCode?>,
            loginErrorState as MutableState<String?>,
            loginStatusState as MutableState<String?>,
            onDismiss, focusRequester, newCode, 1,
        ).invoke(currentComposer, 0)
    }

    /**
     * Adds five items in order: the title, the account line or the sign-in form, the languages
     * field, the messages, and the buttons.
     */
    private fun openSubtitles(list: LazyListScope) {
        list.item { PanelTitle(label) }
        list.item {
            // This item and the button row each collect the user flow on their own, and both
            // update when sign-in or sign-out changes it. An empty name means signed out.
            val user by viewModel.integrationsStore.openSubtitlesUser.collectAsState()
            if (user.isNotEmpty()) {
                Text("Signed in as $user", color = Color.White, fontSize = 15.sp)
            } else {
                SignInForm()
            }
        }
        list.item {
            ShortcutKeys.TextFieldRow(
                "Subtitle search languages",
                if (isCompact) "" else "Language codes, comma separated (en, es, de)",
                text(languagesState), { saveLanguages() }, edit(languagesState), false, currentComposer, 0, 0,
            )
        }
        list.item { Messages() }
        list.item {
            val user by viewModel.integrationsStore.openSubtitlesUser.collectAsState()
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Sign out is offered only while a user is signed in.
                ActionButton("Save languages", { saveLanguages() }, style = PosterStyle.Brand)
                if (user.isNotEmpty()) ActionButton("Sign out", { viewModel.integrationsStore.logoutOpenSubtitles() })
                // Close holds the panel's focus requester, so a request on it lands here.
                ActionButton("Close", onDismiss, Modifier.focusRequester(focusRequester))
            }
        }
    }

    @Composable
    private fun SignInForm() {
        androidx.compose.foundation.layout.Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            ShortcutKeys.TextFieldRow("OpenSubtitles username", "", text(userState), { }, edit(userState), false, currentComposer, 0, 0)
            ShortcutKeys.TextFieldRow("Password", "", text(passwordState), { signIn() }, edit(passwordState), true, currentComposer, 0, 0)
            // The label follows isLoading, a constructor value, and not busyState. It therefore
            // changes only when a new instance is built.
            ActionButton(if (isLoading) "Signing in…" else "Sign in", { signIn() }, style = PosterStyle.Brand)
        }
    }

    private fun keyPanel(list: LazyListScope, gemini: Boolean) {
        // The title serves as both the panel heading and the field's label.
        val title = if (gemini) "Gemini API key" else "Deepgram API key"
        list.item { PanelTitle(title) }
        list.item {
            ShortcutKeys.TextFieldRow(
                title, "Your own key, kept on this device", text(keyState), { saveKey(gemini) }, edit(keyState), false,
                currentComposer, 0, 0,
            )
        }
        list.item { Messages() }
        list.item {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                ActionButton("Save", { saveKey(gemini) }, style = PosterStyle.Brand)
                ActionButton("Close", onDismiss, Modifier.focusRequester(focusRequester))
            }
        }
    }

    @Composable
    private fun PanelTitle(title: String) {
        Text(title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
    }

    @Composable
    private fun Messages() {
        androidx.compose.foundation.layout.Column {
            (formErrorState.value as String?)?.let { Text(it, color = ErrorText, fontSize = 14.sp) }
            (infoState.value as String?)?.let { Text(it, color = MutedText, fontSize = 14.sp) }
        }
    }

    /** Signs in with the fields; a refusal shows the service's message, and a second press while one runs is ignored. */
    private fun signIn() {
        val busy = busyState as MutableState<Any?>
        // The busy flag is set before the launch, so a second press during the request returns
        // here.
        if (busy.value == true) return
        busy.value = true
        (formErrorState as MutableState<Any?>).value = null
        viewModel.scope.launch {
            try {
                viewModel.integrationsStore.loginOpenSubtitles(viewModel.integrationsApi, text(userState), text(passwordState))
                (passwordState as MutableState<Any?>).value = ""
            } catch (e: CancellationException) {
                // CancellationException is an Exception, so without this rethrow a cancelled
                // request would show up as a form error.
                throw e
            } catch (e: Exception) {
                (formErrorState as MutableState<Any?>).value = e.message ?: "Could not reach OpenSubtitles."
            } finally {
                // Runs on success, failure and cancellation alike, so the form never stays locked.
                busy.value = false
            }
        }
    }

    private fun saveLanguages() {
        // The field is then reset from the store's stored value, so it shows what was kept rather
        // than what was typed.
        viewModel.integrationsStore.setOpenSubtitlesLanguages(text(languagesState))
        (languagesState as MutableState<Any?>).value = viewModel.integrationsStore.openSubtitlesLanguages.value
        (infoState as MutableState<Any?>).value = "Languages saved"
    }

    private fun saveKey(gemini: Boolean) {
        if (gemini) {
            // Only the open panel's key is passed by name. An empty field saves "", and the panel
            // closes right after saving.
            viewModel.integrationsStore.saveByokKeys(geminiKey = text(keyState))
        } else {
            viewModel.integrationsStore.saveByokKeys(deepgramKey = text(keyState))
        }
        onDismiss()
    }
}
