/*
 * The app update's two surfaces. UpdateBanner is a strip under the update row: what the update
 * service offers, the download's progress line, and the next step (Download, then Install). The
 * dialog asks once an update is available (Update now / Later) and offers Install when it is
 * ready. Install (DispatchAction kind 4) hands the downloaded file to the package installer through
 * the checker, which
 * opens the unknown-sources setting instead while the app may not install packages.
 */
package app.ui.screens

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.serial.floats.DispatchAction
import theme.Palette
import tv.tordanex.firetv.core.AppUpdateChecker
import tv.tordanex.firetv.core.UpdatePhase
import tv.tordanex.firetv.core.UpdateState
import tv.tordanex.firetv.core.downloadStatusLine

/**
 * Picks the status line from the phase, and any phase other than Available, Downloading or Ready
 * returns before anything is drawn. The banner therefore appears only in those three phases, and
 * its buttons follow the same phase.
 */
@Composable
fun UpdateBanner(state: UpdateState, checker: AppUpdateChecker, onDownload: () -> Any?, onFinish: () -> Any?) {
    val line = when (state.phase) {
        UpdatePhase.Available -> "Version ${state.remote?.versionName ?: ""} is available"
        UpdatePhase.Downloading -> downloadStatusLine(state.bytesReceived, state.bytesTotal)
        UpdatePhase.Ready -> "Version ${state.remote?.versionName ?: ""} is ready to install"
        else -> return
    }
    // The context is cast with as?, so a context that is not an Activity gives null here instead
    // of throwing. That null is what DispatchAction then receives.
    val activity = LocalContext.current as? Activity
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 4.dp)
            .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(10.dp))
            .padding(horizontal = 18.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all the width the buttons leave free, which pushes the
        // buttons to the row's right end.
        Column(Modifier.weight(1f)) {
            Text(line, color = Color.White, fontSize = 15.sp)
            // Release notes show only when the remote exists and its notes are not blank; a null
            // remote, null notes or blank notes skip this line.
            state.remote?.notes?.takeIf { it.isNotBlank() }?.let { Text(it, color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp) }
            if (state.phase == UpdatePhase.Downloading) {
                // Progress is passed as a lambda, so the indicator reads state.progress when it
                // draws. The indicator itself expects values in 0..1.
                LinearProgressIndicator(progress = { state.progress }, Modifier.width(240.dp).padding(top = 6.dp), color = Palette.accent)
            }
        }
        // Download is offered only while Available and Install only while Ready. The Downloading
        // phase gets no action button.
        when (state.phase) {
            UpdatePhase.Available -> UpdateButton("Download") { onDownload() }
            UpdatePhase.Ready -> UpdateButton("Install") { DispatchAction(activity, 4, checker)() }
            else -> Unit
        }
        // Later is hidden during a download, so in that phase the row holds no buttons at all.
        if (state.phase != UpdatePhase.Downloading) UpdateButton("Later") { onFinish() }
    }
}

@Composable
fun UpdateDialog(state: UpdateState, checker: AppUpdateChecker, onAccept: () -> Any?, onDismiss: () -> Any?) {
    // Returns early for every phase except Available and Ready, so nothing is drawn once the phase
    // moves to Downloading or any other phase.
    if (state.phase != UpdatePhase.Available && state.phase != UpdatePhase.Ready) return
    val activity = LocalContext.current as? Activity
    // A full-screen layer of 60% black dims the screen and centres the card over it.
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)), contentAlignment = Alignment.Center) {
        Column(
            Modifier.width(520.dp).background(Color(0xFF1B1B22), RoundedCornerShape(16.dp)).padding(28.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("Update available", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
            Text("Version ${state.remote?.versionName ?: ""}", color = Color.White.copy(alpha = 0.7f), fontSize = 15.sp)
            state.remote?.notes?.takeIf { it.isNotBlank() }?.let { Text(it, color = Color.White, fontSize = 14.sp) }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Once the update is Ready, Install replaces Update now. Later stays in both
                // phases and always calls onDismiss.
                if (state.phase == UpdatePhase.Ready) {
                    UpdateButton("Install") { DispatchAction(activity, 4, checker)() }
                } else {
                    UpdateButton("Update now") { onAccept() }
                }
                UpdateButton("Later") { onDismiss() }
            }
        }
    }
}

@Composable
private fun UpdateButton(label: String, onClick: () -> Unit) {
    // Each button remembers its own focus flag, which switches the colours between
    // white-on-translucent and black-on-white.
    var focused by remember { mutableStateOf(false) }
    Text(
        label,
        color = if (focused) Color.Black else Color.White,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier
            .background(if (focused) Color.White else Color.White.copy(alpha = 0.14f), RoundedCornerShape(10.dp))
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp),
    )
}
