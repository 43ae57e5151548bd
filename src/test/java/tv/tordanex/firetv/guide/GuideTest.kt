/*
 * The Guide tab through MainActivity against the stand-in server: after signing in, the panel's
 * live channels are listed (archive ones tagged ARCHIVE), focusing one shows its programmes with
 * the titles decoded from the panel's Base64 EPG, a channel without an archive says so, and
 * "Catch-up only" keeps just the channels with an archive.
 */
package tv.tordanex.firetv.guide

import android.os.Looper
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.requestFocus
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthState
import devicestub.AndroidKeyStoreStandIn
import devicestub.VideoDecoderStandIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tv.tordanex.firetv.MainActivity
import tv.tordanex.firetv.TordaNexApp
import tv.tordanex.firetv.core.LiveFormat
import tv.tordanex.firetv.core.StubServerRule
import tv.tordanex.firetv.catalogLoaded
import tv.tordanex.firetv.homeLoadEnded
import tv.tordanex.firetv.runApp
import tv.tordanex.firetv.waitForApp

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class GuideTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val session get() = ApplicationProvider.getApplicationContext<TordaNexApp>().services

    private fun waitFor(ms: Long = 15_000, done: () -> Boolean) = waitForApp(ms, { "timed out; screen: " + screenText() }, done)

    private fun screenText(): String {
        val roots = compose.onAllNodes(isRoot())
        return (0 until roots.fetchSemanticsNodes().size).joinToString("\n") { roots[it].printToString() }
    }

    private fun texts(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().size

    private val focused = SemanticsMatcher.expectValue(SemanticsProperties.Focused, true)

    private fun press(key: Key) {
        compose.onNode(focused).performKeyInput { pressKey(key) }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    private fun openGuide() {
        waitFor { texts("Email") > 0 }
        compose.onNodeWithText("Email").performTextInput("demo@example.com")
        compose.onNodeWithText("Password").performTextInput("demo1234")
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
        waitFor { session.authState.value == AuthState.SIGNED_IN }
        waitFor { texts("Guide") == 1 }
        compose.onNode(hasText("Guide") and hasClickAction()).performClick()
        waitFor { texts("3 channels") == 1 }
    }

    /** Back hides the player's controls, Back again closes the player. */
    private fun closePlayer(scenario: ActivityScenario<MainActivity>) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor { texts("Audio & Subtitles") == 0 }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    }

    @Test
    fun aPastProgrammePlaysFromTheArchiveAndTheOneOnAirLive() {
        AndroidKeyStoreStandIn.install()
        VideoDecoderStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openGuide()
            waitFor { session.homeLoadEnded() }
            compose.onNode(hasText("US: CNN HD") and hasClickAction()).requestFocus()
            waitFor { texts("Watch live") == 1 }
            // Up from the programme on air reaches the one before it, past and in the archive.
            compose.onNode(hasText("Watch live") and hasClickAction()).requestFocus()
            press(Key.DirectionUp)
            waitFor { compose.onAllNodes(focused and hasText("Watch catch-up")).fetchSemanticsNodes().isNotEmpty() }
            val labels = texts("CATCH-UP")
            press(Key.DirectionCenter)

            // The player opens over the guide on the archive (the panel's timeshift.php): Menu
            // shows its controls, whose title block labels it CATCH-UP, and playback starts.
            press(Key.Menu)
            waitFor(30_000) { texts("CATCH-UP") == labels + 1 && texts("Audio & Subtitles") == 1 }
            assertEquals(0, texts("Playback couldn't start."))

            // Back hides the controls, Back again closes the player; the programme on air plays
            // the channel live, in the Direct (.ts) live format (media3's HLS module, which the
            // Adaptive one needs, is not served here).
            session.settingsStore.setLiveFormat(LiveFormat.DIRECT)
            closePlayer(scenario)
            runApp(500)
            compose.onNode(hasText("Watch live") and hasClickAction()).requestFocus()
            val live = texts("LIVE")
            press(Key.DirectionCenter)
            press(Key.Menu)
            waitFor(30_000) { texts("LIVE") == live + 1 && texts("Audio & Subtitles") == 1 }
            assertEquals(0, texts("Playback couldn't start."))
            // Back twice closes the live player too, back on the guide; the catalog stays loaded.
            closePlayer(scenario)
            waitFor { texts("LIVE") == live }
            waitFor { session.catalogLoaded() }
            runApp(500)
        }
    }

    @Test
    fun guideListsChannelsShowsProgrammesAndFiltersToCatchUp() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { session.authState.value == AuthState.SIGNED_IN }
            waitFor { texts("Guide") == 1 }
            compose.onNode(hasText("Guide") and hasClickAction()).performClick()

            // The live channels of the line's top categories (the stand-in's sub-category channel is
            // left out, as in Live TV); the two with tv_archive carry the ARCHIVE tag.
            waitFor { texts("3 channels") == 1 }
            for (channel in listOf("US: CNN HD", "UK: BBC News", "US: ESPN FHD")) {
                assertEquals(channel, 1, texts(channel))
            }
            assertEquals(2, texts("ARCHIVE"))
            assertEquals(1, texts("Move through the list to see what is on."))

            // Focusing a channel previews it: its programmes, titles decoded, in the right pane.
            compose.onNode(hasText("US: CNN HD") and hasClickAction()).requestFocus()
            waitFor { texts("Morning Report") > 0 }
            assertEquals(2, texts("US: CNN HD"))
            assertEquals(1, texts("Catch-up available: press OK on a past programme to watch it."))
            for (title in listOf("World Desk", "Market Watch")) assertEquals(title, true, texts(title) > 0)
            assertEquals(true, texts("LIVE") == 1)

            // A channel without an archive says so, and shows no past programmes to replay.
            compose.onNode(hasText("UK: BBC News") and hasClickAction()).requestFocus()
            waitFor { texts("This channel has no catch-up archive.") == 1 }
            waitFor { texts("Watch live") == 1 && texts("Watch catch-up") == 0 }
            compose.onNode(hasText("US: CNN HD") and hasClickAction()).requestFocus()

            // Catch-up only keeps the channels with an archive.
            compose.onNode(hasText("Catch-up only: Off") and hasClickAction()).performClick()
            waitFor { texts("2 channels") == 1 }
            assertEquals(1, texts("Catch-up only: On"))
            assertEquals(0, texts("UK: BBC News"))
            assertEquals(1, texts("US: ESPN FHD"))
        }
    }
}
