/*
 * Test fixture (not app code): starts the stand-in server from stubs/server on a free port before
 * each test, points every service base of the app at it through the "tordanex.services" property,
 * and stops it afterwards. stub() calls the server's own stand-in-only endpoints (/stub/...).
 */
package tv.tordanex.firetv.core

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.rules.ExternalResource
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URI
import java.nio.file.Path

class StubServerRule : ExternalResource() {
    private var server: StubServer? = null

    lateinit var baseUrl: String
        private set

    override fun before() {
        server = StubServer.start(0, Path.of("stubs/server/data.json")).also { baseUrl = it.baseUrl() }
        System.setProperty("tordanex.services", baseUrl)
    }

    override fun after() {
        System.clearProperty("tordanex.services")
        stop()
    }

    /** Takes the server down mid-test, to see what a client does when its service is gone. */
    fun stop() {
        server?.stop()
        server = null
    }

    /** GET on a stand-in-only endpoint; returns the status and the parsed JSON body. */
    fun stub(pathAndQuery: String): Pair<Int, JsonObject> {
        val conn = URI(baseUrl + pathAndQuery).toURL().openConnection() as HttpURLConnection
        val code = conn.responseCode
        val text = (if (code >= 400) conn.errorStream else conn.inputStream).use { it.readBytes().decodeToString() }
        return code to Json.parseToJsonElement(text).jsonObject
    }
}
