/*
 * CatalogRepository.search over a library crawled from the stand-in Xtream panel (stubs/server):
 * how hits are ranked and sorted, how the type, genre and year filters narrow them, and that adult
 * folders only become searchable when adult content is switched on.
 */
package tv.tordanex.firetv.catalog

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import stubserver.StubServer
import tv.tordanex.firetv.core.IptvCredential

@RunWith(RobolectricTestRunner::class)
class CatalogSearchTest {

    companion object {
        private lateinit var server: StubServer
        private lateinit var library: CatalogRepository
        private lateinit var adultLibrary: CatalogRepository

        /** A repository bound to the demo line (all countries, as the panel has no country tags) with its library crawled. */
        private fun crawled(adult: Boolean): CatalogRepository = runBlocking {
            val line = IptvCredential(id = "line-100", username = "demo", password = "demo", serverUrl = server.baseUrl())
            CatalogRepository(Files.createTempDirectory("catalog-search").toFile(), isLowRamDevice = false).apply {
                bind(line, adultEnabled = adult, allowAllCountries = true)
                ensureLibrary()
                withTimeout(20_000) { indexProgress.first { it != null && !it.running } }
            }
        }

        @JvmStatic @BeforeClass
        fun crawlLibraries() {
            server = StubServer.start(0, Paths.get("stubs/server/data.json"))
            library = crawled(adult = false)
            adultLibrary = crawled(adult = true)
        }

        @JvmStatic @AfterClass
        fun stopPanel() = server.stop()

        private fun titles(query: String, filters: SearchFilters = SearchFilters(), repo: CatalogRepository = library) =
            runBlocking { repo.search(query, filters).map { it.title } }
    }

    @Test
    fun matchQualityRanksFirstUnlessAnotherSortIsChosen() {
        // "Arrival" starts with the query, "Dark" only holds it mid-word (and is rated higher).
        assertEquals(listOf("Arrival", "Dark"), titles("ar"))
        assertEquals(listOf("Dark", "Arrival"), titles("AR ", SearchFilters(sort = SearchSort.TOP_RATED)))
        // Equal matches: newest added first, or oldest year first.
        assertEquals(listOf("The Matrix", "Heat"), titles("at", SearchFilters(sort = SearchSort.NEWEST)))
        assertEquals(listOf("Heat", "The Matrix"), titles("at", SearchFilters(sort = SearchSort.OLDEST)))
        // A single letter only matches at the start of a word.
        assertEquals(listOf("Heat", "US: CNN HD"), titles("h"))
    }

    @Test
    fun filtersNarrowByTypeGenreAndYear() {
        assertEquals(listOf("Dark"), titles("ar", SearchFilters(type = SearchTypeFilter.SERIES)))
        assertEquals(listOf("Arrival"), titles("ar", SearchFilters(type = SearchTypeFilter.MOVIES)))
        assertEquals(listOf("US: CNN HD"), titles("h", SearchFilters(type = SearchTypeFilter.LIVE)))
        assertEquals(listOf("Dark"), titles("ar", SearchFilters(genre = "sci-fi")))
        assertEquals(listOf("Arrival", "Dark"), titles("ar", SearchFilters(genre = "drama")))
        assertEquals(listOf("Heat"), titles("at", SearchFilters(year = 1995)))
    }

    @Test
    fun adultFoldersAreOnlySearchableWithAdultContentOn() {
        assertEquals(emptyList<String>(), titles("after hours"))
        assertEquals(emptyList<String>(), titles("late night"))
        assertEquals(listOf("After Hours Feature"), titles("after hours", repo = adultLibrary))
        assertEquals(listOf("Late Night One"), titles("late night", repo = adultLibrary))
    }
}
