/*
 * XtreamClient against the stand-in Xtream panel (stubs/server): category and item mapping per
 * kind, movie and series detail, the programme guide, the stream URLs the player opens, and the
 * failure a wrong password gives.
 */
package tv.tordanex.firetv.core

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class XtreamClientTest {

    /**
     * One server and one client are shared by every test in the class; they start once before the
     * first test and stop after the last. The client gets the address through the credential's
     * serverUrl, not through the "tordanex.services" property.
     */
    companion object {
        private lateinit var server: StubServer
        private lateinit var base: String
        private lateinit var client: XtreamClient

        /**
         * Only the password varies, so the wrong-password test can build a line that differs from
         * the shared one in that alone.
         */
        private fun line(password: String) =
            IptvCredential(id = "line-100", username = "demo", password = password, serverUrl = base)

        @JvmStatic @BeforeClass
        fun startPanel() {
            // Port 0 lets the server pick a free port, which is why base is read from the server
            // after it starts.
            server = StubServer.start(0, Paths.get("stubs/server/data.json"))
            base = server.baseUrl()
            client = XtreamClient(line("demo"))
        }

        @JvmStatic @AfterClass
        fun stopPanel() = server.stop()
    }

    @Test
    fun categoriesOfEachKindFlagAdultParents() = runBlocking {
        // Each category is reduced to its id, name and adult flag, so one list comparison checks
        // order and mapping together.
        suspend fun rows(kind: CatalogKind) = client.categories(kind).map { Triple(it.id, it.name, it.adult) }
        assertEquals(listOf(Triple("1", "USA NEWS", false), Triple("2", "USA SPORTS", false), Triple("9", "Late Night", true)), rows(CatalogKind.LIVE))
        // "After Hours" (19) sits between 11 and 12, so the expected order is the order the client
        // returns, not an ordering by id.
        assertEquals(listOf(Triple("10", "ACTION [EN]", false), Triple("11", "DRAMA [EN]", false), Triple("19", "After Hours", true), Triple("12", "NETFLIX MOVIES [EN]", false), Triple("13", "DISNEY+ MOVIES [EN]", false)), rows(CatalogKind.MOVIES))
        assertEquals(listOf(Triple("20", "SCI-FI SERIES [EN]", false), Triple("21", "DRAMA SERIES [EN]", false), Triple("22", "NETFLIX SERIES [EN]", false)), rows(CatalogKind.SERIES))
    }

    @Test
    fun liveItemsOfOneCategoryCarryIconQualityAndArchive() = runBlocking {
        // Passing category "1" limits the result to that category's two channels.
        val items = client.items(CatalogKind.LIVE, "1")
        assertEquals(listOf("101", "102"), items.map { it.id })
        val (cnn, bbc) = items
        assertEquals("US: CNN HD", cnn.title)
        assertEquals("1", cnn.categoryId)
        assertEquals("$base/img/cnn.png", cnn.imageUrl)
        assertEquals("HD", cnn.quality)
        // added is kept as epoch seconds, not milliseconds.
        assertEquals(1705312800L, cnn.added)
        assertTrue(cnn.hasArchive)
        assertFalse(bbc.hasArchive)
    }

    @Test
    fun movieItemsReadEitherKeySpellingAndDropJunkValues() = runBlocking {
        // With no category id, items from every movie category come back; keying them by id lets
        // the checks ignore their order.
        val byId = client.items(CatalogKind.MOVIES).associateBy { it.id }
        assertEquals(setOf("201", "202", "203", "209", "204", "205"), byId.keys)

        val heat = byId.getValue("201")
        assertEquals("Heat", heat.title)
        assertEquals(1995, heat.year)
        assertEquals("1995-12-15", heat.releaseDate)
        // A delta of 0.0 asks for an exact match, and the !! makes a missing rating fail the test.
        assertEquals(8.3, heat.rating!!, 0.0)
        assertEquals("949", heat.tmdbId)
        assertEquals("mp4", heat.containerExtension)
        assertEquals("$base/img/heat-poster.png", heat.imageUrl)
        assertEquals("10", heat.categoryId)

        // "tmdb_id" and "release_date" spellings, quality tag in the name
        val matrix = byId.getValue("202")
        assertEquals("The Matrix", matrix.title)
        assertEquals(1999, matrix.year)
        assertEquals("1999-03-31", matrix.releaseDate)
        assertEquals("603", matrix.tmdbId)
        assertEquals("mkv", matrix.containerExtension)
        assertEquals("4K", matrix.quality)

        // rating "0", blank icon and blank date mean absent
        val feature = byId.getValue("209")
        assertNull(feature.rating)
        assertNull(feature.imageUrl)
        assertNull(feature.year)
    }

    @Test
    fun seriesItemsTakeCoverBackdropAndLastModified() = runBlocking {
        // Destructuring takes the first two series in the order returned, so Dark must come before
        // Breaking Bad.
        val (dark, breakingBad) = client.items(CatalogKind.SERIES)
        assertEquals("301", dark.id)
        assertEquals("Dark", dark.title)
        assertEquals(2017, dark.year)
        assertEquals(8.4, dark.rating!!, 0.0)
        assertEquals("$base/img/dark-poster.png", dark.imageUrl)
        assertEquals("$base/img/dark-backdrop.png", dark.backdrop)
        // Dark's added value comes from its last_modified field, which is why it differs from
        // Breaking Bad's below.
        assertEquals(1705312800L, dark.added)
        assertEquals("70523", dark.tmdbId)
        assertEquals("20", dark.categoryId)

        // backdrop as a plain string, year only in release_date, "tmdb_id", "added" without last_modified
        assertEquals("302", breakingBad.id)
        assertEquals(2008, breakingBad.year)
        assertEquals("$base/img/bb-backdrop.png", breakingBad.backdrop)
        assertEquals("1396", breakingBad.tmdbId)
        assertEquals(1705399200L, breakingBad.added)
    }

    @Test
    fun vodInfoHydratesTheListItemWithStreamDetails() = runBlocking {
        // vodInfo is given the listed item, and the detail builds on it: imageUrl is kept from the
        // list while backdrop, duration and codec come from the detail answer.
        val listed = client.items(CatalogKind.MOVIES, "10").first { it.id == "202" }
        val movie = client.vodInfo("202", listed)!!
        assertEquals("The Matrix", movie.title)
        assertEquals(listed.imageUrl, movie.imageUrl)
        assertEquals("$base/img/matrix-backdrop.png", movie.backdrop)
        // 8160 seconds is 2 hours 16 minutes.
        assertEquals(8160, movie.durationSecs)
        assertEquals("4K", movie.quality)
        assertTrue(movie.hdr)
        assertEquals("HEVC", movie.videoCodec)
        assertEquals("United States", movie.country)
        assertEquals("603", movie.tmdbId)
        assertEquals(1999, movie.year)

        // A release date of zeros is no year: the one the list read from the name stays.
        val encanto = client.items(CatalogKind.MOVIES, "13").single()
        assertEquals(2021, client.vodInfo("205", encanto)!!.year)
    }

    @Test
    fun seriesDetailListsEpisodesBySeasonWithCleanTitles() = runBlocking {
        // single() also asserts that category 20 holds exactly one series.
        val listed = client.items(CatalogKind.SERIES, "20").single()
        val detail = client.seriesDetail("301", listed)
        assertEquals("Dark", detail.show!!.title)
        assertEquals("70523", detail.show!!.tmdbId)

        val eps = detail.episodes
        // Episodes come back ordered by season and then by episode number.
        assertEquals(listOf("3011", "3012", "3021", "3022"), eps.map { it.id })
        assertEquals(listOf(1 to 1, 1 to 2, 2 to 1, 2 to 2), eps.map { it.season to it.episodeNum })
        // "Dark - S01E01 - Secrets" loses its marker; a bare "S01E02" falls back to "Episode 2"
        assertEquals(listOf("Secrets", "Episode 2", "Beginnings and Endings", "Dead and Alive"), eps.map { it.title })
        assertEquals("$base/img/dark-s1e1.png", eps[0].imageUrl)
        // The second episode's image is the show's poster, used when an episode has no image of
        // its own.
        assertEquals("$base/img/dark-poster.png", eps[1].imageUrl)
        assertEquals(listOf("mp4", "mp4", "mkv", "mp4"), eps.map { it.containerExtension })
        // An episode's categoryId is the series id "301", not the category "20" the series was
        // listed under.
        assertTrue(eps.all { it.isEpisode && it.seriesTitle == "Dark" && it.categoryId == "301" })
    }

    @Test
    fun guideDecodesBase64AndCanDropEndedProgrammes() = runBlocking {
        val descriptions = mapOf(
            "Morning Report" to "Headlines and weather.",
            "World Desk" to "International news.",
            "Market Watch" to "Business and markets.",
        )
        // now is in epoch seconds to match startSecs and endSecs.
        val now = System.currentTimeMillis() / 1000
        val full = client.guide("101")
        assertEquals(full.sortedBy { it.startSecs }, full)
        // The panel sends titles and descriptions base64-encoded; this passes only when every
        // entry decodes to the plain text in the map.
        assertTrue(full.all { descriptions[it.title] == it.description })
        assertTrue("archive entries kept", full.any { it.endSecs <= now })
        // The programme airing now must exist and carry a start label; firstOrNull makes a missing
        // one fail through assertNotNull.
        assertNotNull(full.firstOrNull { it.startSecs <= now && now < it.endSecs }?.startText)

        // With includePast = false, a programme that ended at or before now is dropped, so only
        // current and later ones remain.
        val upcoming = client.guide("101", includePast = false)
        assertTrue(upcoming.isNotEmpty())
        assertTrue(upcoming.all { it.endSecs > now })
        assertEquals(upcoming.sortedBy { it.startSecs }, upcoming)
    }

    @Test
    fun streamUrlsOpenOnThePanel() = runBlocking {
        val http = OkHttpClient()
        // status issues a plain GET and closes the response through use once the code is read.
        fun status(url: String) = http.newCall(Request.Builder().url(url).build()).execute().use { it.code }

        // The default live URL has the form live/username/password/id with the m3u8 extension.
        assertEquals("$base/live/demo/demo/101.m3u8", client.liveUrl("101"))
        val urls = listOf(
            client.liveUrl("101"),
            client.liveUrl("101", LiveFormat.DIRECT.ext),
            client.movieUrl("202", "mkv"),
            client.seriesEpisodeUrl("3021", "mkv"),
        )
        // The URL is passed as the assertion message, so a failure names the address that did not
        // answer 200.
        for (url in urls) assertEquals(url, 200, status(url))

        // Catch-up of a programme from the guide: the start label and the epoch seconds name the
        // same minute, and the panel serves it.
        val now = System.currentTimeMillis() / 1000
        // last() picks the latest programme that ended more than an hour ago and throws if the
        // guide has none.
        val past = client.guide("101").last { it.endSecs < now - 3600 }
        // For example, a programme running from 10:00 to 10:30 spans 1800 seconds, which gives 30
        // minutes.
        val minutes = ((past.endSecs - past.startSecs) / 60).toInt()
        // Built once from the label and once from the epoch seconds alone, both URLs must match,
        // so the label and the seconds name the same minute.
        val byLabel = client.timeshiftUrl("101", past.startSecs, minutes, past.startText)
        assertEquals(client.timeshiftUrl("101", past.startSecs, minutes), byLabel)
        assertEquals(200, status(byLabel))

        // When a label is given, it decides the start even though startSecs is 0. The date and
        // minute become the start in yyyy-MM-dd:HH-mm form with the seconds dropped, and a
        // duration of 0 is sent as 1.
        assertEquals(
            "$base/streaming/timeshift.php?username=demo&password=demo&stream=101&start=2024-01-15:10-30&duration=1",
            client.timeshiftUrl("101", 0L, 0, "2024-01-15 10:30:00"),
        )
    }

    @Test
    fun wrongPasswordFailsWithXtreamException() {
        // assertThrows takes a plain lambda, so runBlocking is nested inside it instead of
        // wrapping the test as the other tests do.
        val e = assertThrows(XtreamException::class.java) {
            runBlocking { XtreamClient(line("wrong")).categories(CatalogKind.LIVE) }
        }
        // The message carries the HTTP status the panel gave for the rejected password.
        assertEquals("Provider error 401", e.message)
    }
}
