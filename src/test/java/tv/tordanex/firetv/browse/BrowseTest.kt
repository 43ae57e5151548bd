/*
 * The Movies tab as a signed-in user meets it, through MainActivity against the stand-in server:
 * the browse screen's rail lists the virtual entries and the panel's categories, the hub shows a
 * panel movie as its hero, and choosing a category shows that category's grid.
 */
package tv.tordanex.firetv.browse

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthState
import devicestub.AndroidKeyStoreStandIn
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

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class BrowseTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val session get() = ApplicationProvider.getApplicationContext<TordaNexApp>().services

    private fun waitFor(ms: Long = 30_000, done: () -> Boolean) = waitForApp(ms, { "timed out: " + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE) }, done)

    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun theMoviesTabShowsTheRailTheHubAndACategoryGrid() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { session.authState.value == AuthState.SIGNED_IN }
            waitFor { texts("My List") > 0 }

            compose.onNode(hasText("Movies") and hasClickAction()).performClick()
            // The rail: the title, the kind's search button, the virtual entries, then the
            // panel's movie categories.
            waitFor { texts("Search movies") == 1 && texts("All movies") == 1 }
            waitFor { texts("ACTION [EN]") == 1 && texts("DRAMA [EN]") == 1 }
            // The hub: the panel has too few movies for a shelf (six at least), so its hero, a
            // panel title, shows alone.
            waitFor { listOf("Heat", "The Matrix", "Arrival").count { texts(it) > 0 } == 1 }

            // A category: its heading, its count and only its titles.
            compose.onNode(hasText("ACTION [EN]") and hasClickAction()).performClick()
            waitFor { texts("2 titles") == 1 && texts("ACTION [EN]") == 2 }
            waitFor { texts("Heat") > 0 && texts("The Matrix") > 0 && texts("Arrival") == 0 }
            compose.onNode(hasText("DRAMA [EN]") and hasClickAction()).performClick()
            waitFor { texts("1 titles") == 1 && texts("Arrival") > 0 && texts("Heat") == 0 }
        }
    }
}
