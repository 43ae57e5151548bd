/*
 * The Settings tab through MainActivity against the stand-in server: after signing in, the
 * avatar opens Settings (the account header and services first, then the sections and rows); toggling "Play next episode" and "Show all
 * countries" writes SettingsStore, the audio language row steps to a language, and the values are
 * still there for a fresh store reading the
 * same preferences; "Sign out" at the end of the list returns to the sign-in screen.
 */
package tv.tordanex.firetv.settings

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthState
import devicestub.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tv.tordanex.firetv.MainActivity
import tv.tordanex.firetv.TordaNexApp
import tv.tordanex.firetv.core.IntegrationsStore
import tv.tordanex.firetv.core.LanguageMatch
import tv.tordanex.firetv.core.SettingsStore
import tv.tordanex.firetv.core.StubServerRule
import tv.tordanex.firetv.waitForApp

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SettingsTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<TordaNexApp>()

    private fun waitFor(ms: Long = 15_000, done: () -> Boolean) = waitForApp(ms, done = done)

    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun row(title: String) = compose.onNode(hasText(title) and hasClickAction())

    private fun rowShows(title: String, value: String) =
        compose.onAllNodes(hasText(title) and hasText(value) and hasClickAction()).fetchSemanticsNodes().size == 1

    /** Opens Settings from the rail and gives its list (the one holding the account header). */
    private fun openSettingsList(): androidx.compose.ui.test.SemanticsNodeInteraction {
        compose.onAllNodesWithContentDescription("Settings")[0].performClick()
        waitFor { texts("IPTV services") == 1 }
        val listId = compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("IPTV services")))
            .fetchSemanticsNode().id
        return compose.onNode(SemanticsMatcher("the settings list") { it.id == listId })
    }

    @Test
    fun settingsRowsShowTogglesPersistAndSignOutReturnsToSignIn() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { app.services.authState.value == AuthState.SIGNED_IN }
            waitFor { texts("My List") == 1 }

            // The list opens on the account header and the services; Playback comes after them.
            val list = openSettingsList()
            for (shown in listOf("Playback", "Play next episode", "Live TV playback", "Screen fit")) {
                list.performScrollToNode(hasText(shown))
                assertEquals(shown, 1, texts(shown))
            }

            // Play next episode starts on; a click turns it off in the store and on screen.
            list.performScrollToNode(hasText("Play next episode"))
            assertTrue(rowShows("Play next episode", "On"))
            row("Play next episode").performClick()
            waitFor { rowShows("Play next episode", "Off") }
            assertFalse(app.services.settingsStore.autoplayNext.value)

            for (shown in listOf("HDR Enhance", "Max Quality", "Shelf focus", "Library", "About")) {
                list.performScrollToNode(hasText(shown))
            }
            list.performScrollToNode(hasText("Show all countries"))
            assertTrue(rowShows("Show all countries", "Off"))
            row("Show all countries").performClick()
            waitFor { rowShows("Show all countries", "On") }

            // The audio language row steps from Auto to the first of LanguageMatch.choices.
            list.performScrollToNode(hasText("Preferred audio language"))
            assertTrue(rowShows("Preferred audio language", "Auto"))
            row("Preferred audio language").performClick()
            waitFor { app.services.integrationsStore.preferredAudioLang.value.isNotEmpty() }
            val audio = app.services.integrationsStore.preferredAudioLang.value
            waitFor { rowShows("Preferred audio language", LanguageMatch.displayName(audio)) }
            assertEquals(audio, IntegrationsStore(app).preferredAudioLang.value)

            // A fresh store over the same preferences reads what the rows wrote.
            val reread = SettingsStore(app)
            assertFalse(reread.autoplayNext.value)
            assertTrue(reread.showAllCountries.value)

            list.performScrollToNode(hasText("Sign out"))
            row("Sign out").performClick()
            waitFor { app.services.authState.value == AuthState.SIGNED_OUT }
            waitFor { texts("Email") > 0 }
            assertEquals(0, texts("Play next episode"))
        }
    }

    /** The one panel opener Settings has (IPTV services) reaches the sources panel; Back closes it. */
    @Test
    fun sourcesPanelOpensFromSettingsAndBackClosesIt() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { app.services.authState.value == AuthState.SIGNED_IN }
            waitFor { texts("My List") == 1 }

            openSettingsList().performScrollToNode(hasText("IPTV services"))
            row("IPTV services").performClick()
            waitFor { texts("Add IPTV service") == 1 }
            assertTrue(app.services.sourcesOpen.value)

            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor { !app.services.sourcesOpen.value && texts("Add IPTV service") == 0 }
            assertEquals(AuthState.SIGNED_IN, app.services.authState.value)
        }
    }
}
