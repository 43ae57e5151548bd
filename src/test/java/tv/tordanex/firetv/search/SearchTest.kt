/*
 * Search as a signed-in user meets it, through MainActivity against the stand-in server: pick
 * Search on the rail and the blank query shows the popular titles; type "mat" on the on-screen
 * keyboard with the remote (arrows and select) and The Matrix shows, Heat not; choosing the Series
 * type tab leaves no match and the empty message, and Movies brings it back.
 */
package tv.tordanex.firetv.search

import android.os.Looper
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.pressKey
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthState
import devicestub.AndroidKeyStoreStandIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tv.tordanex.firetv.MainActivity
import tv.tordanex.firetv.TordaNexApp
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.StubServerRule
import tv.tordanex.firetv.waitForApp

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SearchTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val session get() = ApplicationProvider.getApplicationContext<TordaNexApp>().services

    private fun waitFor(ms: Long = 15_000, done: () -> Boolean) = waitForApp(ms, { "timed out; screen: " + screenText() }, done)

    private fun screenText(): String {
        val roots = compose.onAllNodes(isRoot())
        return (0 until roots.fetchSemanticsNodes().size).joinToString("\n") { roots[it].printToString() }
    }

    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun shown(title: String) =
        compose.onAllNodes(hasContentDescription(title, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** A result card, by its poster's description or, for a title without art, its lettering. */
    private fun listed(title: String) = compose.onAllNodes(
        hasContentDescription(title, substring = true, ignoreCase = true) or hasText(title, substring = true, ignoreCase = true),
    ).fetchSemanticsNodes().isNotEmpty()

    private val focused = SemanticsMatcher.expectValue(SemanticsProperties.Focused, true)

    private val UP = Key.DirectionUp.keyCode
    private val DOWN = Key.DirectionDown.keyCode
    private val LEFT = Key.DirectionLeft.keyCode
    private val RIGHT = Key.DirectionRight.keyCode
    private val OK = Key.DirectionCenter.keyCode

    /** Remote keys by key code (Key is a value class, so it can't be a vararg). */
    private fun press(vararg keys: Long) {
        for (key in keys) {
            compose.onNode(focused).performKeyInput { pressKey(Key(key)) }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        }
    }

    /** Signs in, waits for the panel's movies and opens Search with its keyboard focused on Space. */
    private fun openSearch() {
        waitFor { texts("Email") > 0 }
        compose.onNodeWithText("Email").performTextInput("demo@example.com")
        compose.onNodeWithText("Password").performTextInput("demo1234")
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
        waitFor { session.authState.value == AuthState.SIGNED_IN }
        waitFor(30_000) { session.catalogRepository.allLoaded(CatalogKind.MOVIES).isNotEmpty() }
        compose.onAllNodesWithContentDescription("Search")[0].performClick()
        val screen = hasContentDescription("Space") and SemanticsMatcher.keyIsDefined(SemanticsProperties.Focused)
        waitFor { compose.onAllNodes(screen).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(screen).performSemanticsAction(SemanticsActions.RequestFocus)
        waitFor { compose.onAllNodes(focused and screen).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theGenreMenuNarrowsThePopularTitles() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            openSearch()
            waitFor { listed("Heat") }

            // Down past the six key rows and the type tabs to the Genre filter, open its menu and
            // pick the third genre, Animation: only Encanto is animated.
            press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN)
            waitFor { compose.onAllNodes(focused and hasContentDescription("All Genres")).fetchSemanticsNodes().isNotEmpty() }
            press(OK, DOWN, DOWN, DOWN)
            waitFor { compose.onAllNodes(focused and hasContentDescription("Animation")).fetchSemanticsNodes().isNotEmpty() }
            press(OK)
            waitFor { listed("Encanto") && !listed("Heat") && !listed("Matrix") }
        }
    }

    @Test
    fun afterAnOpenedResultIsClosedTheArrowsMoveOn() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openSearch()
            waitFor { listed("Heat") }
            // Space, Delete, then the first result: open it and close it again.
            press(RIGHT, RIGHT)
            val inGrid = compose.onAllNodes(focused).fetchSemanticsNodes().single().config[SemanticsProperties.ContentDescription]
            press(OK)
            waitFor { compose.onAllNodes(hasContentDescription("Add to My List")).fetchSemanticsNodes().isNotEmpty() }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            val screen = SemanticsMatcher.keyIsDefined(SemanticsProperties.Focused) and hasContentDescription(inGrid.single())
            waitFor { compose.onAllNodes(screen).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(screen).performSemanticsAction(SemanticsActions.RequestFocus)
            // Left leaves the grid for the keyboard's Delete key.
            press(LEFT)
            waitFor { compose.onAllNodes(focused and hasContentDescription("Delete")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun blankShowsPopularTypingFindsTheMatrixAndTheSeriesTabNarrowsIt() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { session.authState.value == AuthState.SIGNED_IN }
            waitFor(30_000) { session.catalogRepository.allLoaded(CatalogKind.MOVIES).isNotEmpty() }

            compose.onAllNodesWithContentDescription("Search")[0].performClick()
            // The screen is one focus target announcing its focused key: Space at first.
            val screen = hasContentDescription("Space") and SemanticsMatcher.keyIsDefined(SemanticsProperties.Focused)
            waitFor { compose.onAllNodes(screen).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(screen).performSemanticsAction(SemanticsActions.RequestFocus)
            waitFor { compose.onAllNodes(focused and screen).fetchSemanticsNodes().isNotEmpty() }

            // A blank query shows the popular titles.
            waitFor { shown("Heat") && shown("Matrix") }

            // Rows: Space/Delete, then "abcdef", "ghijkl", "mnopqr", "stuvwx", … ; "m" is row 3.
            press(DOWN, DOWN, DOWN, OK)
            press(UP, UP, OK)
            press(DOWN, DOWN, DOWN, RIGHT, OK)
            waitFor { texts("mat") == 1 }
            waitFor { shown("Matrix") && !shown("Heat") }

            // Down to the type tabs, over to Series and select it: The Matrix is a movie, so it goes.
            press(DOWN, DOWN, DOWN)
            press(RIGHT, OK)
            waitFor { !shown("Matrix") && texts("No titles match this search") == 1 }

            // Movies brings it back.
            press(LEFT, OK)
            waitFor { shown("Matrix") }
        }
    }
}
