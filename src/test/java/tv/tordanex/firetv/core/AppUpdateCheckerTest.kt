/*
 * AppUpdateChecker against the stand-in update server: the check finds the newer release, and the
 * download (only once a check has named the release) writes the APK under cacheDir/updates.
 */
package tv.tordanex.firetv.core

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.app.Application
import java.io.File

// A plain Application: the app's own TordaNexApp belongs to the UI layer this build leaves out.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateCheckerTest {
    @get:Rule val stub = StubServerRule()

    @Test
    fun checkThenDownloadWritesApk() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val checker = AppUpdateChecker(context)
        val apk = File(context.cacheDir, "updates/TordaNex-TV-121.apk")

        // With no release known yet, download only checks.
        val first = checker.download()
        assertEquals(UpdatePhase.Available, first.phase)
        assertEquals(TvVersionInfo(121, "2.1.0", "TordaNex-TV-121.apk", "Stand-in release: faster guide, fixes."), first.remote)
        assertFalse(apk.exists())

        val ready = checker.download()
        assertEquals(UpdatePhase.Ready, ready.phase)
        assertEquals(apk, ready.apkFile)
        assertArrayEquals(File("stubs/server/media/update.apk").readBytes(), apk.readBytes())
        assertEquals(apk.length(), ready.bytesTotal)
        assertFalse(File(apk.path + ".tmp").exists())
        assertEquals(ready, checker.state.value)
    }

    @Test
    fun checkFailsWhenServerIsGone() = runBlocking {
        stub.stop()
        val state = AppUpdateChecker(RuntimeEnvironment.getApplication()).check()
        assertEquals(UpdatePhase.Failed, state.phase)
    }
}
