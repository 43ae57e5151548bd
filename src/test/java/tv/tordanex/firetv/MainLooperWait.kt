/*
 * Test helpers (not app code): the tests run the app with Robolectric's paused main looper, so
 * while a test waits for the app, the looper (and the app's coroutines on Main) is run in real
 * time, 50 ms at a go, alongside the app's background threads. Two session states that the
 * screen tests wait for stand here too.
 */
package tv.tordanex.firetv

import android.os.Looper
import app.auth.AppSession
import org.robolectric.Shadows.shadowOf
import tv.tordanex.firetv.catalog.MoviesHubFeed

/** Runs the main looper until [done] holds; past [ms] fails with [timedOut]'s text. */
fun waitForApp(ms: Long, timedOut: () -> String = { "timed out" }, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        check(System.currentTimeMillis() < end, timedOut)
        runMainLooperOnce()
    }
}

/** Runs the main looper for [ms] of real time. */
fun runApp(ms: Long) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) runMainLooperOnce()
}

/** The last home load has ended: its last step launches the art prefetch, and no bootstrap runs. */
fun AppSession.homeLoadEnded() = libraryJob != null && !catalogRepository.indexing.value

/** The bound line's catalog is loaded: no setup is pending and its Movies hub is built. */
fun AppSession.catalogLoaded() =
    !catalogRepository.needsSetup.value && catalogRepository.moviesHubFeed.value != MoviesHubFeed.Empty

private fun runMainLooperOnce() {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    Thread.sleep(20)
}
