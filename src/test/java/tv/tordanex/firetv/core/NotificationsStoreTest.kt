/*
 * NotificationsStore (through AppApi's notification calls) against the stand-in backend: the list,
 * hero items and unread count after bind, and marking one read locally and on the server.
 */
package tv.tordanex.firetv.core

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

@RunWith(RobolectricTestRunner::class)
class NotificationsStoreTest {
    /**
     * StubServerRule starts the server before the test and sets the "tordanex.services" property
     * to its base URL, so the AppApi built below reaches that server without being given an
     * address.
     */
    @get:Rule val stub = StubServerRule()

    @Test
    fun bindLoadsNoticesAndMarkReadSticks() = runBlocking {
        val api = AppApi()
        val token = api.login("demo@example.com", "demo1234").token
        // The store launches its loading work in this scope, and the finally block cancels it so
        // nothing the store started outlives the test.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        try {
            val store = NotificationsStore(api, scope)
            store.bind(token)
            // bind loads in the background, so the test waits up to 10 seconds for the first state
            // whose list is filled.
            val loaded = withTimeout(10_000) { store.state.first { it.items.isNotEmpty() } }
            assertEquals(listOf("n-1", "n-2", "n-3"), loaded.items.map { it.id })
            assertEquals(listOf("n-2"), loaded.heroItems.map { it.id })
            // Two of the three notices start unread: n-2 and n-3, as the read flags checked after
            // refresh show.
            assertEquals(2, loaded.unread)
            assertEquals("${stub.baseUrl}/img/arrival-backdrop.png", loaded.heroItems.single().imageUrl)
            assertEquals("movie:203", loaded.heroItems.single().deepLink)

            store.markRead("n-2")
            assertEquals(1, store.state.value.unread)
            // refresh reloads from the server, so n-2 still reading true afterwards shows the mark
            // reached the server and not only the local state.
            store.refresh()
            assertEquals(listOf(true, true, false), store.state.value.items.map { it.read })
            assertEquals(1, store.state.value.unread)

            // A mark the server does not take leaves the notice unread.
            stub.stop()
            store.markRead("n-3")
            assertEquals(listOf(true, true, false), store.state.value.items.map { it.read })
            assertEquals(1, store.state.value.unread)
        } finally {
            scope.cancel()
        }
    }
}
