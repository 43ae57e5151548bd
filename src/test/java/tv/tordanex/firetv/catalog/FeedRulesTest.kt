/*
 * Rules the Home feed rests on: which provider folders count as English, which copy of a title a
 * shelf keeps, and how the hero labels a streaming slide.
 */
package tv.tordanex.firetv.catalog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

@RunWith(RobolectricTestRunner::class)
class FeedRulesTest {

    @Test
    fun languageMarkersCountOnlyAsWholeWords() {
        // "MOVIES -" and "SERIES -" end in the letters of a language code before a dash.
        assertTrue(isEnglishCategory(XtreamCategory("90", "MOVIES - ACTION")))
        assertTrue(isEnglishCategory(XtreamCategory("91", "SERIES - COMEDY")))
        assertFalse(isEnglishCategory(XtreamCategory("92", "ES - PELIS")))

        // "Camp" is no cam recording: both copies score the same.
        fun movie(title: String) = CatalogItem(id = "1", title = title, kind = CatalogKind.MOVIES, imageUrl = "http://img/a.png", year = 2008)
        assertEquals(homeCopyScore(movie("Heat"), null), homeCopyScore(movie("Camp Rock"), null))
        assertEquals(homeCopyScore(movie("Heat"), null) - 40, homeCopyScore(movie("Heat CAM"), null))
    }

    @Test
    fun aStreamingSlideNamesTheProviderItCameFrom() {
        val heat = CatalogItem(id = "201", title = "Heat", kind = CatalogKind.MOVIES, tmdbId = "949")
        val slides = composeHeroSlides(
            listOf(SpotlightCandidate(heat, SpotlightBucket.StreamingMovie, "New on Netflix", 0, "netflix")),
            "2026-01-01",
        )
        assertEquals(listOf("New on Netflix"), slides.map { it.label })
    }
}
