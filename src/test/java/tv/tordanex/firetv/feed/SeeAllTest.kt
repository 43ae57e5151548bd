/*
 * A title in My List as a signed-in user meets it, through MainActivity against the stand-in
 * server: the home's My List shelf shows it, its See all opens the My List grid, and the Movies
 * hub lists it under its My List entry.
 */
package tv.tordanex.firetv.feed

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import devicestub.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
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
class SeeAllTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val session get() = ApplicationProvider.getApplicationContext<TordaNexApp>().services

    private fun waitFor(ms: Long = 30_000, done: () -> Boolean) = waitForApp(ms, { "timed out: " + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE) }, done)

    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun myListsSeeAllOpensItsGridAndTheHubListsItUnderMyList() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { session.catalogRepository.heroItems.value.any { it.title == "Arrival" } }
            val arrival = session.catalogRepository.heroItems.value.first { it.title == "Arrival" }
            runBlocking { session.libraryStore.toggleFavorite(arrival) }

            // The home: the My List shelf, below the hero and the brand row, with its See all.
            waitFor { compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(2)
            waitFor { texts("My List") == 2 && texts("See all") > 0 }
            compose.onAllNodesWithText("See all")[0].performClick()
            waitFor { texts("Streaming apps") == 0 && texts("My List") == 2 && texts("Arrival") == 1 }

            // The Movies hub's My List entry (before the navigation's): a grid of the one title.
            compose.onNode(hasText("Movies") and hasClickAction()).performClick()
            waitFor { texts("All movies") == 1 && texts("My List") == 2 }
            compose.onAllNodes(hasText("My List") and hasClickAction())[0].performClick()
            waitFor { texts("1 titles") == 1 && texts("Arrival") > 0 && texts("Heat") == 0 }
        }
    }
}
