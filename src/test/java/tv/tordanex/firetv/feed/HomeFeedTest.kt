/*
 * The Home tab's feed as a signed-in user meets it, through MainActivity against the stand-in
 * server: after signing in, the catalog loads from the panel and the feed names the panel's
 * titles in the hero (by its logo alone when a title has one) and on its shelves; a second start shows the feed from the saved snapshot
 * before the network answers.
 */
package tv.tordanex.firetv.feed

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AppSession
import app.auth.AuthState
import java.io.File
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
import tv.tordanex.firetv.core.StubServerRule
import tv.tordanex.firetv.waitForApp

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class HomeFeedTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val session get() = ApplicationProvider.getApplicationContext<TordaNexApp>().services

    private fun waitFor(ms: Long = 30_000, done: () -> Boolean) = waitForApp(ms, done = done)

    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private val titles = listOf("Heat", "The Matrix", "Arrival", "Dark", "Breaking Bad")

    private fun signInAndWaitForTheFeed() {
        waitFor { texts("Email") > 0 }
        compose.onNodeWithText("Email").performTextInput("demo@example.com")
        compose.onNodeWithText("Password").performTextInput("demo1234")
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
        waitFor { session.authState.value == AuthState.SIGNED_IN }

        // The hero's first slide is a trending panel title; the shelves below name the rest.
        waitFor { texts("TRENDING") > 0 || texts("CONTINUE WATCHING") > 0 }
        // A title with logo art shows the logo in the hero in place of its name.
        fun inHero(matcher: SemanticsMatcher) =
            compose.onAllNodes(matcher and hasAnySibling(hasText("TRENDING"))).fetchSemanticsNodes().isNotEmpty()
        waitFor { titles.any { inHero(hasContentDescription(it)) } }
        val logo = titles.first { inHero(hasContentDescription(it)) }
        assertFalse(inHero(hasText(logo)))
        waitForTheShelves()
    }

    // The shelves sit below the hero and the brand row: the feed is scrolled to its first shelf.
    private fun waitForTheShelves() {
        // The feed may hold only the hero and the brand row until the shelves arrive, and scrolling
        // past its end throws: the scroll is retried until the first shelf is there.
        waitFor {
            compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() &&
                runCatching { compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(2) }.isSuccess
        }
        waitFor { titles.count { texts(it) > 0 } >= 3 }
    }

    @Test
    fun afterSignInTheHomeFeedNamesThePanelsTitles() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            signInAndWaitForTheFeed()
            assertTrue(session.catalogRepository.homeShelves.value.isNotEmpty())
        }
    }

    @Test
    fun aSecondStartShowsTheFeedFromTheSavedSnapshot() {
        AndroidKeyStoreStandIn.install()
        val app = ApplicationProvider.getApplicationContext<TordaNexApp>()
        ActivityScenario.launch(MainActivity::class.java).use {
            signInAndWaitForTheFeed()
            waitFor { File(app.filesDir, "catalog").listFiles().orEmpty().any { it.name.endsWith("-home.json") } }
        }
        // A new process with the services gone: only what the app saved can fill the screen.
        server.stop()
        val field = TordaNexApp::class.java.getDeclaredField("services\$delegate")
        field.isAccessible = true
        field.set(app, lazy { AppSession(app) })
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForTheShelves()
            assertEquals(AuthState.SIGNED_IN, session.authState.value)
        }
    }
}
