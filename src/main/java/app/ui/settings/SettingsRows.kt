/*
 * The rows the Settings tab is built from: a choice row (title with the current choice, a click
 * steps to the next one), a toggle row (title with On/Off, a click flips it), a setting row (title,
 * value and an optional detail line, marked when the value is an explicit choice), a section header
 * and an info row (title and a fixed value, not focusable). Focusable rows light up while focused
 * and hand D-pad Left to onExit, which the screen uses to go back to the rail. The entries taking a
 * composer are the forms the decompiled row pieces call; they run the same composables.
 */
package app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.Palette

object SettingsRows {
    private val muted = Color.White.copy(alpha = 0.6f)

    /** A row whose value is one of several choices; a click runs onClick, which steps the choice. */
    @Composable
    fun ChoiceRow(title: String, value: String, onExit: () -> Unit, onClick: () -> Any?) {
        SettingRow(title, value, true, null, null, onExit, { onClick() })
    }

    /** A row for an on/off setting; a click hands the flipped value to onToggle. */
    @Composable
    fun ToggleRow(title: String, checked: Boolean, onExit: () -> Unit, onToggle: (Boolean) -> Any?) {
        SettingRow(title, if (checked) "On" else "Off", checked, null, null, onExit, { onToggle(!checked) })
    }

    /** Bits 3 and 4 of defaults leave out detail and icon (both then null). */
    fun settingsRow(
        title: String,
        value: String,
        highlighted: Boolean,
        detail: String?,
        icon: ImageVector?,
        onExit: () -> Unit,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val d = if ((defaults and 8) != 0) null else detail
        val i = if ((defaults and 16) != 0) null else icon
        val b: @Composable () -> Unit = { SettingRow(title, value, highlighted, d, i, onExit, onClick) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    fun SectionHeader(title: String, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { SectionTitle(title) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    fun InfoRow(title: String, value: String, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { InfoLine(title, value) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /**
     * The one focusable row all settings use: title on the left, value on the right (in the
     * accent colour when highlighted), detail under the title.
     */
    @Composable
    fun SettingRow(
        title: String,
        value: String,
        highlighted: Boolean,
        detail: String?,
        icon: ImageVector?,
        onExit: () -> Unit,
        onClick: () -> Unit,
    ) {
        var focused by remember { mutableStateOf(false) }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp, vertical = 3.dp)
                .background(if (focused) Color.White.copy(alpha = 0.14f) else Color.Transparent, RoundedCornerShape(10.dp))
                .onFocusChanged { focused = it.isFocused }
                .onPreviewKeyEvent {
                    if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionLeft) {
                        onExit()
                        true
                    } else {
                        false
                    }
                }
                .clickable(onClick = onClick)
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                Icon(icon, null, Modifier.size(20.dp), tint = Color.White)
            }
            Column(Modifier.weight(1f)) {
                Text(title, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Medium)
                if (!detail.isNullOrBlank()) {
                    Text(detail, color = muted, fontSize = 13.sp)
                }
            }
            Text(
                value,
                color = if (highlighted) Palette.accent else muted,
                fontSize = 15.sp,
                fontWeight = if (highlighted) FontWeight.SemiBold else FontWeight.Normal,
            )
        }
    }

    @Composable
    fun SectionTitle(title: String) {
        Text(
            title,
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(start = 48.dp, end = 48.dp, top = 12.dp, bottom = 6.dp),
        )
    }

    @Composable
    fun InfoLine(title: String, value: String) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 66.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(title, color = Color.White, fontSize = 15.sp)
            Text(value, color = muted, fontSize = 15.sp)
        }
    }

    /**
     * One IPTV line in the services list: its name, the kind and expiry line, and the action
     * (Switch, or Watching for the current line). A click switches to the line.
     */
    @Composable
    fun CredentialCard(
        title: String,
        action: String,
        current: Boolean,
        subtitle: String,
        onSelect: () -> Unit,
        onClick: () -> Unit,
    ) {
        SettingRow(title, action, current, subtitle, null, onSelect, onClick)
    }

    /** A setting row (title, value, optional detail), marked while status holds; a click runs onClick. */
    @Composable
    fun settingItem(title: String, value: String, status: Boolean, detail: String? = null, openUrl: () -> Unit, onClick: () -> Any?) {
        SettingRow(title, value, status, detail, null, openUrl, { onClick() })
    }

    /**
     * A connect toggle: it reads Connected while enabled, and then a click runs onToggle (which
     * disconnects); otherwise it reads Connect and a click runs onClick (which starts connecting).
     */
    @Composable
    fun toggleItem(title: String, enabled: Boolean, openUrl: () -> Unit, onToggle: () -> Any?, onClick: () -> Any?) {
        SettingRow(title, if (enabled) "Connected" else "Connect", enabled, null, null, openUrl, { if (enabled) onToggle() else onClick() })
    }
}
