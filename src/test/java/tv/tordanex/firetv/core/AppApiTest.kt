/*
 * AppApi against the stand-in app backend: password sign-in and the session it opens, device-code
 * linking from start to approval, and the IPTV line list with adding and removing a custom line.
 */
package tv.tordanex.firetv.core

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test

@RunWith(RobolectricTestRunner::class)
class AppApiTest {
    @get:Rule val stub = StubServerRule()

    /**
     * JUnit's fail returns nothing that Kotlin knows to be Nothing, so the throw after it is what
     * lets this function end without a return value.
     */
    private suspend fun expectError(block: suspend () -> Unit): AppApiException {
        try {
            block()
        } catch (e: AppApiException) {
            return e
        }
        fail("expected AppApiException")
        throw AssertionError()
    }

    @Test
    fun loginOpensSessionThatMeReads() = runBlocking {
        val api = AppApi()
        // The email has spaces around it and still signs in, so login trims it before sending.
        val login = api.login("  demo@example.com ", "demo1234")
        assertEquals("u-100", login.user.id)
        assertEquals("active", login.status)
        assertEquals(listOf("line-100"), login.credentials.map { it.id })
        assertEquals(stub.baseUrl, login.credentials.single().serverUrl)

        // me returns a triple: the user, the parsed account status and whether the account has any
        // lines.
        val (user, status, hasCredentials) = api.me(login.token)
        assertEquals("demo@example.com", user.email)
        assertEquals(listOf("US"), user.contentCountries)
        assertEquals(AccountStatus.ACTIVE, status)
        assertTrue(hasCredentials)

        // A password with one extra character fails with a 401 and the message shown to the user.
        val wrong = expectError { api.login("demo@example.com", "demo12345") }
        assertEquals("Wrong email or password.", wrong.message)
        assertEquals(401, wrong.statusCode)
        // An unknown token is reported as an expired session.
        assertEquals("Session expired.", expectError { api.me("not-a-session") }.message)
    }

    @Test
    fun requestBodiesEscapeControlCharacters() {
        // A channel title or line label with a tab or a line break stays one valid JSON string.
        assertEquals("\"News\\t24 \\\"HD\\\"\\n\"", AppApiKt.jsonQuote("News\t24 \"HD\"\n"))
    }

    @Test
    fun deviceLinkIsPendingUntilApprovedThenSignsIn() = runBlocking {
        val api = AppApi()
        val start = api.startLink()
        assertEquals(6, start.userCode.length)
        assertEquals(2, start.pollIntervalSec)
        assertEquals(600, start.expiresInSec)
        assertEquals(DeviceLinkPoll.Pending, api.pollLink(start.deviceCode))

        val (code, _) = stub.stub("/stub/approve?userCode=${start.userCode}&email=uk@example.com")
        assertEquals(200, code)
        // The cast fails the test unless the poll after approval returns Approved.
        val approved = api.pollLink(start.deviceCode) as DeviceLinkPoll.Approved
        assertEquals("uk@example.com", approved.login.user.email)
        assertEquals("active", approved.login.status)
        assertEquals("Living room", approved.login.credentials.single().label)
        assertEquals(AccountStatus.ACTIVE, api.me(approved.login.token).second)
        // The code is used up once the TV has signed in.
        assertEquals(DeviceLinkPoll.Expired, api.pollLink(start.deviceCode))
    }

    @Test
    fun customLineIsAddedListedAndRemoved() = runBlocking {
        val api = AppApi()
        val token = api.login("demo@example.com", "demo1234").token
        // The trailing slash is dropped from the server URL, and the blank label is stored as
        // null.
        val added = api.addCustomCredential(token, "http://panel.example:8080/", "joe", "pw", label = " ", m3uUrl = null)
        assertEquals("http://panel.example:8080", added.serverUrl)
        assertTrue(added.isCustom)
        assertNull(added.label)
        // The new line is listed after the account's own line-100.
        assertEquals(listOf("line-100", added.id), api.credentials(token).map { it.id })

        api.deleteCustomCredential(token, added.id)
        // A second removal answers 404, which counts as already gone.
        api.deleteCustomCredential(token, added.id)
        assertEquals(listOf("line-100"), api.credentials(token).map { it.id })
        // line-100 is not a custom line, so removing it is refused with this message.
        val locked = expectError { api.deleteCustomCredential(token, "line-100") }
        assertEquals("That subscription can't be removed.", locked.message)
    }
}
