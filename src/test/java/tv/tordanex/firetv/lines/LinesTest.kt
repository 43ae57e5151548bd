/*
 * The IPTV lines panel through MainActivity against the stand-in server: after signing in,
 * Settings' "IPTV services" row opens Sources with the account's line watching; adding the
 * stand-in panel's viewer2 line with a wrong password is refused with the panel's message, with
 * the right one it is added, registered on the server and switched to, and its Movies hub loads;
 * switching goes back and forth, each line's hub loading again; renaming changes its label on the
 * server; removing it takes it off the panel and the server and the account's line is watched
 * again, its Movies hub loading again.
 */
package tv.tordanex.firetv.lines

import android.os.Looper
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
import androidx.compose.ui.test.performTextClearance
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
import tv.tordanex.firetv.catalog.MoviesHubFeed
import tv.tordanex.firetv.core.StubServerRule
import java.net.HttpURLConnection
import kotlinx.coroutines.Job
import java.net.URI
import tv.tordanex.firetv.waitForApp

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LinesTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val session get() = ApplicationProvider.getApplicationContext<TordaNexApp>().services

    private fun waitFor(ms: Long = 30_000, done: () -> Boolean) = waitForApp(ms, done = done)

    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /** The line card showing name and state ("Watching" or "Switch"). */
    private fun card(name: String, state: String) =
        compose.onAllNodes(hasText(name) and hasText(state) and hasClickAction()).fetchSemanticsNodes().size == 1

    /** The account's lines on the server, as its raw JSON. */
    private fun serverLines(): String {
        val conn = URI(server.baseUrl + "/api/app/credentials").toURL().openConnection() as HttpURLConnection
        conn.setRequestProperty("Authorization", "Bearer " + session.sessionStore.token)
        return conn.inputStream.use { it.readBytes().decodeToString() }
    }

    /** The active line's Movies hub has been built from its panel. */
    private fun hubLoaded() = session.catalogRepository.moviesHubFeed.value != MoviesHubFeed.Empty

    /**
     * The home load that a line change started has ended (its last step launches the art
     * prefetch, replacing [before]) and the Movies hub is built; waiting for it keeps a load from
     * running on into the next change.
     */
    private fun loadedSince(before: Job?) =
        session.libraryJob !== before && !session.catalogRepository.indexing.value && hubLoaded()

    private fun field(i: Int) = compose.onAllNodes(hasSetTextAction())[i]

    @Test
    fun linesListAddSwitchRenameAndRemove() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { session.authState.value == AuthState.SIGNED_IN }
            waitFor { texts("My List") == 1 }

            // Settings → Your services → IPTV services opens the panel.
            compose.onAllNodesWithContentDescription("Settings")[0].performClick()
            waitFor { texts("Play next episode") == 1 }
            val listId = compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Play next episode")))
                .fetchSemanticsNode().id
            compose.onNode(SemanticsMatcher("the settings list") { it.id == listId })
                .performScrollToNode(hasText("IPTV services"))
            compose.onNode(hasText("IPTV services") and hasClickAction()).performClick()
            waitFor { texts("Add IPTV service") == 1 }

            // The account's line is listed and watched.
            val account = session.credentials.value.single()
            waitFor { card(account.displayName, "Watching") }

            // A wrong password: the panel refuses, the message shows, nothing is added.
            compose.onNode(hasText("Add IPTV service") and hasClickAction()).performClick()
            waitFor { texts("Add & switch") == 1 }
            field(0).performTextInput("Panel two")
            field(1).performTextInput(server.baseUrl)
            field(2).performTextInput("viewer2")
            field(3).performTextInput("wrong")
            compose.onNode(hasText("Add & switch") and hasClickAction()).performClick()
            waitFor { texts("Provider error 401") == 1 }
            assertEquals(1, session.credentials.value.size)
            assertFalse(serverLines().contains("viewer2"))

            // The right password: added on the server, listed and switched to.
            field(3).performTextClearance()
            field(3).performTextInput("secret2")
            var load = session.libraryJob
            compose.onNode(hasText("Add & switch") and hasClickAction()).performClick()
            waitFor { texts("Add & switch") == 0 }
            waitFor { card("Panel two", "Watching") }
            assertTrue(card(account.displayName, "Switch"))
            assertTrue(serverLines().contains("\"viewer2\""))
            val added = session.activeCredential.value!!
            assertEquals("viewer2", added.username)
            // The new line's catalog loads: its Movies hub fills.
            waitFor { loadedSince(load) }

            // Switch back to the account's line and again to the new one.
            load = session.libraryJob
            compose.onNode(hasText(account.displayName) and hasText("Switch") and hasClickAction()).performClick()
            waitFor { card(account.displayName, "Watching") && card("Panel two", "Switch") }
            assertEquals(account.id, session.sessionStore.activeLineId)
            waitFor { loadedSince(load) }
            load = session.libraryJob
            compose.onNode(hasText("Panel two") and hasText("Switch") and hasClickAction()).performClick()
            waitFor { card("Panel two", "Watching") }
            assertEquals(added.id, session.activeCredential.value?.id)
            waitFor { loadedSince(load) }

            // Rename: the label changes here and on the server.
            compose.onNode(hasText("Rename") and hasClickAction()).performClick()
            waitFor { texts("Rename service") == 1 }
            field(0).performTextClearance()
            field(0).performTextInput("Stand-in panel")
            compose.onNode(hasText("Save") and hasClickAction()).performClick()
            waitFor { card("Stand-in panel", "Watching") }
            assertTrue(serverLines().contains("Stand-in panel"))

            // Remove: gone from the panel and the server; the account's line is watched again.
            load = session.libraryJob
            compose.onNode(hasText("Remove") and hasClickAction()).performClick()
            waitFor { texts("Stand-in panel") == 0 }
            waitFor { card(account.displayName, "Watching") }
            assertFalse(serverLines().contains("viewer2"))
            assertEquals(listOf(account.id), session.credentials.value.map { it.id })
            // The account's line is loaded again: its Movies hub fills.
            waitFor { loadedSince(load) }
        }
    }
}
