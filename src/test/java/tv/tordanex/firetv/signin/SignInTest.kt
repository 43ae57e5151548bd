/*
 * Signing in as a new user would, through MainActivity against the stand-in server: the email and
 * password form (empty fields don't submit, a wrong password shows the server's error, the right
 * one signs in), the device code with its QR code approved at the stand-in, the restore of a saved
 * session at the next start, and sign out, after which a further start stays signed out.
 */
package tv.tordanex.firetv.signin

import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AppSession
import app.auth.AuthState
import app.auth.SessionActions
import devicestub.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import tv.tordanex.firetv.runApp

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SignInTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<TordaNexApp>()
    private val session get() = app.session()
    private val signInButton get() = compose.onNode(hasText("Sign in") and hasClickAction())

    /** Lets the main looper (and the session's delays on it) run until [done] or [ms] pass. */
    private fun waitFor(ms: Long = 15_000, done: () -> Boolean) = waitForApp(ms, done = done)

    private fun runFor(ms: Long) = runApp(ms)

    private fun onSignInScreen() = compose.onAllNodesWithText("Email").fetchSemanticsNodes().isNotEmpty()

    /** A new process: the next activity finds a fresh session that has to restore from storage. */
    private fun restartApp() {
        val field = TordaNexApp::class.java.getDeclaredField("services\$delegate")
        field.isAccessible = true
        val app = app
        field.set(app, lazy { AppSession(app) })
    }

    private fun signInWithPassword() {
        compose.onNodeWithText("Email").performTextInput("demo@example.com")
        compose.onNodeWithText("Password").performTextInput("demo1234")
        signInButton.performClick()
        waitFor { session.authState.value == AuthState.SIGNED_IN }
    }

    @Test
    fun passwordSignIn() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { onSignInScreen() }
            // Empty or blank fields don't submit: the button stays off and Done sends nothing.
            signInButton.assertIsNotEnabled()
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("   ")
            signInButton.assertIsNotEnabled()
            compose.onNodeWithText("Password").performImeAction()
            runFor(1_000)
            assertEquals(AuthState.SIGNED_OUT, session.authState.value)
            assertNull(session.loginError.value)
            // A wrong password shows the server's error text.
            compose.onNodeWithText("Password").performTextReplacement("wrong-one")
            signInButton.assertIsEnabled().performClick()
            waitFor { compose.onAllNodesWithText("Wrong email or password.").fetchSemanticsNodes().isNotEmpty() }
            assertEquals(AuthState.SIGNED_OUT, session.authState.value)
            // The right one signs in and leaves the sign-in screen.
            compose.onNodeWithText("Password").performTextReplacement("demo1234")
            signInButton.performClick()
            waitFor { session.authState.value == AuthState.SIGNED_IN && !onSignInScreen() }
            assertEquals("demo@example.com", session.user.value?.email)
            assertTrue(session.activeCredential.value != null)
        }
    }

    @Test
    fun deviceCodeSignIn() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { session.deviceLink.value.userCode.isNotEmpty() && onSignInScreen() }
            val code = session.deviceLink.value.userCode
            waitFor { compose.onAllNodesWithText(code).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("QR code to sign in on your phone").assertExists()
            val (status, _) = server.stub("/stub/approve?userCode=$code&email=demo@example.com")
            assertEquals(200, status)
            waitFor { session.authState.value == AuthState.SIGNED_IN && !onSignInScreen() }
            assertEquals("demo@example.com", session.user.value?.email)
        }
    }

    @Test
    fun restoreAtNextStartThenSignOutStaysSignedOut() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { onSignInScreen() }
            signInWithPassword()
        }
        // A second start restores the session without asking.
        restartApp()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor { session.authState.value != AuthState.BOOTING }
            assertEquals(AuthState.SIGNED_IN, session.authState.value)
            assertEquals("demo@example.com", session.user.value?.email)
            // The restore then checks the account with the server; a user signs out after that.
            runFor(2_000)
            // Sign out (the Sign out button's action) returns to the sign-in screen.
            scenario.onActivity { SessionActions(it.container().session(), 9).a() }
            waitFor { onSignInScreen() }
            assertEquals(AuthState.SIGNED_OUT, session.authState.value)
            assertNull(session.user.value)
        }
        // A further start stays signed out.
        restartApp()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { session.authState.value != AuthState.BOOTING }
            assertEquals(AuthState.SIGNED_OUT, session.authState.value)
            waitFor { onSignInScreen() }
        }
    }
}
