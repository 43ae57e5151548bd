/*
 * Navigation pieces the root screen calls with its own composer: BackHandler hands on to the
 * activity's back dispatcher (androidx.activity.compose.BackHandler), and SignInScreen shows the
 * email and password form beside the device code and its QR code for signing in from a phone.
 * Each entry takes the caller's composer and runs its composable on it.
 */
package navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AppSession
import app.guide.QrCodeImage
import app.ui.screens.InitSessionAction
import app.ui.screens.SearchSubmitAction
import app.ui.theme.Palette
import kotlinx.coroutines.launch
import tv.tordanex.firetv.core.DeviceLinkUi

object NavigationScreens {
    /** Bit 0 of defaults set means enabled was left out, and it then defaults to true. */
    fun BackHandler(enabled: Boolean, onBack: () -> Any?, composer: Composer, changed: Int, defaults: Int) {
        val isEnabled = if (defaults and 1 != 0) true else enabled
        val b: @Composable () -> Unit = {
            androidx.activity.compose.BackHandler(isEnabled) { onBack() }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    fun SignInScreen(session: AppSession, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { SignIn(session) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /**
     * The sign-in screen: the email and password form on the left and, on the right, the device
     * code with its QR code for signing in from a phone. While the screen is shown the device-link
     * poll runs in the session's deviceLinkJob; leaving the screen cancels it.
     */
    @Composable
    fun SignIn(session: AppSession) {
        val email = rememberSaveable { mutableStateOf("") }
        val password = rememberSaveable { mutableStateOf("") }
        val signingIn = remember { mutableStateOf(false) }
        val loginError by session.loginError.collectAsState()
        val link by session.deviceLink.collectAsState()
        val keyboard = LocalSoftwareKeyboardController.current
        val submitFocus = remember { FocusRequester() }
        // A running poll is reused, so a recomposition or a second entry starts no parallel one.
        DisposableEffect(session) {
            val job = session.deviceLinkJob
            if (job == null || !job.isActive) {
                session.deviceLinkJob = session.scope.launch { session.pollDeviceLink() }
            }
            onDispose { session.deviceLinkJob?.cancel() }
        }
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 64.dp, vertical = 40.dp),
            horizontalArrangement = Arrangement.spacedBy(56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("Sign in", fontSize = 32.sp, fontWeight = FontWeight.Bold)
                Text("Use the email and password of your account.", color = Muted, fontSize = 14.sp)
                OutlinedTextField(
                    value = email.value,
                    onValueChange = { email.value = it },
                    label = { Text("Email") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                    modifier = Modifier.width(420.dp),
                )
                // Done on the password hides the keyboard, moves focus to the button and submits
                // when both fields are filled (SearchSubmitAction).
                OutlinedTextField(
                    value = password.value,
                    onValueChange = { password.value = it },
                    label = { Text("Password") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        SearchSubmitAction(keyboard, submitFocus, email, password, session, signingIn).invoke()
                    }),
                    modifier = Modifier.width(420.dp),
                )
                loginError?.let { Text(it, color = Palette.Accent, fontSize = 14.sp) }
                // The button takes part only with both fields filled; whitespace counts as empty.
                Button(
                    onClick = { InitSessionAction(keyboard, session, signingIn, email, password).a() },
                    enabled = !signingIn.value && email.value.isNotBlank() && password.value.isNotBlank(),
                    modifier = Modifier.width(420.dp).height(48.dp).focusRequester(submitFocus),
                ) {
                    Text(if (signingIn.value) "Signing in…" else "Sign in", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
            }
            DeviceLinkPanel(link, Modifier.weight(1f))
        }
    }

    /** The phone sign-in: where to go, the code to enter there, the QR code and the poll status. */
    @Composable
    fun DeviceLinkPanel(link: DeviceLinkUi, modifier: Modifier = Modifier) {
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text("Or sign in with your phone", fontSize = 20.sp, fontWeight = FontWeight.Bold)
            if (link.userCode.isNotEmpty()) {
                Text("On your phone, open ${link.verifyUrl} and enter this code:", color = Muted, fontSize = 13.sp, textAlign = TextAlign.Center)
                Text(link.userCode, fontSize = 40.sp, fontWeight = FontWeight.Bold, letterSpacing = 6.sp)
                QrCodeImage(link.verifyUrl, 180.dp)
            }
            Text(link.statusMessage, color = if (link.linked) Palette.Accent else Muted, fontSize = 14.sp)
            link.errorMessage?.let { Text(it, color = Palette.Accent, fontSize = 13.sp) }
        }
    }

    private val Muted = Color(0xFFB3B3B8)
}
