/*
 * Launches MainActivity under Robolectric with no saved sign-in and waits for the sign-in form
 * with its Email and Password fields. It then presses Back from that form and checks that the task
 * is moved to the back.
 */
package tv.tordanex.firetv

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import devicestub.AndroidKeyStoreStandIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.tordanex.firetv.core.StubServerRule

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun withNoSavedSignInTheStartShowsSignInAndBackLeaves() {
        // Installed before the launch so it is already in place when the activity starts up;
        // nothing has been saved, so no sign-in is found.
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Sign in").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Email").assertExists()
            compose.onNodeWithText("Password").assertExists()
            scenario.onActivity { activity ->
                activity.onBackPressedDispatcher.onBackPressed()
                // Robolectric's shadow records a moveTaskToBack call, so this holds only if Back
                // on the sign-in form sends the task to the back.
                assertTrue(shadowOf(activity).isTaskMovedToBack)
            }
        }
    }
}
