/*
 * The host's part of the start (not app code): stands in for the TV that runs the app. It starts
 * the stand-in services of stubs/server, points the app's service setting at them, installs the
 * device's key store stand-in, launches MainActivity under Robolectric, lets the app run for a
 * while, then prints the text on the screen and writes a screenshot. Everything else is the app's
 * own start. Run it with the README's start command (mvn test -Dtest=StartHost).
 */
package devicestub

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.nio.file.Path
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stubserver.StubServer
import tv.tordanex.firetv.MainActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class StartHost {
    @Test
    fun start() {
        val port = System.getProperty("start.port", "8123").toInt()
        val server = StubServer.start(port, Path.of("stubs/server/data.json"))
        System.setProperty("tordanex.services", server.baseUrl())
        AndroidKeyStoreStandIn.install()
        VideoDecoderStandIn.install()
        println("Stand-in services at ${server.baseUrl()}")
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val seconds = System.getProperty("start.seconds", "6").toLong()
            val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
            // Each time the screen's text changes, the new text is printed with the time it showed.
            val started = System.currentTimeMillis()
            var last: List<String>? = null
            while (System.currentTimeMillis() - started < seconds * 1000) {
                runFor(250)
                val text = screenText(content)
                if (text != last) println("[%5.1f s] %s".format((System.currentTimeMillis() - started) / 1000.0, text.joinToString(" | ")))
                last = text
            }
            println("---- screen text ----")
            screenText(content).forEach(::println)
            println("---------------------")
            val out = File(System.getProperty("start.png", "target/start/screen.png")).absoluteFile
            out.parentFile.mkdirs()
            val bitmap = Bitmap.createBitmap(content.width.coerceAtLeast(1), content.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            content.draw(Canvas(bitmap))
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $out")
        } finally {
            server.stop()
        }
    }

    companion object {
        /** Lets the main looper and the app's background work run for [ms] of real time. */
        fun runFor(ms: Long) {
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                Thread.sleep(20)
            }
        }

        /** The text and editable text of every semantics node under [root], in tree order. */
        fun screenText(root: View): List<String> {
            val lines = ArrayList<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { lines += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { lines += "[${it.text}]" }
                node.children.forEach(::walk)
            }
            fun find(view: View) {
                if (view is RootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
                else if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
            }
            find(root)
            return lines
        }
    }
}
