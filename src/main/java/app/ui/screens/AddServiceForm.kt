/*
 * Shows a dialog panel for adding an IPTV service, with name, server URL, username and password
 * fields above submit and cancel buttons. The caller owns the text states and focus requesters.
 * Each field's IME action passes focus to the next field, and the password field's Done hides the
 * keyboard and focuses submit. Submit hands the four current values to onSubmit unless isChecking
 * is true. Because widthIn comes before fillMaxWidth(0.9f), a wide screen gives a panel 90% of
 * 560dp, or 504dp.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every FocusRequester passed in must be attached here before requestFocus is called on it, since
 * Compose throws for an unattached requester.
 */
@Composable
fun AddServiceForm(
    nameFocus: FocusRequester,
    serverFocus: FocusRequester,
    usernameFocus: FocusRequester,
    passwordFocus: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    errorMessage: String?,
    nameState: MutableState<String>,
    serverState: MutableState<String>,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    submitFocus: FocusRequester,
    isChecking: Boolean,
    onSubmit: (String, String, String, String) -> Unit,
    onCancel: () -> Unit,
) { Column(
        Modifier
            .widthIn(420.dp, 560.dp)
            .fillMaxWidth(0.9f)
            .background(PanelBackground, RoundedCornerShape(16.dp))
            .padding(24.dp)
            .dialogPanel(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            "Add IPTV service",
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            "Paste a portal, player_api.php, or M3U get.php URL.",
            color = MutedText,
            fontSize = 13.sp
        )
        FieldLabel("Name (optional)")
        // Each field writes straight back into its state, so the caller always reads the latest
        // text.
        searchField(
            value = nameState.value,
            onValueChange = { nameState.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(nameFocus),
            imeAction = ImeAction.Next,
            onImeAction = { serverFocus.requestFocus() }
        )
        FieldLabel("Server / M3U URL")
        // The Uri keyboard only changes the IME layout; the URL is not checked here.
        searchField(
            value = serverState.value,
            onValueChange = { serverState.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(serverFocus),
            keyboardType = KeyboardType.Uri,
            imeAction = ImeAction.Next,
            onImeAction = { usernameFocus.requestFocus() }
        )
        FieldLabel("Username")
        searchField(
            value = usernameState.value,
            onValueChange = { usernameState.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(usernameFocus),
            imeAction = ImeAction.Next,
            onImeAction = { passwordFocus.requestFocus() }
        )
        FieldLabel("Password")
        searchField(
            value = passwordState.value,
            onValueChange = { passwordState.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(passwordFocus),
            keyboardType = KeyboardType.Password,
            isPassword = true,
            imeAction = ImeAction.Done,
            // Close the keyboard and move on to the submit button
            onImeAction = {
                keyboardController?.hide()
                submitFocus.requestFocus()
            },
        )
        // Null, empty and whitespace-only messages add no row.
        if (!errorMessage.isNullOrBlank()) {
            Text(errorMessage, color = ErrorText, fontSize = 13.sp)
        }
        // With the column's 8dp spacing on each side, the buttons sit 20dp below the row above.
        Spacer(Modifier.height(4.dp))
        // After the 12dp gap, weights 1 and 0.7 give submit 1/1.7, about 59%, of the remaining
        // width.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) { ActionButton(
                if (isChecking) "Checking…" else "Add & switch",
                {
                    // Presses during a check are ignored, so onSubmit cannot fire again before the
                    // caller clears isChecking.
                    if (!isChecking) {
                        // Values go out untrimmed, in the order name, server, username, password.
                        onSubmit(nameState.value, serverState.value, usernameState.value, passwordState.value)
                    }
                },
                Modifier
                    .weight(1f)
                    .focusRequester(submitFocus),
                style = PosterStyle.Brand
            )
            // Cancel gets no requester, so only D-pad navigation reaches it.
            ActionButton("Cancel", onCancel, Modifier.weight(0.7f)) }
    }
}
