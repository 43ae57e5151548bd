/*
 * The profile screen through MainActivity against the stand-in server. A user with an avatar
 * opens it from Settings ("Change avatar"), picks a tile, and the server keeps it (PATCH
 * /api/app/profile): after a restart the rail shows it. A user with no avatar yet gets "Choose
 * your profile" right after signing in, until a tile is picked.
 */
package tv.tordanex.firetv.notices

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AppSession
import app.auth.AuthState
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
import tv.tordanex.firetv.core.StubServerRule
import tv.tordanex.firetv.waitForApp

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AvatarSelectTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Read anew on each access, so session follows app.services and gives the new AppSession once
     * the delegate is swapped below.
     */
    private val app get() = ApplicationProvider.getApplicationContext<TordaNexApp>()
    private val session get() = app.services

    private fun waitFor(ms: Long = 15_000, done: () -> Boolean) = waitForApp(ms, done = done)

    /**
     * Counts nodes instead of asserting one exists, so zero is a usable value to wait on.
     */
    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /**
     * Matched by content description plus click action, so a plain text label with the same name
     * elsewhere is not picked.
     */
    private fun tile(label: String) = compose.onNode(hasClickAction() and hasContentDescription(label))

    private fun signIn(email: String, password: String) {
        waitFor { texts("Email") > 0 }
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
        waitFor { session.authState.value == AuthState.SIGNED_IN }
    }

    @Test
    fun changingTheAvatarInSettingsIsKeptOnTheServerAndShownAfterARestart() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            signIn("demo@example.com", "demo1234")
            waitFor { texts("My List") == 1 }
            compose.onAllNodesWithContentDescription("Settings")[0].performClick()
            waitFor { texts("Change avatar") == 1 }
            compose.onNode(hasText("Change avatar") and hasClickAction()).performClick()
            waitFor { texts("Done") == 1 }
            tile("Pirate").performClick()
            val token = session.sessionStore.token!!
            // The pick is checked on the server by polling me() with the session's token, blocking
            // the test thread on each try.
            waitFor { runBlocking { session.api.me(token) }.first.avatar == "a08" }
            compose.onNode(hasText("Done") and hasClickAction()).performClick()
            waitFor { texts("Done") == 0 }
        }
        // A new process: the rail shows the avatar the server kept.
        val field = TordaNexApp::class.java.getDeclaredField("services\$delegate")
        field.isAccessible = true
        field.set(app, lazy { AppSession(app) })
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { session.authState.value == AuthState.SIGNED_IN && texts("My List") == 1 }
            waitFor { session.user.value?.avatar == "a08" }
            compose.onNode(hasContentDescription("Settings") and hasClickAction()).performClick()
            waitFor { texts("Pirate") == 1 }
        }
    }

    @Test
    fun anAccountWithNoAvatarChoosesOneFirst() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            signIn("uk@example.com", "uk-pass-22")
            waitFor { texts("Choose your profile") == 1 }
            // No Done button marks the first-run chooser rather than the one opened from Settings.
            assertEquals(0, texts("Done"))
            tile("Ninja").performClick()
            waitFor { texts("Choose your profile") == 0 }
            // The Ninja tile is kept as avatar "a05", as Pirate is kept as "a08" above.
            assertEquals("a05", session.user.value?.avatar)
        }
    }
}
