/*
 * Playing titles through MainActivity against the stand-in server, with the stand-in decoders:
 * Play on a movie opens the player and its position moves; Back saves the progress, so the title
 * is in Continue watching (the catalog stays loaded after a close), and a second Play resumes with
 * its toast. A refused title shows the error screen's message for its HTTP code; a title not served
 * under its listed extension plays under the next one; an episode plays and at its end the next one
 * starts; a live channel plays and shows now/next; with Trakt connected the stand-in records the
 * start and stop scrobbles; the track panel lists the online subtitle results and a picked one is
 * downloaded and attached.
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
import androidx.compose.ui.test.requestFocus
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthState
import devicestub.AndroidKeyStoreStandIn
import devicestub.VideoDecoderStandIn
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import tv.tordanex.firetv.catalogLoaded
import tv.tordanex.firetv.homeLoadEnded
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
    private fun click(title: String, substring: Boolean = false) {
        val clickable = (hasText(title, substring = substring) or hasContentDescription(title)) and hasClickAction()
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
        waitFor { session.homeLoadEnded() }
    }

    /** The catalog the play started from is still loaded. */
    private fun catalogKept() = waitFor { session.catalogLoaded() }

    private fun progressOf(title: String) =
        session.libraryStore.continueWatching.value.firstOrNull { it.item.title == title }

    @Test
    fun aMoviePlaysAndBackSavesItsProgress() {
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
            showControlsUntil("-2:0", substring = true)
            hideControls(scenario)
            repeat(4) { press(Key.DirectionRight) }
            press(Key.Menu)
            waitFor { texts("0:4", substring = true) >= 1 }
            runApp(1_000) // the seek is held 420 ms before the player takes it
            // Back closes the player and saves the position: Heat is resumable.
            closePlayer(scenario)
            catalogKept()
            waitFor { progressOf("Heat") != null }
            assertTrue(progressOf("Heat")!!.positionSecs > 30)
            // The title now offers Resume: it resumes 3 s before the saved position, with the toast.
            click("Resume", substring = true)
            waitFor { texts("Resumed at ", substring = true) == 1 }
            closePlayer(scenario)
            runApp(500)
        }
    }

    private fun back(scenario: ActivityScenario<MainActivity>) =
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /** Back hides the player's controls while they show. */
    private fun hideControls(scenario: ActivityScenario<MainActivity>) {
        if (texts("Audio & Subtitles") > 0) back(scenario)
        waitFor { texts("Audio & Subtitles") == 0 }
    }

    /** Closes the player: with its controls hidden (or once it has finished), one Back closes it. */
    private fun closePlayer(scenario: ActivityScenario<MainActivity>) {
        hideControls(scenario)
        back(scenario)
    }

    /** Shows the controls (the remote's Menu key) until [text] is on screen ([count] times). */
    private fun showControlsUntil(text: String, substring: Boolean = false, count: Int = 1) = waitFor {
        if (texts(text, substring) < count && compose.onAllNodes(focused).fetchSemanticsNodes().isNotEmpty()) press(Key.Menu)
        texts(text, substring) >= count
    }

    /** Launches the app, signs in and runs [body]; the main looper runs before the test ends. */
    private fun app(body: (ActivityScenario<MainActivity>) -> Unit) {
        AndroidKeyStoreStandIn.install()
        VideoDecoderStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            signIn()
            body(scenario)
            runApp(500)
        }
    }

    @Test
    fun aRefusedTitleShowsTheErrorScreenWithTheMessageForItsCode() = app { scenario ->
        compose.onNode(hasText("Movies") and hasClickAction()).performClick()
        click("DRAMA [EN]")
        click("Arrival")
        waitFor { texts("A linguist works to talk with alien visitors.") == 1 }
        click("Play")
        // The stand-in answers Arrival's stream with 403: the refusal's message, with Retry and Back.
        waitFor { texts("The service refused this stream. Your account may be streaming on another device.") == 1 }
        assertTrue(texts("Retry") == 1)
        closePlayer(scenario)
        waitFor { texts("The service refused", substring = true) == 0 && texts("A linguist works to talk with alien visitors.") == 1 }
    }

    @Test
    fun anEpisodePlaysAndAtItsEndTheNextOneStarts() = app { scenario ->
        compose.onNode(hasText("Series") and hasClickAction()).performClick()
        click("SCI-FI SERIES [EN]")
        click("Dark")
        waitFor { texts("Secrets", substring = true) == 1 }
        click("Secrets", substring = true)
        // Once it plays, the remote's right key seeks on towards the end (the steps grow).
        showControlsUntil("-2:0", substring = true)
        hideControls(scenario)
        repeat(12) { press(Key.DirectionRight) }
        // At its end the first episode counts as watched and the next one is offered, then starts.
        waitFor(60_000) { session.libraryStore.watchedKeys.value.any { it.contains("3011") } }
        waitFor { texts("Playing in", substring = true) == 1 && texts("S1 · E2") == 1 }
        waitFor(30_000) { texts("Playing in", substring = true) == 0 }
        showControlsUntil("S1 · E2 · ", substring = true)
        closePlayer(scenario)
        waitFor { texts("Secrets", substring = true) == 1 }
        catalogKept()
    }

    @Test
    fun aTitleNotServedUnderItsListedExtensionPlaysUnderTheNext() = app { scenario ->
        // The stand-in lists Glass Onion as .mp4 but serves it only as .mkv: the 404 moves the
        // player on to the next extension, and the title plays.
        compose.onNode(hasText("Movies") and hasClickAction()).performClick()
        click("NETFLIX MOVIES [EN]")
        click("Glass Onion")
        waitFor { texts("A detective visits a private island.") == 1 }
        click("Play")
        showControlsUntil("-2:0", substring = true)
        assertTrue(texts("isn't available", substring = true) == 0)
        closePlayer(scenario)
    }

    @Test
    fun withTraktConnectedTheStandInRecordsTheStartAndStopScrobbles() = app { scenario ->
        // Connect Trakt the way its device login does: the code approved at the stand-in.
        val api = session.integrationsApi
        val token = kotlinx.coroutines.runBlocking {
            val code = api.deviceStart(tv.tordanex.firetv.core.ScrobbleProvider.TRAKT)
            server.stub("/stub/approve-device?provider=trakt&userCode=${code.userCode}")
            (api.devicePoll(tv.tordanex.firetv.core.ScrobbleProvider.TRAKT, code) as tv.tordanex.firetv.core.DevicePoll.Done).token
        }
        session.integrationsStore.saveTrakt(token.accessToken, token.refreshToken)
        compose.onNode(hasText("Movies") and hasClickAction()).performClick()
        click("ACTION [EN]")
        click("Heat")
        waitFor { texts("A group of professional bank robbers feel the heat from police.") == 1 }
        click("Play")
        showControlsUntil("-2:0", substring = true)
        waitFor { scrobbles().contains("start") }
        // Closing the player stops the scrobble (compose runs its frames while the test waits).
        closePlayer(scenario)
        waitFor { compose.waitForIdle(); scrobbles().contains("stop") }
    }

    @Test
    fun aLiveChannelPlaysAndShowsNowAndNext() = app { scenario ->
        // The default Adaptive (.m3u8) format fails without media3's HLS module; the live
        // reconnect moves on to the Direct (.ts) stream, which plays.
        compose.onNode(hasText("Live TV") and hasClickAction()).performClick()
        click("USA NEWS")
        click("US: CNN HD")
        click("Play")
        // Once the stream plays, the controls' title block shows now/next from get_short_epg.
        showControlsUntil("Now: ", substring = true)
        waitFor(60_000) { texts("Tuning in…") == 0 && texts("Reconnecting", substring = true) == 0 }
        assertTrue(texts("Next: ", substring = true) == 1 && texts("isn't responding", substring = true) == 0)
        closePlayer(scenario)
        catalogKept()
    }

    @Test
    fun theTrackPanelListsTheOnlineSubtitlesAndAttachesThePickedOne() = app { scenario ->
        compose.onNode(hasText("Movies") and hasClickAction()).performClick()
        click("ACTION [EN]")
        click("Heat")
        waitFor { texts("A group of professional bank robbers feel the heat from police.") == 1 }
        click("Play")
        showControlsUntil("-2:0", substring = true)
        click("Audio & Subtitles")
        // The panel lists the stand-in's English result for Heat under the built-in choices.
        waitFor { texts("EN · Heat.1995.1080p.BluRay.x264 · 15k↓") == 1 }
        click("Off")
        waitFor { texts("Subtitles: Off") == 1 }
        // Picking the result downloads its file into cacheDir/subs and attaches it.
        click("EN · Heat.1995.1080p.BluRay.x264 · 15k↓")
        waitFor { texts("Subtitles: Heat.1995.1080p.BluRay.x264") == 1 }
        assertTrue(java.io.File(ApplicationProvider.getApplicationContext<TordaNexApp>().cacheDir, "subs/5001.srt").isFile)
        click("Close")
        closePlayer(scenario)
    }

    /** The actions of the scrobbles the stand-in recorded, in order. */
    private fun scrobbles(): List<String> =
        server.stub("/stub/state").second["scrobbles"]!!.jsonArray.map { it.jsonObject["action"]!!.jsonPrimitive.content }
}
