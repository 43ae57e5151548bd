/*
 * Opening a title, through MainActivity against the stand-in server: the home hero's More info
 * opens the detail of the title it shows; the Movies tab's "Heat" opens its detail over the tabs
 * with its plot (get_vod_info), cast (art service), ratings and certification (bridge); My List,
 * like and dislike change the library and the My List tab lists it; Back closes it; the Series
 * tab's "Dark" shows its season pills and its episodes.
 */
package tv.tordanex.firetv.detail

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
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
class DetailTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val session get() = ApplicationProvider.getApplicationContext<TordaNexApp>().services

    private fun waitFor(ms: Long = 20_000, done: () -> Boolean) = waitForApp(ms, { "timed out; screen: " + screenText() }, done)

    private fun screenText(): String {
        val roots = compose.onAllNodes(androidx.compose.ui.test.isRoot())
        return (0 until roots.fetchSemanticsNodes().size).joinToString("\n") {
            roots[it].printToString()
        }
    }

    private fun texts(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().size

    /** Clicks the clickable node holding [title], or the clickable ancestor of its text. */
    private fun open(title: String) {
        // A catalog card carries its title as content description.
        val clickable = (hasText(title) or androidx.compose.ui.test.hasContentDescription(title)) and hasClickAction()
        val inClickable = hasText(title) and androidx.compose.ui.test.hasAnyAncestor(hasClickAction())
        waitFor { compose.onAllNodes(clickable or inClickable).fetchSemanticsNodes().isNotEmpty() }
        if (compose.onAllNodes(clickable).fetchSemanticsNodes().isNotEmpty()) {
            compose.onAllNodes(clickable)[0].performClick()
        } else {
            compose.onAllNodes(inClickable)[0].performClick()
        }
    }

    private fun described(text: String) =
        compose.onAllNodes(androidx.compose.ui.test.hasContentDescription(text), useUnmergedTree = true).fetchSemanticsNodes().size

    private fun press(description: String) {
        waitFor { described(description) > 0 }
        compose.onAllNodes(hasClickAction() and androidx.compose.ui.test.hasContentDescription(description))[0]
            .performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
    }

    @Test
    fun openingATitleShowsItsDetailAndItsButtonsWork() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { session.authState.value == AuthState.SIGNED_IN }
            waitFor { texts("My List") == 1 }

            // The home hero's More info opens the same detail for the title it shows; Back closes it.
            val moreInfo = hasText("More info") and hasClickAction()
            waitFor {
                if (described("Add to My List") == 0) compose.onAllNodes(moreInfo).fetchSemanticsNodes().firstOrNull()
                    ?.let { compose.onAllNodes(moreInfo)[0].performClick() }
                described("Add to My List") == 1
            }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor { described("Add to My List") == 0 }

            // Movies → Heat: plot from get_vod_info, cast from the art service, ratings and
            // certification (US "R") from the bridge.
            compose.onNode(hasText("Movies") and hasClickAction()).performClick()
            open("ACTION [EN]")
            open("Heat")
            waitFor { texts("A group of professional bank robbers feel the heat from police.") == 1 }
            waitFor { texts("Al Pacino") == 1 && texts("Cast & crew") == 1 }
            waitFor { texts("IMDb") == 1 && texts("Metacritic") == 1 && texts("R") == 1 }
            val heat = session.libraryStore

            // My List adds the title, a second press removes it.
            press("Add to My List")
            waitFor { heat.favorites.value.any { it.title.startsWith("Heat") } && described("Remove from My List") == 1 }
            // Like, then dislike: the reaction follows the last press.
            press("I like this")
            waitFor { heat.reactions.value.values.singleOrNull() == 1 && described("Liked") == 1 }
            press("Not for me")
            waitFor { heat.reactions.value.values.singleOrNull() == -1 && described("Not for you") == 1 }

            // Back closes the detail: the tab's cards show again.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor { texts("A group of professional bank robbers feel the heat from police.") == 0 }
            waitFor { texts("2 titles") == 1 }

            // The My List tab lists Heat; opened from there, a second press removes it.
            compose.onNode(hasText("Home") and hasClickAction()).performClick()
            waitFor { compose.onAllNodes(hasText("My List") and hasClickAction()).fetchSemanticsNodes().size == 1 }
            compose.onNode(hasText("My List") and hasClickAction()).performClick()
            open("Heat")
            press("Remove from My List")
            waitFor { heat.favorites.value.isEmpty() && described("Add to My List") == 1 }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor { texts("Nothing saved yet. Open a title and press + to keep it here.") == 1 }

            // Series → Dark: season pills and the selected season's episodes from get_series_info.
            compose.onNode(hasText("Series") and hasClickAction()).performClick()
            open("SCI-FI SERIES [EN]")
            open("Dark")
            waitFor { texts("Season 1") == 1 && texts("Season 2") == 1 }
            waitFor { texts("Secrets", substring = true) == 1 && texts("Beginnings", substring = true) == 0 }
            compose.onNode(hasText("Season 2") and hasClickAction()).performClick()
            waitFor { texts("Beginnings", substring = true) == 1 && texts("Secrets", substring = true) == 0 }
        }
    }
}
