/*
 * Notifications as a signed-in user meets them, through MainActivity against the stand-in server:
 * the rail's bell opens the panel listing the account's notices, and choosing an unread one marks
 * it read, so the unread count drops and the server keeps it read on the next fetch.
 */
package tv.tordanex.firetv.notices

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthState
import devicestub.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tv.tordanex.firetv.MainActivity
import tv.tordanex.firetv.TordaNexApp
import tv.tordanex.firetv.core.StubServerRule
import tv.tordanex.firetv.waitForApp

/**
 * Runs the app under Robolectric with a paused main looper and a 960×540 landscape TV screen, so
 * each wait hands its condition to waitForApp instead of relying on the UI settling by itself. The
 * test signs in through the login form, then checks the notifications store's state and the
 * composed texts side by side, and finally calls refresh directly to compare against the server's
 * copy.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class NotificationsPanelTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A getter, so every use reads the application's current services rather than a value captured
     * when the test object is built.
     */
    private val session get() = ApplicationProvider.getApplicationContext<TordaNexApp>().services

    private fun waitFor(ms: Long = 15_000, done: () -> Boolean) = waitForApp(ms, done = done)

    /**
     * Counts exact text matches; returning 0 instead of throwing lets waits poll for nodes that
     * are not composed yet.
     */
    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun theBellListsTheNoticesAndOpeningOneMarksItRead() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { session.authState.value == AuthState.SIGNED_IN }
            val store = session.notificationsStore
            // Waits for both the store's first fetch (two unread) and the home screen, so the bell
            // exists before it is clicked.
            waitFor { store.state.value.unread == 2 && texts("My List") == 1 }

            compose.onAllNodesWithContentDescription("Notifications")[0].performClick()
            waitFor { texts("Planned maintenance") == 1 }
            assertEquals(1, texts("Welcome to TordaNex"))
            assertTrue(texts("New on Movies: Arrival") >= 1)

            // Requiring a click action picks the notice row itself rather than any other node
            // showing the same title.
            compose.onNode(hasText("Planned maintenance") and hasClickAction(), useUnmergedTree = false).performClick()
            waitFor { store.state.value.unread == 1 }
            assertTrue(store.state.value.items.first { it.id == "n-3" }.read)

            // A fresh fetch from the server still has it read.
            runBlocking { store.refresh() }
            // Still 1 after refresh, so the read mark came back from the server rather than only
            // from local state.
            assertEquals(1, store.state.value.unread)
            assertTrue(store.state.value.items.first { it.id == "n-3" }.read)
        }
    }
}
