/*
 * IntegrationsApi against the stand-in bridge: ratings, trailer, age rating and skip markers for a
 * title; OpenSubtitles sign-in, search, download link and the file itself; Trakt and Simkl device
 * sign-in up to the token; and scrobbles sent through ScrobbleService with the stored tokens.
 */
package tv.tordanex.firetv.core

import devicestub.AndroidKeyStoreStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.app.Application
import java.io.File

// A plain Application: the app's own TordaNexApp belongs to the UI layer this build leaves out.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntegrationsApiTest {
    @get:Rule val stub = StubServerRule()
    /**
     * Gives the subtitle download a fresh folder to write into.
     */
    @get:Rule val tmp = TemporaryFolder()

    /**
     * The throw after fail exists only to satisfy the return type, since fail's return is not
     * typed as Nothing in Kotlin.
     */
    private suspend fun errorOf(block: suspend () -> Unit): AppApiException {
        try {
            block()
        } catch (e: AppApiException) {
            return e
        }
        fail("expected AppApiException")
        throw AssertionError()
    }

    @Test
    fun titleFacts() = runBlocking {
        val api = IntegrationsApi()
        // "tomatoes" arrives as the string "83"; both forms are read as numbers.
        assertEquals(TitleRatings(imdb = 83.0, tomatoes = 83.0, tomatoesAudience = 94.0, metacritic = 76.0), api.ratings(false, "949"))
        // The id 70523 gives null with false and ratings with true, so the flag chooses which kind
        // of title the id is looked up as.
        assertNull(api.ratings(false, "70523"))
        assertEquals(TitleRatings(imdb = 87.0, tomatoes = 95.0, tomatoesAudience = 93.0), api.ratings(true, "70523"))

        // The !! fails the test if no trailer is found for 949.
        val trailer = api.trailer(false, "949")!!
        assertEquals("https://www.youtube.com/watch?v=stubHeat001", trailer.watchUrl)
        assertEquals("Heat - Official Trailer", trailer.name)

        // The region is passed as " gb" and the answer carries "GB".
        assertEquals(TitleCertification("15", "GB"), api.certification(false, "949", " gb"))
        // Asked for GB, this title's answer carries the US region and its TV-MA rating, so the
        // returned region can differ from the one asked for.
        assertEquals(TitleCertification("TV-MA", "US"), api.certification(true, "1396", "GB"))

        // The duration is 3,000,000 ms, which is 50 minutes. The credits segment runs from
        // 2,910,000 ms to that same end.
        val dark = api.intro("70523", season = 1, episode = 1, durationMs = 3_000_000)
        assertEquals(SkipSegment(120_000, 170_000), dark.intro)
        assertEquals(SkipSegment(0, 45_000), dark.recap)
        assertEquals(SkipSegment(2_910_000, 3_000_000), dark.credits)
        // A movie lookup sends no season or episode, so the movie's own markers answer.
        assertEquals(IntroSegments(credits = SkipSegment(5_580_000, 6_000_000)), api.intro("949", null, null, 6_000_000))
    }

    @Test
    fun subtitleSearchDownloadAndFile() = runBlocking {
        val api = IntegrationsApi()
        // A wrong password comes back as an AppApiException with the provider's message.
        assertEquals("Invalid username/password", errorOf { api.openSubtitlesLogin("subuser", "nope") }.message)
        // The username has spaces around it and still signs in.
        val token = api.openSubtitlesLogin(" subuser ", "subpass")

        // Two languages are asked for as "en,es". The hits come back in that order, and only the
        // Spanish one is marked AI-translated.
        val heat = api.searchSubtitles(null, "949", null, null, "en,es", episodic = false, token = token)
        assertEquals(listOf(5001L, 5002L), heat.map { it.fileId })
        assertEquals(listOf("en", "es"), heat.map { it.language })
        assertEquals(listOf(false, true), heat.map { it.aiTranslated })
        assertEquals("Heat.1995.1080p.BluRay.x264", heat[0].label)

        // An episode search works with no token and an empty language list, and returns one
        // hearing-impaired file.
        val episode = api.searchSubtitles("Dark", null, 1, 1, "", episodic = true, token = null).single()
        assertEquals(5003L, episode.fileId)
        assertTrue(episode.hearingImpaired)

        val download = api.downloadSubtitle(heat[0], token)
        assertEquals("${stub.baseUrl}/subs/5001/Heat.1995.1080p.en.srt", download.link)
        // tmp/subs does not exist beforehand, so fetchFile creates the parent folder before
        // writing the bytes.
        val file = api.fetchFile(download.link, File(tmp.root, "subs/heat.srt"))
        assertArrayEquals(File("stubs/server/media/sample.srt").readBytes(), file.readBytes())

        // A token the server does not know turns into the message that asks the user to sign in
        // again.
        assertEquals(
            "OpenSubtitles session expired. Sign in again.",
            errorOf { api.searchSubtitles("Heat", null, null, null, "en", false, "stale") }.message,
        )
    }

    @Test
    fun deviceSignInPendingUntilApproved() = runBlocking {
        val api = IntegrationsApi()
        val trakt = api.deviceStart(ScrobbleProvider.TRAKT)
        assertEquals("${stub.baseUrl}/activate/trakt", trakt.verificationUrl)
        assertEquals(2, trakt.intervalSec)
        assertEquals(DevicePoll.Pending, api.devicePoll(ScrobbleProvider.TRAKT, trakt))
        // Approving the user code through the control endpoint makes the next poll return Done
        // with tokens.
        stub.stub("/stub/approve-device?provider=trakt&userCode=${trakt.userCode}")
        val done = api.devicePoll(ScrobbleProvider.TRAKT, trakt) as DevicePoll.Done
        assertTrue(done.token.accessToken.isNotBlank())
        assertTrue(!done.token.refreshToken.isNullOrBlank())
        // Polling the same code again after Done fails, because the code has been used.
        assertEquals(DevicePoll.Failed("That code was already used. Start again."), api.devicePoll(ScrobbleProvider.TRAKT, trakt))

        // Simkl has no device code: the user code is what is polled.
        val simkl = api.deviceStart(ScrobbleProvider.SIMKL)
        assertEquals(simkl.userCode, simkl.deviceCode)
        assertEquals(DevicePoll.Pending, api.devicePoll(ScrobbleProvider.SIMKL, simkl))
        // deny=1 makes the server refuse the code, and the poll reports it as Failed with the
        // denial text.
        stub.stub("/stub/approve-device?provider=simkl&userCode=${simkl.userCode}&deny=1")
        assertEquals(DevicePoll.Failed("Sign-in was denied."), api.devicePoll(ScrobbleProvider.SIMKL, simkl))
    }

    @Test
    fun scrobblesReachTheSignedInProvider() = runBlocking {
        // Installed before IntegrationsStore is built, because the store saves the Trakt tokens.
        AndroidKeyStoreStandIn.install()
        val api = IntegrationsApi()
        val code = api.deviceStart(ScrobbleProvider.TRAKT)
        stub.stub("/stub/approve-device?provider=trakt&userCode=${code.userCode}")
        val token = (api.devicePoll(ScrobbleProvider.TRAKT, code) as DevicePoll.Done).token
        val store = IntegrationsStore(RuntimeEnvironment.getApplication())
        // ScrobbleService reads the Trakt tokens from this store, not from the poll result.
        store.saveTrakt(token.accessToken, token.refreshToken)

        // The Job is the parent of the service's scope, so the test can wait for every send the
        // service launches.
        val job = Job()
        val service = ScrobbleService(store, api, CoroutineScope(job))
        val heat = CatalogItem(id = "201", title = "Heat", kind = CatalogKind.MOVIES, tmdbId = "949")
        val episode = CatalogItem(id = "3011", title = "Secrets", kind = CatalogKind.SERIES, tmdbId = "70523", season = 1, episodeNum = 1)
        assertTrue(service.canScrobble(heat))
        // A fraction of 0.25 reaches the server as 25.0 percent.
        service.start(heat, 0.25)
        service.stop(episode, 1.2)
        // The children are copied to a list first, then joined, so both launched sends finish
        // before the server state is read.
        job.children.toList().joinAll()

        val sent = stub.stub("/stub/state").second["scrobbles"]!!.jsonArray.map { it.jsonObject }
        assertEquals(2, sent.size)
        val movie = sent.single { it["action"]!!.jsonPrimitive.content == "start" }
        assertEquals("trakt", movie["provider"]!!.jsonPrimitive.content)
        assertEquals(25.0, movie["progress"]!!.jsonPrimitive.double, 0.0)
        val show = sent.single { it["action"]!!.jsonPrimitive.content == "stop" }
        assertEquals(100.0, show["progress"]!!.jsonPrimitive.double, 0.0)
        // The episode number reaches the server as the text "1".
        assertEquals("1", show["episode"]!!.jsonObject["number"]!!.jsonPrimitive.content)

        // A Trakt token sent to Simkl gives false, not an exception.
        assertFalse(api.scrobble(ScrobbleProvider.SIMKL, token.accessToken, ScrobbleAction.PAUSE, JsonObject(emptyMap())))
    }
}
