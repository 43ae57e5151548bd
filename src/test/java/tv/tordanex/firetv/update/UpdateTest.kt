/*
 * The app update from Settings through MainActivity against the stand-in update server: the row
 * finds the newer release (the update dialog over the shell offers it too), its banner downloads it
 * into cacheDir/updates, and Install opens the
 * unknown-sources setting while the app may not install packages, then the package installer
 * (ACTION_VIEW of the APK through the app's FileProvider) once it may.
 */
package tv.tordanex.firetv.update

import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthState
import devicestub.AndroidKeyStoreStandIn
import java.io.File
import org.junit.Assert.assertEquals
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
import tv.tordanex.firetv.core.UpdatePhase
import tv.tordanex.firetv.waitForApp

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class UpdateTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<TordaNexApp>()

    private fun waitFor(ms: Long = 15_000, done: () -> Boolean) = waitForApp(ms, done = done)

    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun button(text: String) = compose.onNode(hasText(text) and hasClickAction())

    /** Install shows on the banner and on the update dialog over the shell; both start the same install. */
    private fun install() = compose.onAllNodes(hasText("Install") and hasClickAction())[0]

    @Test
    fun theUpdateRowDownloadsTheReleaseAndInstallStartsTheInstaller() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
            waitFor { app.services.authState.value == AuthState.SIGNED_IN && texts("My List") == 1 }
            compose.onAllNodesWithContentDescription("Settings")[0].performClick()
            waitFor { texts("Play next episode") == 1 }
            val listId = compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Play next episode")))
                .fetchSemanticsNode().id
            val list = compose.onNode(SemanticsMatcher("the settings list") { it.id == listId })

            // The launch-time check may already have found it; a click on the row checks again.
            app.services.updateChecker.dismiss()
            list.performScrollToNode(hasText("Check for updates"))
            button("Check for updates").performClick()
            waitFor { texts("Update 2.1.0 available") == 1 }
            // The update dialog over the shell offers it as well.
            waitFor { texts("Update available") == 1 && texts("Update now") == 1 }
            list.performScrollToNode(hasText("Download"))
            button("Download").performClick()
            waitFor { app.services.updateChecker.state.value.phase == UpdatePhase.Ready }
            assertTrue(File(app.cacheDir, "updates/TordaNex-TV-121.apk").exists())
            
            // Without the install permission, Install opens the unknown-sources setting.
            install().performClick()
            scenario.onActivity { activity ->
                assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivity.action)
                shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
            }
            install().performClick()
            scenario.onActivity { activity ->
                val intent = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, intent.action)
                assertEquals("application/vnd.android.package-archive", intent.type)
                assertEquals("tv.tordanex.firetv.update", intent.data?.authority)
            }
        }
    }
}
