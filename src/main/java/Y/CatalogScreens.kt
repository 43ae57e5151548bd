/*
 * The empty-state message of a screen: a title with a line under it, centred. showEmptyState is
 * the form DispatchLambda's restart calls it by (the composer and the changed flags last).
 */
package Y

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.activity.compose.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

object CatalogScreens {
    /** A titled message (ActionCard) whose OK runs [onAction]; Back runs [onDismiss]. Its restart is app.player.ComposableInvoker. */
    @JvmStatic
    fun MessagePrompt(title: String, message: String, onAction: () -> Any?, onDismiss: () -> Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            ActionCard(title, message, "OK", androidx.compose.runtime.remember { FocusRequester() }, { onDismiss() }, { onAction() })
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @JvmStatic
    fun showEmptyState(title: String, subtitle: String, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { EmptyState(title, subtitle) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /**
     * A row of a list that runs an action (EpisodeScreenContent: "Add another service"): its title,
     * the subtitle under it when there is one, marked while [highlighted]; [onFocused] runs when
     * it gains focus.
     */
    @Composable
    fun ActionRow(title: String, subtitle: String, highlighted: Boolean, onClick: () -> Unit, onFocused: () -> Unit) {
        androidx.tv.material3.Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 48.dp, vertical = 6.dp)
                .onFocusChanged { if (it.isFocused) onFocused() },
            colors = androidx.tv.material3.ClickableSurfaceDefaults.colors(
                containerColor = if (highlighted) Color.White.copy(alpha = 0.2f) else Color.White.copy(alpha = 0.08f),
                contentColor = Color.White,
                focusedContainerColor = Color.White,
                focusedContentColor = Color.Black,
            ),
        ) {
            Column(Modifier.padding(horizontal = 20.dp, vertical = 14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(title, fontSize = 16.sp)
                if (subtitle.isNotEmpty()) Text(subtitle, fontSize = 13.sp)
            }
        }
    }

    /** [ActionCard] as its restart (ActionLambda, mode 2) calls it, on the caller's composer. */
    @JvmStatic
    fun showActionCard(
        title: String, message: String, actionLabel: String, focusRequester: FocusRequester,
        onDismiss: () -> Any?, onAction: () -> Any?, composer: Composer, changed: Int,
    ) {
        val content: @Composable () -> Unit = { ActionCard(title, message, actionLabel, focusRequester, { onDismiss() }, { onAction() }) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /**
     * The settings row (SettingsRows.SettingRow: title, value, highlighted, detail, Left runs
     * [onExit]) as its restart (SettingsRefreshAction) calls it, with [focusRequester] on the row;
     * the composer, changed and default flags last.
     */
    @JvmStatic
    fun SettingRow(
        title: String, value: String, highlighted: Boolean, detail: String?, focusRequester: FocusRequester,
        onExit: () -> Any?, onClick: () -> Any?, composer: Composer, changed: Int, default: Int,
    ) {
        val content: @Composable () -> Unit = {
            androidx.compose.foundation.layout.Box(Modifier.focusRequester(focusRequester)) {
                app.ui.settings.SettingsRows.SettingRow(title, value, highlighted, detail, null, { onExit() }, { onClick() })
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /**
     * A card asking for one action: [title], [message] under it and a button labelled
     * [actionLabel] that takes [focusRequester] and runs [onAction]; Back runs [onDismiss].
     */
    @Composable
    fun ActionCard(title: String, message: String, actionLabel: String, focusRequester: FocusRequester, onDismiss: () -> Unit, onAction: () -> Unit) {
        BackHandler(onBack = onDismiss)
        Column(
            Modifier.fillMaxWidth().padding(48.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(title, color = Color.White, fontSize = 20.sp)
            if (message.isNotEmpty()) Text(message, color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)
            androidx.tv.material3.Surface(onClick = onAction, modifier = Modifier.focusRequester(focusRequester)) {
                Text(actionLabel, Modifier.padding(horizontal = 20.dp, vertical = 10.dp), fontSize = 15.sp)
            }
        }
    }

    @Composable
    fun EmptyState(title: String, subtitle: String) {
        Column(
            Modifier.fillMaxWidth().padding(48.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(title, color = Color.White, fontSize = 20.sp)
            Text(subtitle, color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)
        }
    }
}
