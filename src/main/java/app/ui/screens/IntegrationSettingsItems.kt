/*
 * Renders one integration settings row inside a lazy list, picking the row by kind: 0 is subtitle
 * languages, 1 Trakt, 2 Simkl, 3 the Gemini key and any other value the Deepgram key. Each row
 * collects a flow from the session's integrationsStore as Compose state, so it redraws when that
 * stored value changes. Every row gets the same onClick as openUrl and a remembered
 * ScrobbleSelector built from actions, with an index equal to its branch number.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.auth.AppSession
import app.auth.SessionActions
import app.ui.settings.SettingsRows as CatalogScreens
import app.ui.settings.SettingsRows as ShortcutKeys
import androidx.compose.runtime.Composable
import kotlin.jvm.functions.Function3

class IntegrationSettingsItems(
    private val settings: AppSession,
    private val onClick: () -> Unit,
    private val actions: (Any?) -> Unit,
    private val kind: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        // The rows are composables, run on the caller's composer.
        val body: @Composable () -> Unit = {
        // The else branch takes every value outside 0 to 3, so a kind of 7 or -1 also shows the
        // Deepgram row.
        when (kind) {
            0 -> {
                val subtitleLanguages by settings.integrationsStore.openSubtitlesLanguages.collectAsState()
                // Status is always true here, unlike the key rows where it follows whether a key
                // is saved; the click handler is remembered with actions as its key, so it is
                // rebuilt only when actions changes.
                CatalogScreens.settingItem(title = "Subtitle search languages", value = subtitleLanguages, status = true, openUrl = onClick, onClick = remember(actions) { ScrobbleSelector(actions, 0) })
            }
            1 -> {
                // Trakt counts as on exactly when the stored access token is non-empty. The toggle
                // handler is remembered per settings instance, so a new session object rebuilds
                // it.
                val traktTokenPresent = settings.integrationsStore.traktAccessToken.collectAsState().value.isNotEmpty()
                ShortcutKeys.toggleItem(title = "Trakt", enabled = traktTokenPresent, openUrl = onClick, onToggle = remember(settings) { SessionActions(settings, 5) }, onClick = remember(actions) { ScrobbleSelector(actions, 1) })
            }
            2 -> {
                val simklTokenPresent = settings.integrationsStore.simklAccessToken.collectAsState().value.isNotEmpty()
                ShortcutKeys.toggleItem(title = "Simkl", enabled = simklTokenPresent, openUrl = onClick, onToggle = remember(settings) { SessionActions(settings, 6) }, onClick = remember(actions) { ScrobbleSelector(actions, 2) })
            }
            3 -> {
                val geminiKey by settings.integrationsStore.geminiKey.collectAsState()
                // The key text itself is never shown: the row reads "Add" while the stored key is
                // empty and "Saved" otherwise, with status true only in the saved case.
                CatalogScreens.settingItem(title = "Gemini API key", value = if (geminiKey.isEmpty()) "Add" else "Saved", status = geminiKey.isNotEmpty(), detail = "Your own key, kept on this device", openUrl = onClick, onClick = remember(actions) { ScrobbleSelector(actions, 3) })
            }
            else -> {
                val deepgramKey by settings.integrationsStore.deepgramKey.collectAsState()
                CatalogScreens.settingItem(title = "Deepgram API key", value = if (deepgramKey.isEmpty()) "Add" else "Saved", status = deepgramKey.isNotEmpty(), detail = "Your own key, kept on this device", openUrl = onClick, onClick = remember(actions) { ScrobbleSelector(actions, 4) })
            }
        }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p2, 0)
    }

}
