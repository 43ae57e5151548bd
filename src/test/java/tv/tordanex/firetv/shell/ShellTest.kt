/*
 * The app shell as a signed-in user meets it, through MainActivity against the stand-in server:
 * after signing in the rail shows, a stop and start of the app syncs the account's lines, each tab
 * opens its screen, Back from another tab returns to Home, and on Home the first Back asks ("Press
 * Back again to exit") and a second one leaves.
 */
package tv.tordanex.firetv.shell

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthState
import devicestub.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import tv.tordanex.firetv.MainActivity
import tv.tordanex.firetv.TordaNexApp
import tv.tordanex.firetv.core.StubServerRule
import tv.tordanex.firetv.waitForApp

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ShellTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val session get() = ApplicationProvider.getApplicationContext<TordaNexApp>().services

    private fun waitFor(ms: Long = 15_000, done: () -> Boolean) = waitForApp(ms, done = done)

    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /** The rail's pill (or button) plus the open screen's title: two nodes once the tab shows. */
    private fun openTab(railLabel: String, title: String, byDescription: Boolean = false) {
        if (byDescription) {
            compose.onAllNodesWithContentDescription(railLabel)[0].performClick()
        } else {
            compose.onNode(hasText(railLabel) and hasClickAction()).performClick()
        }
        waitFor { texts(title) == (if (title == railLabel && !byDescription) 2 else 1) }
    }

    @Test
    fun afterSignInTheRailOpensEveryTabAndBackReturnsHomeThenLeaves() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { session.authState.value == AuthState.SIGNED_IN }

            // The rail: six pills, search, the bell and the avatar opening Settings.
            waitFor { texts("My List") == 1 }
            for (pill in listOf("Home", "Movies", "Live TV", "Guide", "Series", "My List")) {
                assertEquals(pill, 1, texts(pill))
            }
            assertTrue(compose.onAllNodes(hasContentDescription("Notifications")).fetchSemanticsNodes().isNotEmpty())

            // Stopped and started again, the app syncs the account: a line added meanwhile on
            // another device is listed.
            scenario.moveToState(Lifecycle.State.CREATED)
            runBlocking { session.api.addCustomCredential(session.sessionStore.token!!, server.baseUrl, "viewer2", "secret2") }
            scenario.moveToState(Lifecycle.State.RESUMED)
            waitFor { session.credentials.value.any { it.username == "viewer2" } }

            openTab("Movies", "Movies")
            openTab("Series", "Series")
            openTab("Live TV", "Live TV")
            openTab("Guide", "Guide")
            openTab("My List", "My List")
            openTab("Search", "Search", byDescription = true)
            openTab("Settings", "Settings", byDescription = true)

            // Back away from Home returns to Home: the Settings screen goes.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor { texts("Settings") == 0 }

            // On Home the first Back only asks; the second within 2.5 s leaves.
            scenario.onActivity { activity ->
                activity.onBackPressedDispatcher.onBackPressed()
                assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast())
                assertFalse(shadowOf(activity).isTaskMovedToBack)
                activity.onBackPressedDispatcher.onBackPressed()
                assertTrue(shadowOf(activity).isTaskMovedToBack)
            }
        }
    }
}
