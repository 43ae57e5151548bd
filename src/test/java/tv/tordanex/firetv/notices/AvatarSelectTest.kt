/*
 * Choosing an avatar (AvatarSelectAction, the click of a ProfileScreen tile) after signing in
 * through MainActivity against the stand-in server: the user shows the new avatar at once, and
 * AvatarUpdateTask saves it on the server, so a fresh AppApi.me returns it.
 */
package tv.tordanex.firetv.notices

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthState
import app.ui.screens.AvatarSelectAction
import devicestub.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tv.tordanex.firetv.MainActivity
import tv.tordanex.firetv.TordaNexApp
import tv.tordanex.firetv.core.Avatars
import tv.tordanex.firetv.core.StubServerRule
import tv.tordanex.firetv.waitForApp

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AvatarSelectTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val session get() = ApplicationProvider.getApplicationContext<TordaNexApp>().services

    private fun waitFor(ms: Long = 15_000, done: () -> Boolean) = waitForApp(ms, done = done)

    @Test
    fun choosingAnAvatarShowsItAndSavesItOnTheServer() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor { compose.onAllNodesWithText("Email").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { session.authState.value == AuthState.SIGNED_IN }

            val pirate = Avatars.all.first { it.id == "a08" }
            scenario.onActivity { AvatarSelectAction(session, pirate).invoke() }
            assertEquals("a08", session.userState.value?.avatar)
            val token = session.sessionStore.token!!
            waitFor { runBlocking { session.api.me(token) }.first.avatar == "a08" }
        }
    }
}
