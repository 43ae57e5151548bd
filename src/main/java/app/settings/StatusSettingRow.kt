/*
 * A settings row for a service whose state is shown as a status (the player's Subtitles row:
 * "Automatic", ready). A click runs onClick while the service is ready and onResync otherwise.
 */
package app.settings

import androidx.compose.runtime.Composable
import app.ui.settings.SettingsRows

@Composable
fun StatusSettingRow(
    title: String,
    status: String,
    ready: Boolean,
    detail: String?,
    onClick: () -> Unit,
    onResync: () -> Unit,
) {
    SettingsRows.SettingRow(title, status, ready, detail, null, {}, if (ready) onClick else onResync)
}
