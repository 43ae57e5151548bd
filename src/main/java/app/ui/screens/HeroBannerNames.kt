/*
 * The names HeroBannerContent (the detail's backdrop-and-trailer form) uses for what the detail
 * already has: its trailer state, its scroll responder, its ratings and cast, and the detail body
 * HeroBannerDetails, which is CatalogRowContent (the same 35 values in the same order).
 */
@file:OptIn(ExperimentalFoundationApi::class)

package app.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.player.PlayerNavigator
import app.viewmodel.AppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CreditHeadshot
import tv.tordanex.firetv.core.TitleRatings
import tv.tordanex.firetv.core.TitleTrailer
import tv.tordanex.firetv.core.WatchProgress

typealias TrailerController = PlayerControlsState
typealias HeroBannerActions = EmptyContextElement
typealias HeroBringIntoViewSpec = BringIntoViewSpec
typealias TitleDetail = TitleRatings
typealias CreditPerson = CreditHeadshot
typealias EpisodeNext = CatalogItem
typealias HomeMovieRow = CatalogItem

/** The trailer layer is left out once its player has reported an error. */
fun PlayerControlsState.isBlocked(): Boolean = !canShowTrailer()

/**
 * The detail body under the hero: CatalogRowContent with the banner's values. The player
 * navigator the body takes is the detail's own; the banner's lock is not part of it.
 */
@Composable
fun HeroBannerDetails(
    rowIndex: Int, listState: LazyListState, progressState: MutableState<WatchProgress?>,
    focusedState: MutableState<Boolean>, catalogItemState: MutableState<CatalogItem>,
    loadingState: MutableState<Boolean>, showcaseState: MutableState<Boolean>,
    detailState: MutableState<TitleDetail?>, ratingState: MutableState<Float?>,
    trailerState: MutableState<TitleTrailer?>, episodeState: MutableState<EpisodeNext?>,
    favoriteState: MutableState<Boolean>, rowState: MutableState<HomeMovieRow?>,
    pinnedState: MutableState<CatalogItem?>, nextState: MutableState<CatalogItem?>, scrollState: State<Int>,
    viewModel: AppViewModel, context: android.content.Context, trailerController: TrailerController,
    actions: HeroBannerActions, focusRequester: FocusRequester, onPlayClick: () -> Unit,
    playerFactory: (CatalogItem) -> Unit, onClick: (CatalogItem, Int) -> Unit, castList: List<CreditPerson>,
    similarList: List<CatalogItem>, scope: CoroutineScope, selectedItem: CatalogItem?, relatedItem: CatalogItem,
    watchProgress: WatchProgress?, navigator: Mutex, dimmedBackdrop: Boolean, showHero: Boolean,
    isSeries: Boolean, isFavorite: Boolean,
) {
    val playerNavigator = remember(onPlayClick) { PlayerNavigator(onPlayClick) }
    @Suppress("UNCHECKED_CAST")
    (CatalogRowContent(
        rowIndex, listState, progressState, focusedState, catalogItemState, loadingState, showcaseState, detailState,
        ratingState, trailerState, episodeState, favoriteState, rowState, pinnedState, nextState, scrollState, viewModel,
        context, trailerController, actions, focusRequester, onPlayClick, playerFactory, onClick, castList, similarList,
        scope, selectedItem, relatedItem, watchProgress, playerNavigator, dimmedBackdrop, showHero,
        isSeries, isFavorite,
    ) as (Composer, Int) -> Unit)(currentComposer, 0)
}
