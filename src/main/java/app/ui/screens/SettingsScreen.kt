/*
 * The Settings tab's entry as the shell calls it. The settings rows are a later piece; until
 * they build, the tab shows its title, which takes the focus requester it is given.
 */
package app.ui.screens

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AppSession

@Composable
fun SettingsScreen(
    state: AppSession,
    focusRequester: FocusRequester,
    onBack: () -> Unit,
) {
    Box(Modifier.fillMaxSize().padding(36.dp)) {
        Text(
            "Settings",
            color = Color.White,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.focusRequester(focusRequester).focusable(),
        )
    }
}
