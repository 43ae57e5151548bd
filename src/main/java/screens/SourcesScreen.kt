/*
 * The sources panel: the user's IPTV lines, the account's own lines first and then the ones the
 * user added. Each line's card reads "Watching" for the active line and "Switch" for the others,
 * with "Your service" or "ExampleTV" and the expiry date under its name; a click on another line
 * switches the session to it. The user's own lines can also be renamed and removed. "Add IPTV
 * service" opens the add form, which checks the service and, on success, adds it and switches
 * to it. The session's editingSource is the line being renamed (null shows the list). Content is
 * the entry the root screen calls with its own composer, with the session and whether the remote
 * view is open; it runs the panel's composable on that composer. Settings opens it from the
 * account header's "IPTV services" button.
 */
package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AppSession
import app.auth.removeCustomLine
import app.auth.renameCustomLine
import app.ui.screens.ActionButton
import app.ui.screens.AddServiceForm
import app.ui.screens.EditBrandSheet
import app.ui.screens.ErrorText
import app.ui.screens.FieldLabel
import app.ui.screens.IptvLineSaver
import app.ui.screens.LineSaveAction
import app.ui.screens.MutedText
import app.ui.screens.PanelBackground
import app.ui.screens.PosterStyle
import app.ui.screens.dialogPanel
import app.ui.screens.searchField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.Palette
import tv.tordanex.firetv.core.IptvCredential

object SourcesScreen {
    fun Content(session: AppSession, remoteOpen: Boolean, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { Sources(session, remoteOpen) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    fun Sources(session: AppSession, remoteOpen: Boolean) {
        val lines by session.credentials.collectAsState()
        val active by session.activeCredential.collectAsState()
        val editing by session.editingSource.collectAsState()
        val busy by session.busy.collectAsState()
        val error by session.errorMessage.collectAsState()
        val scope = rememberCoroutineScope()
        // True while the add form is open; the add job's StateAction sets it back to false once
        // the new line is saved and selected.
        val adding = remember { mutableStateOf<Any?>(false) }
        val firstFocus = remember { FocusRequester() }

        Box(Modifier.fillMaxSize().background(Palette.background)) {
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 48.dp, vertical = 36.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                item {
                    Text("Your services", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                    Text(
                        "Pick the line to watch, or add your own IPTV service.",
                        color = MutedText,
                        fontSize = 14.sp,
                        modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                    )
                }
                items(lines, key = { it.id }) { line ->
                    val current = line.id == active?.id
                    LineCard(
                        line = line,
                        current = current,
                        modifier = if (line == lines.first()) Modifier.focusRequester(firstFocus) else Modifier,
                        onClick = { if (!current) session.switchLine(line.id) },
                        onRename = { session.errorMessage.value = null; session.editingSource.value = line },
                        onRemove = { scope.launch { session.removeCustomLine(line) } },
                    )
                }
                item {
                    if (adding.value != true && editing == null && !error.isNullOrBlank()) {
                        Text(error!!, color = ErrorText, fontSize = 13.sp)
                    }
                    Spacer(Modifier.height(8.dp))
                    ActionButton(
                        "Add IPTV service",
                        { session.errorMessage.value = null; adding.value = true },
                        Modifier.widthIn(min = 240.dp).then(if (lines.isEmpty()) Modifier.focusRequester(firstFocus) else Modifier),
                        style = PosterStyle.Brand,
                    )
                }
            }

            if (adding.value == true) {
                AddLineDialog(session, adding, busy, error)
            }
            editing?.let { line -> RenameDialog(session, line, busy, error, scope) }
        }

        LaunchedEffect(Unit) { runCatching { firstFocus.requestFocus() } }
    }

    /** The add form over the list; its fields live as long as the dialog is open. */
    @Composable
    private fun AddLineDialog(session: AppSession, adding: MutableState<Any?>, busy: Boolean, error: String?) {
        val name = remember { mutableStateOf("") }
        val server = remember { mutableStateOf("") }
        val username = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        val focus = remember { List(5) { FocusRequester() } }
        val saver = remember(session) { IptvLineSaver(session, adding) }
        Scrim {
            AddServiceForm(
                nameFocus = focus[0],
                serverFocus = focus[1],
                usernameFocus = focus[2],
                passwordFocus = focus[3],
                keyboardController = LocalSoftwareKeyboardController.current,
                errorMessage = error,
                nameState = name,
                serverState = server,
                usernameState = username,
                passwordState = password,
                submitFocus = focus[4],
                isChecking = busy,
                onSubmit = { _, _, _, _ -> LineSaveAction(busy, saver, name, server, username, password).save() },
                onCancel = { adding.value = false },
            )
        }
        LaunchedEffect(Unit) { runCatching { focus[0].requestFocus() } }
    }

    /**
     * Edits the label of one of the user's own lines; a blank label clears it. The first commit's
     * one-string edit sheet (EditBrandSheet) draws it: the server's message, when the rename failed,
     * stands in its second line; focus starts on Save, where the keyboard's Done also moves it.
     */
    @Composable
    private fun RenameDialog(session: AppSession, line: IptvCredential, busy: Boolean, error: String?, scope: CoroutineScope) {
        val label = remember(line.id) { mutableStateOf(line.label.orEmpty()) }
        val saveFocus = remember { FocusRequester() }
        // The sheet's Save closes it right after onSave (DeferredAction mode 2), so the rename runs
        // in the screen's scope, which outlives the sheet.
        val save: (String) -> Unit = {
            if (!busy) {
                scope.launch {
                    session.renameCustomLine(line, label.value)
                    if (session.errorMessage.value == null) session.editingSource.value = null
                }
            }
        }
        EditBrandSheet(
            "Rename service", if (error.isNullOrBlank()) line.serverUrl else error, !busy,
            LocalSoftwareKeyboardController.current, label, saveFocus, save, { session.editingSource.value = null }, 1,
        ).invoke(currentComposer, 0)
        LaunchedEffect(line.id) { runCatching { saveFocus.requestFocus() } }
    }

    @Composable
    private fun Scrim(content: @Composable () -> Unit) {
        Box(
            Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f)),
            contentAlignment = Alignment.Center,
        ) { content() }
    }

    /**
     * One line: its name, "Your service" or "ExampleTV" with " · expiresAt" when the line has an
     * expiry, and "Watching" or "Switch" on the right. The user's own lines add Rename and Remove.
     */
    @Composable
    private fun LineCard(
        line: IptvCredential,
        current: Boolean,
        modifier: Modifier,
        onClick: () -> Unit,
        onRename: () -> Unit,
        onRemove: () -> Unit,
    ) {
        val detail = buildString {
            append(if (line.isCustom) "Your service" else "ExampleTV")
            if (!line.expiresAt.isNullOrBlank()) append(" · ${line.expiresAt}")
        }
        var focused by remember { mutableStateOf(false) }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier
                    .weight(1f)
                    .background(
                        if (focused) Color.White.copy(alpha = 0.16f) else Palette.surface,
                        RoundedCornerShape(12.dp),
                    )
                    .onFocusChanged { focused = it.isFocused }
                    .clickable(onClick = onClick)
                    .focusable()
                    .padding(horizontal = 20.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(line.displayName, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                    Text(detail, color = MutedText, fontSize = 13.sp)
                }
                Text(
                    if (current) "Watching" else "Switch",
                    color = if (current) Palette.accent else Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            if (line.isCustom) {
                ActionButton("Rename", onRename)
                ActionButton("Remove", onRemove)
            }
        }
    }
}
