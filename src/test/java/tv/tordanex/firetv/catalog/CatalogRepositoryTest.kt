/*
 * CatalogRepository bound to a line on the stand-in Xtream panel (stubs/server), driven the way
 * the session drives it: first fill (bootstrapHome), the background library crawl
 * (ensureLibrary), the Home and library snapshots under <filesDir>/catalog and their restore by a
 * new repository, and how a failing provider shows up.
 *
 * The panel's category names carry no country markers, so every line here is bound with "all
 * countries" on; under the US rules alone the library would be empty.
 */
package tv.tordanex.firetv.catalog

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Paths
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import stubserver.StubServer
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.IptvCredential

@RunWith(RobolectricTestRunner::class)
class CatalogRepositoryTest {

    /**
     * One panel serves every test in the class except the crawl test, which starts its own panel
     * so it can stop it.
     */
    companion object {
        private lateinit var server: StubServer

        @JvmStatic @BeforeClass
        fun startPanel() {
            // Port 0 lets the system pick a free port; baseUrl() then gives the address that each
            // line is bound to.
            server = StubServer.start(0, Paths.get("stubs/server/data.json"))
        }

        @JvmStatic @AfterClass
        fun stopPanel() = server.stop()

        /**
         * Titles from the panel's adult folders. The repositories here are bound without
         * adultEnabled, so none of these may appear on a shelf or in the hero.
         */
        private val ADULT_TITLES = setOf("After Hours Feature", "Late Night One")
        /**
         * The nine (kind, category id) pairs that a crawl loads with adult off and all countries
         * on: two live, four movie and three series folders. Nine matches done = 9 and total = 9
         * in the crawl test.
         */
        private val VISIBLE_FOLDERS = setOf(
            CatalogKind.LIVE to "1", CatalogKind.LIVE to "2", CatalogKind.MOVIES to "10",
            CatalogKind.MOVIES to "11", CatalogKind.SERIES to "20", CatalogKind.SERIES to "21",
            CatalogKind.MOVIES to "12", CatalogKind.MOVIES to "13", CatalogKind.SERIES to "22",
        )
    }

    /**
     * A fresh folder for each test, so Home and library snapshots written by one test are never
     * restored by another.
     */
    @get:Rule val filesDir = TemporaryFolder()

    private fun line(id: String = "line-100", user: String = "demo", password: String = "demo", base: String = server.baseUrl()) =
        IptvCredential(id = id, username = user, password = password, serverUrl = base)

    private fun repository(credential: IptvCredential, root: File = filesDir.root) =
        CatalogRepository(root, isLowRamDevice = false).apply { bind(credential, allowAllCountries = true) }

    /**
     * ensureLibrary only starts the crawl; the wait takes the first progress value that is not
     * null and no longer running. Past 20 s, withTimeout fails the test, and the !! cannot throw
     * because the predicate has ruled out null.
     */
    private suspend fun CatalogRepository.crawled(): IndexProgress {
        ensureLibrary()
        return withTimeout(20_000) { indexProgress.first { it != null && !it.running }!! }
    }

    @Test
    fun bootstrapHomeBuildsShelvesAndHeroFromThePanel() = runBlocking {
        val repo = repository(line())
        // bootstrapHome suspends until the first fill ends, so every flow read below already holds
        // its result.
        repo.bootstrapHome()

        assertNull(repo.error.value)
        assertEquals(1f, repo.setupProgress.value)
        assertTrue(repo.categoriesReady.value && repo.showcaseReady.value)
        assertFalse(repo.indexing.value || repo.needsSetup.value)

        val shelves = repo.homeShelves.value.associate { it.title to it.items.map { item -> item.title } }
        // Shelf contents are compared as exact ordered lists, so any change in how a shelf orders
        // or picks titles fails here.
        assertEquals(listOf("Arrival", "The Matrix", "Heat"), shelves["New Movies"])
        assertEquals(listOf("Breaking Bad", "Dark"), shelves["New Series"])
        assertTrue(shelves["Live TV"].orEmpty().contains("US: ESPN FHD"))
        // The hero is compared as a set because only its members are checked, not their order.
        assertEquals(setOf("Arrival", "Dark", "The Matrix", "Heat"), repo.heroItems.value.map { it.title }.toSet())
        val everywhere = shelves.values.flatten() + repo.heroItems.value.map { it.title }
        assertTrue(everywhere.none { it in ADULT_TITLES })
    }

    @Test
    fun bootstrapReportsAProviderFailureThroughTheErrorFlow() = runBlocking {
        // The panel rejects this password with 401.
        val repo = repository(line(password = "wrong"))
        repo.bootstrapHome()

        // The failure comes back as text in the error flow instead of a thrown exception, and no
        // shelves are built.
        assertEquals("Provider error 401", repo.error.value)
        assertTrue(repo.homeShelves.value.isEmpty())
        assertFalse(repo.indexing.value || repo.needsSetup.value)
    }

    @Test
    fun crawlLoadsEveryVisibleFolderAndKeepsItWhenTheProviderGoesAway() = runBlocking {
        // A panel of its own, so it can be stopped mid-test.
        val panel = StubServer.start(0, Paths.get("stubs/server/data.json"))
        // The finally block stops this panel even when an assertion inside fails.
        val repo = try {
            repository(line(base = panel.baseUrl())).also { repo ->
                assertEquals(IndexProgress(done = 9, total = 9, titles = 11, running = false), repo.crawled())
                assertEquals(VISIBLE_FOLDERS, repo.loaded.keys)
                assertEquals(listOf("Heat", "The Matrix", "Arrival", "Glass Onion", "Encanto"), repo.allLoaded(CatalogKind.MOVIES).map { it.title })
            }
        } finally {
            panel.stop()
        }
        // The panel is stopped by now, yet a forced reload of folder 10 still returns its titles.
        // The crawl's copy is kept when the provider cannot be reached.
        assertEquals(listOf("Heat", "The Matrix"), repo.ensureCategory(CatalogKind.MOVIES, "10", force = true).map { it.title })
    }

    @Test
    fun snapshotsRestoreHomeAndLibraryForTheSameLineOnly() = runBlocking {
        val first = repository(line())
        first.bootstrapHome()
        val catalogDir = File(filesDir.root, "catalog")
        // Snapshots are written in the background after bootstrapHome returns. This polls every
        // 100 ms, for at most 15 s, until both a -home.json and a -library.json file exist. The
        // library file appears without any ensureLibrary call here.
        withTimeout(15_000) {
            while (catalogDir.list().orEmpty().let { names ->
                    names.none { it.endsWith("-home.json") } || names.none { it.endsWith("-library.json") }
                }
            ) delay(100)
        }

        val again = repository(line())
        // A new repository for the same line reads the snapshots from disk and reports FRESH
        // without calling the panel.
        assertEquals(HomeCacheState.FRESH, again.restoreHomeCache())
        assertEquals(first.homeShelves.value, again.homeShelves.value)
        assertEquals(first.heroItems.value, again.heroItems.value)
        assertEquals(first.categoryList(CatalogKind.MOVIES), again.categoryList(CatalogKind.MOVIES))
        // libraryRestore may be null, and the safe call then skips the join. Otherwise the join
        // waits for the library restore before the loaded folders are checked.
        again.libraryRestore?.join()
        assertEquals(VISIBLE_FOLDERS, again.loaded.keys)
        // Every folder comes back complete, not partly loaded.
        assertTrue(again.partialLoaded.isEmpty())

        val otherLine = repository(line(id = "line-200", user = "viewer2", password = "secret2"))
        // The snapshots on disk belong to line-100, so a repository bound to line-200 finds none
        // and its shelves stay empty.
        assertEquals(HomeCacheState.NONE, otherLine.restoreHomeCache())
        assertTrue(otherLine.homeShelves.value.isEmpty())
    }
}
