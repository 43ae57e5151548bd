/*
 * The integrations rows of Settings through MainActivity against the stand-in server: Trakt shows
 * a device code, connects once the stand-in approves it and disconnects with a click; the
 * languages row's OpenSubtitles panel refuses a wrong password with the service's message, signs
 * in with the right one and saves the search languages; the Gemini key row saves its key. A fresh
 * store over the same preferences reads what the panels wrote.
 */
package tv.tordanex.firetv.settings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthState
import devicestub.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tv.tordanex.firetv.MainActivity
import tv.tordanex.firetv.TordaNexApp
import tv.tordanex.firetv.core.IntegrationsStore
import tv.tordanex.firetv.core.StubServerRule
import tv.tordanex.firetv.waitForApp

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class IntegrationsTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<TordaNexApp>()

    private fun waitFor(ms: Long = 20_000, done: () -> Boolean) = waitForApp(ms, { "timed out; the screen shows ${shownTexts()}" }, done)

    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun row(title: String) = compose.onNode(hasText(title) and hasClickAction())

    private fun click(title: String) = row(title).performSemanticsAction(SemanticsActions.OnClick)

    private fun rowShows(title: String, value: String) =
        compose.onAllNodes(hasText(title) and hasText(value) and hasClickAction()).fetchSemanticsNodes().size == 1

    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    /** The code the device connect panel shows: the text after "…enter this code:", or null before one shows. */
    private fun shownTexts() = compose.onAllNodes(SemanticsMatcher("any text") { true }).fetchSemanticsNodes()
        .flatMap { it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty() }
        .map { it.text }

    private fun shownCode(): String? {
        val shown = shownTexts()
        val at = shown.indexOfFirst { it.endsWith("enter this code:") }
        return if (at >= 0) shown.getOrNull(at + 1) else null
    }

    @Test
    fun traktConnectsAndDisconnectsOpenSubtitlesSignsInAndKeysSave() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            click("Sign in")
            waitFor { app.services.authState.value == AuthState.SIGNED_IN && texts("My List") == 1 }
            compose.onAllNodesWithContentDescription("Settings")[0].performClick()
            waitFor { texts("Play next episode") == 1 }
            val listId = compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Play next episode")))
                .fetchSemanticsNode().id
            val list = compose.onNode(SemanticsMatcher("the settings list") { it.id == listId })
            val store = app.services.integrationsStore

            // Trakt: the code the stand-in hands out shows; once approved the row reads Connected.
            list.performScrollToNode(hasText("Trakt"))
            assertEquals(true, rowShows("Trakt", "Connect"))
            click("Trakt")
            waitFor { shownCode() != null }
            val code = shownCode()
            assertEquals(200, server.stub("/stub/approve-device?provider=trakt&userCode=$code").first)
            // The panel polls from its composition, whose delays run on the test's composition clock.
            waitFor(30_000) { compose.mainClock.advanceTimeBy(500); rowShows("Trakt", "Connected") }
            assertEquals(true, store.traktAccessToken.value.isNotEmpty())
            click("Trakt")
            waitFor { rowShows("Trakt", "Connect") }
            assertEquals("", store.traktAccessToken.value)

            // OpenSubtitles: a wrong password is refused with the service's message.
            list.performScrollToNode(hasText("Subtitle search languages"))
            click("Subtitle search languages")
            waitFor { texts("OpenSubtitles username") == 1 }
            field(0).performTextReplacement("subuser")
            field(1).performTextReplacement("wrong")
            click("Sign in")
            waitFor { texts("Invalid username/password") == 1 }
            assertEquals("", store.openSubtitlesUser.value)
            field(1).performTextReplacement("subpass")
            click("Sign in")
            waitFor { texts("Signed in as subuser") == 1 }
            field(0).performTextReplacement("en, es")
            click("Save languages")
            waitFor { store.openSubtitlesLanguages.value == "en,es" }
            click("Close")
            waitFor { texts("Signed in as subuser") == 0 && rowShows("Subtitle search languages", "en,es") }

            // The Gemini key row saves its key and then reads Saved.
            list.performScrollToNode(hasText("Gemini API key"))
            click("Gemini API key")
            waitFor { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
            field(0).performTextReplacement("gm-key-1")
            click("Save")
            waitFor { rowShows("Gemini API key", "Saved") }

            val reread = IntegrationsStore(app)
            assertEquals("subuser", reread.openSubtitlesUser.value)
            assertEquals("en,es", reread.openSubtitlesLanguages.value)
            assertEquals("gm-key-1", reread.geminiKey.value)
            assertEquals("", reread.traktAccessToken.value)
        }
    }
}
