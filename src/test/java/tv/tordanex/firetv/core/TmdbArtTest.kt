/*
 * TmdbArt against the stand-in art and credits service: art by TMDB id and by title, the title
 * lookup also filling the id key, provider art filling the fields the service leaves blank, and
 * cast headshots with their blank-role and blank-photo rules.
 */
package tv.tordanex.firetv.core

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test

@RunWith(RobolectricTestRunner::class)
class TmdbArtTest {
    @get:Rule val stub = StubServerRule()

    @Test
    fun artByIdAndByTitle() = runBlocking {
        val art = TmdbArt()
        val byId = art.artFor(CatalogItem(id = "201", title = "Heat", kind = CatalogKind.MOVIES, tmdbId = "949"))
        assertEquals("${stub.baseUrl}/img/heat-logo.png", byId.logo)
        assertEquals("${stub.baseUrl}/img/heat-backdrop.png", byId.backdrop)
        assertEquals("${stub.baseUrl}/img/heat-poster-clean.png", byId.heroPoster)
        assertEquals("949", byId.tmdbId)

        // No id: the parsed title and year are sent, and the answer is also kept under "tv:70523".
        val byTitle = art.artFor(CatalogItem(id = "301", title = "Dark (2017)", kind = CatalogKind.SERIES))
        assertEquals("${stub.baseUrl}/img/dark-logo.png", byTitle.logo)
        assertEquals("70523", byTitle.tmdbId)
        stub.stop()
        val peeked = art.peek(CatalogItem(id = "x", title = "Dark", kind = CatalogKind.SERIES, tmdbId = "70523"))
        assertEquals(byTitle.logo, peeked?.logo)
    }

    @Test
    fun providerArtFillsBlankFieldsAndServesWhenServiceIsDown() = runBlocking {
        val art = TmdbArt()
        val arrival = CatalogItem(
            id = "203", title = "Arrival", kind = CatalogKind.MOVIES, tmdbId = "329865",
            logoUrl = "http://provider/arrival-logo.png", imageUrl = "http://provider/arrival.png",
        )
        val merged = art.artFor(arrival)
        assertEquals("http://provider/arrival-logo.png", merged.logo)
        assertEquals("${stub.baseUrl}/img/arrival-poster.png", merged.poster)
        assertNull(merged.posterClean)

        stub.stop()
        val offline = art.artFor(arrival.copy(id = "9", tmdbId = "603", backdrop = "http://provider/m.png"))
        assertEquals(TitleArt(logo = "http://provider/arrival-logo.png", backdrop = "http://provider/m.png", poster = "http://provider/arrival.png"), offline)
        assertNull(art.peek(arrival.copy(tmdbId = "603")))
    }

    @Test
    fun creditsForTitle() = runBlocking {
        val people = TmdbArt().creditsFor(CatalogItem(id = "201", title = "Heat (1995)", kind = CatalogKind.MOVIES))
        assertEquals(
            listOf(
                CreditHeadshot("Al Pacino", "Vincent Hanna", "${stub.baseUrl}/img/pacino.png"),
                CreditHeadshot("Robert De Niro", "Neil McCauley", "${stub.baseUrl}/img/deniro.png"),
                CreditHeadshot("Val Kilmer", "Cast", null),
            ),
            people,
        )
    }
}
