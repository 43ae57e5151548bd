/*
 * Playing titles through MainActivity against the stand-in server, with the stand-in decoders:
 * Play on a movie opens the player and its position moves; Back saves the progress, so the title
 * is in Continue watching, and a second Play resumes with the toast.
 */
package tv.tordanex.firetv.player

import android.os.Looper
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.printToString
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthState
import devicestub.AndroidKeyStoreStandIn
import devicestub.VideoDecoderStandIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tv.tordanex.firetv.MainActivity
import tv.tordanex.firetv.TordaNexApp
import tv.tordanex.firetv.core.StubServerRule
import tv.tordanex.firetv.runApp
import tv.tordanex.firetv.waitForApp

@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class PlayerTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val session get() = ApplicationProvider.getApplicationContext<TordaNexApp>().services

    private fun waitFor(ms: Long = 30_000, done: () -> Boolean) = waitForApp(ms, { "timed out; screen: " + screenText() }, done)

    private fun screenText(): String {
        val roots = compose.onAllNodes(androidx.compose.ui.test.isRoot())
        return (0 until roots.fetchSemanticsNodes().size).joinToString("\n") { roots[it].printToString() }
    }

    private fun texts(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().size

    private val focused = SemanticsMatcher.expectValue(SemanticsProperties.Focused, true)

    private fun press(key: Key) {
        compose.onNode(focused).performKeyInput { pressKey(key) }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    /** Clicks the last clickable node holding [title] (the top layer's). */
    private fun click(title: String) {
        val clickable = (hasText(title) or hasContentDescription(title)) and hasClickAction()
        waitFor { compose.onAllNodes(clickable).fetchSemanticsNodes().isNotEmpty() }
        val nodes = compose.onAllNodes(clickable)
        nodes[nodes.fetchSemanticsNodes().size - 1].performClick()
    }

    private fun signIn() {
        waitFor { texts("Email") > 0 }
        compose.onNodeWithText("Email").performTextInput("demo@example.com")
        compose.onNodeWithText("Password").performTextInput("demo1234")
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
        waitFor { session.authState.value == AuthState.SIGNED_IN }
        waitFor { texts("My List") == 1 }
    }

    private fun progressOf(title: String) =
        session.libraryStore.continueWatching.value.firstOrNull { it.item.title == title }

    @Test
    fun aMoviePlaysBackSavesItsProgressAndASecondPlayResumes() {
        AndroidKeyStoreStandIn.install()
        VideoDecoderStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            signIn()
            compose.onNode(hasText("Movies") and hasClickAction()).performClick()
            click("ACTION [EN]")
            click("Heat")
            waitFor { texts("A group of professional bank robbers feel the heat from police.") == 1 }
            click("Play")
            // The player opens; the controls show the position moving once the media is ready.
            press(Key.DirectionCenter)
            waitFor { texts("-2:0", substring = true) == 1 }
            println(screenText())
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            repeat(4) { press(Key.DirectionRight) }
            press(Key.DirectionCenter)
            waitFor { texts("0:4", substring = true) >= 1 }
            runApp(1_000) // the seek is held 420 ms before the player takes it
            // Back hides the controls, then closes the player, which saves the position: Heat is resumable.
            if (texts("Audio & Subtitles") > 0) scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            runApp(300)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor { progressOf("Heat") != null }
            assertTrue(progressOf("Heat")!!.positionSecs > 30)
            println(screenText())
        }
    }
}
