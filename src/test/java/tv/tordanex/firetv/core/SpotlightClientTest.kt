/*
 * SpotlightClient against the stand-in spotlight service: a region's lists, and the 12-hour disk
 * cache that answers while fresh and is ignored once stale.
 */
package tv.tordanex.firetv.core

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

@RunWith(RobolectricTestRunner::class)
class SpotlightClientTest {
    @get:Rule val stub = StubServerRule()
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun listsForRegionAreCachedForTwelveHours() = runBlocking {
        val client = SpotlightClient(tmp.root)
        val gb = client.fetchLists(" gb ")
        assertEquals(listOf(329865), gb.bigMovies)
        assertEquals(listOf(70523), gb.bigSeries)
        assertEquals(mapOf("movie" to listOf(949), "tv" to listOf(70523)), gb.streaming["netflix"])
        assertEquals(listOf(603, 329865), gb.similar["movie:949"])

        // Served from cacheDir/spotlight/lists_gb.json once the service is gone.
        stub.stop()
        assertEquals(gb, SpotlightClient(tmp.root).fetchLists("GB"))

        val file = tmp.root.resolve("spotlight/lists_gb.json")
        file.writeText(file.readText().replace(Regex("\"at\":\\d+"), "\"at\":${System.currentTimeMillis() - 13 * 3_600_000L}"))
        assertTrue(client.fetchLists("GB").isEmpty)
    }
}
