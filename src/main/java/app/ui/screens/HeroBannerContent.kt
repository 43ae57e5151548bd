/*
 * Draws the hero banner as stacked layers: a resized backdrop image, an optional YouTube trailer
 * player, then either a solid cover or two gradient scrims with a trailer status badge, and
 * finally the details panel. The image URL and trailer id are worked out on each recomposition
 * from the art, catalog item, poster preference and trailer states. Whether a trailer is playing
 * decides which layers come after the trailer. Almost every parameter is passed straight through
 * to HeroBannerDetails, which also gets a bring-into-view spec that depends on focus.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.components.focusContainer
import app.ui.theme.HeroBackdropBg
import app.ui.trailer.FocusTrailerBackdrop
import app.ui.trailer.TrailerStatusIndicator
import app.viewmodel.AppViewModel
import app.image.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.DeviceCaps
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TitleTrailer
import tv.tordanex.firetv.core.WatchProgress
import tv.tordanex.firetv.core.isTmdbImageUrl
import tv.tordanex.firetv.core.tmdbSizedUrl

/**
 * Most parameters are states or callbacks that are only forwarded. This function reads only the
 * art, item, poster-preference, trailer, trailer-playing and focused states, plus the autoplay and
 * dimming flags.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HeroBannerContent(
    autoplayTrailer: Boolean,
    trailerController: TrailerController,
    dimmedBackdrop: Boolean,
    focusStyle: HeroBringIntoViewSpec,
    titleArtState: MutableState<TitleArt?>,
    catalogItemState: MutableState<CatalogItem>,
    preferPosterState: MutableState<Boolean>,
    trailerState: MutableState<TitleTrailer?>,
    trailerPlayingState: State<Boolean>,
    focusedState: MutableState<Boolean>,
    playbackSession: LazyListState,
    progressState: MutableState<WatchProgress?>,
    scope: CoroutineScope,
    onPlayClick: () -> Unit,
    loadingState: MutableState<Boolean>,
    showcaseState: MutableState<Boolean>,
    detailState: MutableState<TitleDetail?>,
    showHero: Boolean,
    ratingState: MutableState<Float?>,
    castList: List<CreditPerson>,
    selectedItem: CatalogItem?,
    isSeries: Boolean,
    onClick: (CatalogItem, Int) -> Unit,
    watchProgress: WatchProgress?,
    relatedItem: CatalogItem,
    isFavorite: Boolean,
    navigator: Mutex,
    viewModel: AppViewModel,
    rowIndex: Int,
    context: Context,
    episodeState: MutableState<EpisodeNext?>,
    scrollState: State<Int>,
    favoriteState: MutableState<Boolean>,
    rowState: MutableState<HomeMovieRow?>,
    similarList: List<CatalogItem>,
    pinnedState: MutableState<CatalogItem?>,
    nextState: MutableState<CatalogItem?>,
    playerFactory: (CatalogItem) -> Unit,
    actions: HeroBannerActions,
    modifier: FocusRequester,
) {
    // Box draws its children in declaration order, so each later layer is painted over the earlier
    // ones.
    Box(
        modifier = Modifier.fillMaxSize().background(HeroBackdropBg).focusContainer(),
    ) {
        // The composition's context builds the image request and the low-RAM check, while the
        // `context` parameter is only forwarded to the details panel.
        val localContext = LocalContext.current
        // Sources are tried in order. First the title-art backdrop sized to w1280. Next the
        // catalog backdrop, sized to w1280 only when it is a TMDB image URL, otherwise used as is.
        // Then, if posters are preferred, the title-art poster (or the catalog art) sized to w780,
        // where a blank result counts as missing. For example, with no title art and a catalog
        // backdrop on another host, that raw URL is loaded.
        val backdropToken =
            titleArtState.value?.backdrop.tmdbSizedUrl("w1280")
                ?: catalogItemState.value.backdrop
                    ?.takeIf { it.isTmdbImageUrl() }
                    ?.tmdbSizedUrl("w1280")
                ?: catalogItemState.value.backdrop
                ?: if (preferPosterState.value) {
                    (titleArtState.value?.poster ?: catalogItemState.value.art)
                        .tmdbSizedUrl("w780")
                        ?.takeUnless { it.isBlank() }
                } else {
                    // When posters are not preferred, the catalog art is used without any size
                    // rewriting.
                    catalogItemState.value.art
                }
        // The id is kept only for a trailer whose site equals "youtube" ignoring case and whose
        // key is not blank. Any other trailer gives null, and then no trailer layer is added.
        val trailerId =
            trailerState.value
                ?.takeIf { trailer -> trailer.site.equals("youtube", ignoreCase = true) && trailer.key.isNotBlank() }
                ?.key
        // Keyed on the context so the device check runs once per context, not on every
        // recomposition.
        val isLowRamDevice = remember(localContext) { DeviceCaps.isLowRam(localContext) }

        // The decode size is capped at 780×439 on low-RAM devices and at 1280×720 elsewhere.
        // Crossfade is off, so a changed backdrop replaces the old one without a fade.
        AsyncImage(
            model = ImageRequest.Builder(localContext)
                .data(backdropToken)
                .size(
                    if (isLowRamDevice) 780 else 1_280,
                    if (isLowRamDevice) 439 else 720,
                )
                .crossfade(false)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )

        // The trailer layer needs three things: a usable id, autoplay turned on, and a controller
        // that does not report itself blocked.
        if (trailerId != null && autoplayTrailer && !trailerController.isBlocked()) {
            // A new trailer id restarts the backdrop player
            key(trailerId) {
                // The second argument turns false as soon as trailerPlayingState becomes true,
                // even though autoplay stays on.
                FocusTrailerBackdrop(
                    trailerId,
                    autoplayTrailer && !trailerPlayingState.value,
                    trailerController,
                    Modifier.fillMaxSize(),
                )
            }
        }

        // While a trailer is reported as playing, this opaque box is drawn over the image and
        // trailer layers, and the scrims and status badge are left out.
        if (trailerPlayingState.value) {
            Box(
                modifier = Modifier.fillMaxSize().background(HeroBackdropBg),
            )
        } else {
            // This scrim is darkest on the left and fades to the right. Dimming lowers the left
            // stop from 0.88 to 0.55 and the middle stop from 0.45 to 0.2, while the right edge
            // stays at 0.08.
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(
                        Brush.horizontalGradient(
                            0f to Color.Black.copy(alpha = if (dimmedBackdrop) 0.55f else 0.88f),
                            0.5f to Color.Black.copy(alpha = if (dimmedBackdrop) 0.2f else 0.45f),
                            1f to Color.Black.copy(alpha = 0.08f),
                        ),
                    ),
            )
            // The top half stays clear and the bottom edge darkens to 0.88 alpha, or to 0.72 when
            // dimmed.
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.5f to Color.Transparent,
                            1f to Color.Black.copy(alpha = if (dimmedBackdrop) 0.72f else 0.88f),
                        ),
                    ),
            )
            // Pinned to the top-end corner and inset 28dp from the top and 48dp from the end.
            TrailerStatusIndicator(
                trailerController,
                Modifier.align(Alignment.TopEnd).padding(top = 28.dp, end = 48.dp),
            )
        }
        // The inherited spec is read before the provider below overrides it, so it can be supplied
        // again whenever the banner is not focused.
        val defaultSpec = LocalBringIntoViewSpec.current
        // Only while focusedState is true do the descendants bring focused children into view with
        // focusStyle.
        CompositionLocalProvider(
            LocalBringIntoViewSpec provides if (focusedState.value) focusStyle else defaultSpec,
        ) {
            // Arguments are passed by position, so their order must match HeroBannerDetails'
            // parameter list exactly.
            HeroBannerDetails(
                rowIndex,
                playbackSession,
                progressState,
                focusedState,
                catalogItemState,
                loadingState,
                showcaseState,
                detailState,
                ratingState,
                trailerState,
                episodeState,
                favoriteState,
                rowState,
                pinnedState,
                nextState,
                scrollState,
                viewModel,
                context,
                trailerController,
                actions,
                modifier,
                onPlayClick,
                playerFactory,
                onClick,
                castList,
                similarList,
                scope,
                selectedItem,
                relatedItem,
                watchProgress,
                navigator,
                dimmedBackdrop,
                showHero,
                isSeries,
                isFavorite,
            )
        }
    }
}
