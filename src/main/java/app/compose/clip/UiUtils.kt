/*
 * Shared UI helpers the screens call. submitSignIn sends the sign-in form: it hides the keyboard,
 * marks the form as signing in, logs in with the email and password on the session's scope and
 * hands the result to AppSession.signIn. A failure puts the server's error text in loginError.
 */
package app.compose.clip

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cards.CatalogCard
import tv.tordanex.firetv.core.CatalogItem
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.auth.AppSession
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

object UiUtils {
    /** The rails' prefetch windows clamp through here from Java. */
    @JvmStatic
    fun clampInt(value: Int, min: Int, max: Int): Int = app.compose.clip.clampInt(value, min, max)

    /**
     * A second submit while the first is still running is ignored. signingIn is cleared when the
     * attempt ends either way; a successful one has by then moved the session to SIGNED_IN.
     */
    @JvmStatic
    fun submitSignIn(
        keyboard: SoftwareKeyboardController?,
        session: AppSession,
        signingIn: MutableState<Boolean>,
        email: MutableState<String>,
        password: MutableState<String>,
    ) {
        if (signingIn.value) return
        keyboard?.hide()
        signingIn.value = true
        session._loginError.value = null
        session.scope.launch {
            try {
                session.signIn(session.api.login(email.value, password.value))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                session._loginError.value = e.message ?: "Sign-in failed."
            } finally {
                signingIn.value = false
            }
        }
    }

    /** The art prefetch (CatalogArtPrefetch.kt) as the Java continuations and the list screens name it. */
    @JvmStatic
    suspend fun prefetchCatalogArt(
        context: android.content.Context, tmdbArt: tv.tordanex.firetv.core.TmdbArt, items: List<tv.tordanex.firetv.core.CatalogItem>,
        count: Int, forPoster: Boolean, skipKeys: Set<String>,
    ) = app.artwork.prefetchCatalogArt(context, tmdbArt, items, count, forPoster, skipKeys)

    /** The art prefetch with its defaults (no poster preference, nothing skipped). */
    @JvmStatic
    suspend fun prefetchCatalogArtDefaults(
        context: android.content.Context, tmdbArt: tv.tordanex.firetv.core.TmdbArt, items: List<tv.tordanex.firetv.core.CatalogItem>, count: Int,
    ) = app.artwork.prefetchCatalogArt(context, tmdbArt, items, count)

    /**
     * Queues the images a catalog card shows once its art is known, so they are in Coil's caches
     * when the card draws: the wide art when [wide], else the poster, and the logo.
     */
    @JvmStatic
    fun preloadCatalogImages(context: android.content.Context, item: CatalogItem, art: tv.tordanex.firetv.core.TitleArt, wide: Boolean) {
        val loader = coil.Coil.imageLoader(context)
        val picture = if (wide) tv.tordanex.firetv.core.shelfWideArtUrl(art.backdrop) else art.heroPoster ?: item.art
        listOfNotNull(picture, art.logo).filter { it.isNotBlank() }
            .forEach { loader.enqueue(coil.request.ImageRequest.Builder(context).data(it).build()) }
    }

    /** A poster card; a width of 0.dp keeps the card's own width. */
    @JvmStatic
    @JvmName("CatalogPosterCard")
    @Composable
    fun CatalogPosterCard(item: CatalogItem, width: Dp, height: Dp, onClick: () -> Unit) {
        CatalogCard(item, onClick, onClick, if (width > 0.dp) Modifier.width(width) else Modifier)
    }

    /** A live channel's card at the row's tile width. */
    @JvmStatic
    @JvmName("LiveChannelCard")
    @Composable
    fun LiveChannelCard(item: CatalogItem, modifier: Modifier, width: Dp, onClick: () -> Unit) {
        CatalogCard(item, onClick, onClick, modifier.width(width))
    }

    @JvmStatic
    @Composable
    fun CatalogItemCard(item: CatalogItem, onClick: () -> Unit) {
        CatalogCard(item, onClick, onClick)
    }

    /** A card of a featured row; the row's list and index, sizes and modifier are the row's layout. */
    @Composable
    fun FeaturedItemCard(
        item: CatalogItem, onClick: () -> Unit, items: List<CatalogItem>, index: Int,
        width: Dp, height: Dp, inset: Dp, modifier: Modifier?,
    ) {
        CatalogCard(item, onClick, onClick, modifier ?: Modifier)
    }

    /**
     * FeaturedItemCard as the decompiled restart lambda (RatingBlock) calls it from Java, on the
     * caller's composer: sizes as dp values and a boxed flag in the place of the modifier.
     */
    @JvmStatic
    @JvmName("FeaturedItemCard")
    fun featuredItemCardEntry(
        item: CatalogItem, onClick: () -> Any?, items: List<CatalogItem>, index: Int, width: Float, height: Float,
        inset: Float, enabled: Boolean?, composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        val b: @Composable () -> Unit = { FeaturedItemCard(item, { onClick() }, items, index, width.dp, height.dp, inset.dp, null) }
        @Suppress("UNCHECKED_CAST")
        (b as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** The update banner on the caller's composer; UpdateCheckLambda replays it on a recomposition. */
    @JvmStatic
    fun UpdateBanner(
        state: tv.tordanex.firetv.core.UpdateState,
        checker: tv.tordanex.firetv.core.AppUpdateChecker,
        onDownload: i4.a_2,
        onFinish: i4.a_2,
        composer: androidx.compose.runtime.Composer,
        changed: Int,
    ) {
        val restart = composer.startRestartGroup(1853112546)
        val b: @Composable () -> Unit = { app.ui.screens.UpdateBanner(state, checker, { onDownload.a() }, { onFinish.a() }) }
        @Suppress("UNCHECKED_CAST")
        (b as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(restart, 0)
        @Suppress("UNCHECKED_CAST")
        restart.endRestartGroup()?.updateScope(
            app.ui.catalog.UpdateCheckLambda(state, checker, onDownload, onFinish, changed, 0) as (androidx.compose.runtime.Composer, Int) -> Unit,
        )
    }

    /** A section header (title, subtitle under it) as the decompiled restart lambdas call it. */
    @JvmStatic
    fun SectionHeader(title: String, subtitle: String, composer: androidx.compose.runtime.Composer, changed: Int) =
        home.Sections.sectionHeader(0f, changed, 4, composer, title, subtitle)

    /**
     * A poster card from its parts, as SearchResultBlock's restart calls it: a card of the given
     * size (dp) whose surface is the image with its rating, genre and overview overlays
     * (DetailContentLambda).
     */
    @JvmStatic
    fun PosterCard(
        image: String, title: String, width: Float, height: Float, rating: Double?, genres: List<String>,
        overview: String?, onClick: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        val b: @Composable () -> Unit = {
            val context = androidx.compose.ui.platform.LocalContext.current
            val content = androidx.compose.runtime.remember(context, image, title, rating, genres, overview) {
                app.ui.catalog.DetailContentLambda(context, image, title, rating, genres, overview)
            }
            androidx.tv.material3.Surface(onClick = onClick, modifier = Modifier.width(width.dp).height(height.dp)) { content(this) }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }
}
