/*
 * LibraryStore: a line's favorites and resume points written to filesDir/library/<hash>.json and
 * read back by a new store, and the account sync against the stand-in backend's revision rules
 * (a PUT on the current revision is taken; a stale one gets the server's copy, which replaces the
 * local library).
 */
package tv.tordanex.firetv.library

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.app.Application
import tv.tordanex.firetv.core.AppApi
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.StubServerRule
import tv.tordanex.firetv.core.WatchProgress
import java.io.File

// A plain Application: the app's own TordaNexApp belongs to the UI layer this build leaves out.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryStoreTest {
    @get:Rule val stub = StubServerRule()

    private val context = RuntimeEnvironment.getApplication()
    private val heat = CatalogItem(id = "201", title = "Heat", kind = CatalogKind.MOVIES, tmdbId = "949", imageUrl = "http://img/heat.png", year = 1995)
    // No image: the server's copy of the library must give it back without one.
    private val matrix = CatalogItem(id = "202", title = "The Matrix", kind = CatalogKind.MOVIES, tmdbId = "603")
    private val arrival = CatalogItem(id = "203", title = "Arrival", kind = CatalogKind.MOVIES, imageUrl = "http://img/arrival.png")
    private val episode = CatalogItem(
        id = "3011", title = "Secrets", kind = CatalogKind.SERIES, categoryId = "301",
        season = 1, episodeNum = 1, seriesTitle = "Dark", durationSecs = 3060, imageUrl = "http://img/dark-s1e1.png",
    )
    private val episodeProgress = WatchProgress(episode, 600.0, 3060.0, episodeId = "3011", episodeCode = "S01E01", updatedAt = 1_000)

    @Test
    fun lineLibraryIsPersistedAndReadBack() = runBlocking {
        val store = LibraryStore(context)
        store.bind("line-100")
        store.toggleFavorite(heat)
        store.toggleFavorite(matrix)
        store.toggleFavorite(matrix)
        store.saveProgress(episodeProgress)
        store.saveProgress(WatchProgress(arrival, 6_800.0, 6_960.0, updatedAt = 2_000))
        assertTrue(File(context.filesDir, "library/${LibraryStore.stableHash("line-100")}.json").isFile)

        val reread = LibraryStore(context)
        reread.bind("line-100")
        assertEquals(listOf(heat), reread.favorites.value)
        assertEquals(listOf(episodeProgress), reread.continueWatching.value)
        assertNotNull(reread.progressFor(episode))
        // Watched to 97%: no resume point, but marked watched.
        assertEquals(setOf("movies:203"), reread.watchedKeys.value)

        reread.bind("line-200")
        assertEquals(emptyList<CatalogItem>(), reread.favorites.value)
    }

    @Test
    fun syncFollowsServerRevisions() = runBlocking {
        val api = AppApi()
        val token = api.login("demo@example.com", "demo1234").token
        fun serverRevision() = stub.stub("/stub/state").second["libraryRevisions"]!!.jsonObject["demo@example.com|line-100"]?.jsonPrimitive?.int

        val first = LibraryStore(context)
        first.bind("line-100")
        first.toggleFavorite(heat)
        first.saveProgress(episodeProgress)
        first.syncWithAccount(api, token)
        assertEquals(1, serverRevision())
        first.toggleFavorite(matrix)
        first.syncWithAccount(api, token)
        assertEquals(2, serverRevision())

        // A second store on the same line is one revision behind: its own change is replaced by
        // the server's copy.
        val second = LibraryStore(context)
        second.bind("line-100")
        second.toggleFavorite(arrival)
        second.syncWithAccount(api, token)
        assertEquals(2, serverRevision())
        assertEquals(listOf(matrix, heat), second.favorites.value)
        assertEquals(listOf(episodeProgress), second.continueWatching.value)

        // It now holds the current revision, so its next change is taken.
        second.toggleFavorite(arrival)
        second.syncWithAccount(api, token)
        assertEquals(3, serverRevision())
        val reread = LibraryStore(context)
        reread.bind("line-100")
        assertEquals(listOf(arrival, matrix, heat), reread.favorites.value)
    }
}
