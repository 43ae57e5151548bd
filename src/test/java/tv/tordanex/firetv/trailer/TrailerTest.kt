/*
 * Trailers against the stand-in server: the detail's Trailer button with no video app on the
 * device shows its message (through MainActivity); the resolver's choice of streams from the
 * video site's player endpoint; the autoplay job downloading both streams into
 * cacheDir/trailers/<key>/ and starting the player, and its cleaner deleting them.
 */
package tv.tordanex.firetv.trailer

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthState
import app.ui.screens.CacheCleaner
import app.ui.screens.PlayerControlsState
import app.ui.screens.TrailerPlaybackJob
import app.ui.screens.TrailerPlayerListener
import devicestub.AndroidKeyStoreStandIn
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import tv.tordanex.firetv.core.resolveYoutubeTrailer
import tv.tordanex.firetv.waitForApp

/**
 * Runs under Robolectric with the main looper paused, so posted work runs only when a test drives
 * the looper. The qualifiers give the app a 960 by 540 dp landscape television screen.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TrailerTest {
    @get:Rule val server = StubServerRule()
    /**
     * An empty rule sets no content of its own. It queries the Compose hierarchy of whatever
     * activity ActivityScenario launches, so node lookups only work after MainActivity is started.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A getter, so every use reads the current application object instead of keeping one captured
     * at construction.
     */
    private val app get() = ApplicationProvider.getApplicationContext<TordaNexApp>()

    /**
     * Counts matching nodes instead of asserting on one, so wait conditions can test for zero, one
     * or several without throwing.
     */
    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /**
     * Allows 20 s of app time per wait, against the 15 s the other suites pass. The second lambda
     * supplies the text "timed out".
     */
    private fun waitFor(done: () -> Boolean) = waitForApp(20_000, { "timed out" }, done)

    @Test
    fun noVideoAppMakesTheTrailerButtonSaySo() {
        AndroidKeyStoreStandIn.install()
        // No activity on this device handles the video site's app link or its watch URL.
        shadowOf(app).checkActivities(true)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { app.services.authState.value == AuthState.SIGNED_IN }
            compose.onNode(hasText("Movies") and hasClickAction()).performClick()
            // Categories and posters load asynchronously, so each click waits for its node to
            // appear first. The first "ACTION [EN]" match is taken because the label can appear
            // more than once.
            waitFor { texts("ACTION [EN]") > 0 }
            compose.onAllNodes(hasText("ACTION [EN]") and hasClickAction())[0].performClick()
            waitFor { compose.onAllNodes(hasContentDescription("Heat") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasContentDescription("Heat") and hasClickAction())[0].performClick()
            // The button shows once the bridge has handed out the title's trailer.
            waitFor { texts("Trailer") == 1 }
            // Invokes the node's OnClick semantics action directly rather than performClick's
            // injected touch.
            compose.onNode(hasText("Trailer") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            // The toast is posted through the looper, and waitFor keeps running the looper until
            // it is the latest toast.
            waitFor { ShadowToast.getTextOfLatestToast() == "No app on this device can play trailers." }
        }
    }

    @Test
    fun resolverPicksTheTallestAllowedVideoWithTheDefaultNonDrcAudio() = runBlocking {
        // With the third argument false, the resolver returns separate streams: a video stream at
        // height 720 plus an audio stream whose URL carries its own itag.
        val split = resolveYoutubeTrailer("stubHeat001", 720, false)
        assertEquals(136, split.itag)
        assertEquals(720, split.height)
        assertEquals(140, split.audioItag)
        assertTrue(split.audioUrl!!.contains("itag=140"))
        // A retry takes the single muxed stream.
        val muxed = resolveYoutubeTrailer("stubHeat001", 720, true)
        assertEquals(18, muxed.itag)
        assertNull(muxed.audioUrl)
        // A key the site does not know fails.
        assertTrue(runCatching { resolveYoutubeTrailer("noSuchKey", 720, false) }.isFailure)
    }

    @Test
    fun trailerAutoplayDownloadsBothStreamsPlaysThemAndCleansUp() {
        // The job's suspend calls run to completion on the test thread before the looper is idled.
        runBlocking { autoplay() }
        // The state writes above reach Compose's snapshot observers through the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private suspend fun autoplay() {
        // The key directory is created first, because the job writes v-136.mp4 and a-136.m4a into
        // the directory it is given.
        val dir = File(app.cacheDir, "trailers/stubHeat001").apply { mkdirs() }
        val player = ExoPlayer.Builder(app).build()
        val state = PlayerControlsState().also { it.player = player }
        val attempt = mutableStateOf(0)
        TrailerPlaybackJob(attempt, "stubHeat001", state, dir, app, player).run()
        // The attempt counter is still 0, so the first try succeeded without falling back.
        assertEquals(0, attempt.value)
        // Minimum sizes show that real bytes were downloaded, not empty files.
        assertTrue(File(dir, "v-136.mp4").length() > 1024 && File(dir, "a-136.m4a").length() > 256)
        // Both downloaded files are loaded as a single media item, not two.
        assertEquals(1, player.mediaItemCount)
        assertTrue(player.playWhenReady)

        val listener = TrailerPlayerListener(state, MainScope(), mutableStateOf(false), player)
        player.addListener(listener)
        // dispose must delete the whole key directory and clear state.player. It gets the same
        // player and listener that were wired up just above.
        CacheCleaner(player, listener, state, dir).dispose()
        assertFalse(dir.exists())
        assertNull(state.player)
    }
}
