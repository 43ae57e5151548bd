/*
 * Builds the rows of a lazy detail list. When invoked with a LazyListScope, it adds a header, an
 * optional episode section, an about block, a cast block and a related-titles block, each under a
 * fixed key. It only reads the state holders and values captured by its constructor, so which rows
 * appear depends on their values at the moment of invocation. Click and back callbacks pass
 * straight through to the row composables.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.auth.AppSession
import app.player.PlayerNavigator
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CreditHeadshot
import tv.tordanex.firetv.core.WatchProgress

/**
 * Implements the function type a lazy list expects for its content, so an instance can stand in
 * for a LazyListScope lambda. The constructor captures everything the rows need.
 */
class DetailListContent(
    val initialTab: Int,
    val listState: LazyListState,
    val isFavorite: MutableState<Boolean>,
    val isInWatchlist: MutableState<*>,
    val aboutState: MutableState<CatalogItem>,
    val resumeState: MutableState<*>,
    val trailerState: MutableState<*>,
    val downloadState: MutableState<*>,
    val seasonState: MutableState<List<CatalogItem>>,
    val ratingState: MutableState<*>,
    val descriptionExpanded: MutableState<*>,
    val selectedSeason: MutableState<Int?>,
    val episodesState: MutableState<Boolean>,
    val castState: MutableState<List<CreditHeadshot>>,
    val relatedItems: MutableState<List<CatalogItem>>,
    val backdropAlpha: State<*>,
    val viewModel: AppSession,
    val context: Context,
    val navigator: PlayerControlsState,
    val detailState: EmptyContextElement,
    val focusRequester: FocusRequester,
    val onBack: () -> Unit,
    val onRelatedClick: (CatalogItem) -> Unit,
    val onEpisodeClick: (Any?, Any?) -> Unit,
    val episodes: List<CatalogItem>,
    val seasons: List<*>,
    val scope: CoroutineScope,
    val selectedItem: CatalogItem?,
    val headerItem: CatalogItem,
    val progress: WatchProgress?,
    val playbackState: PlayerNavigator,
    val showEpisodes: Boolean,
    val isPremium: Boolean,
    val isCompact: Boolean,
    val isLoading: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(receiver: LazyListScope) {
        val it = receiver
        // The header is always the first row. Its stable key lets the list keep item state and
        // scroll position when the content is rebuilt.
        it.item(key = "header") {
            HeaderItem(
                detailState, isFavorite, isInWatchlist, scope, listState, onBack, isPremium, showEpisodes,
                selectedItem, isCompact, aboutState, resumeState, trailerState, downloadState, seasonState,
                seasons, navigator, onEpisodeClick, headerItem, isLoading, playbackState, viewModel,
                initialTab, focusRequester, progress, ratingState, context, backdropAlpha, descriptionExpanded
            )
        }
        if (showEpisodes) {
            // The three episode states exclude each other: loading wins over empty, and empty wins
            // over the list. Example: with episodesState true and ten episodes present, only the
            // loading row is added.
            it.item(key = "episodes-title") { SectionTitle(seasons = seasons, selectedSeason = selectedSeason) }
            when {
                episodesState.value -> it.item(key = "episodes-loading") { LoadingRow() }
                // The empty row is chosen from the episodes parameter, the same list the rows
                // below show.
                episodes.isEmpty() -> it.item(key = "episodes-empty") { EmptyRow() }
                else ->
                    it.items(episodes, key = { ep -> ep.id }) { ep ->
                        EpisodeRow(
                            episode = ep,
                            viewModel = viewModel,
                            series = selectedItem,
                            navigator = navigator,
                            onClick = onEpisodeClick
                        )
                    }
            }
        }
        // Synopsis and facts appear when there is a plot, a release date or any cast.
        if (!aboutState.value.plot.isNullOrBlank() ||
            !aboutState.value.releaseDate.isNullOrBlank() ||
            castState.value.isNotEmpty()
        ) {
            // The about row reads aboutState and castState when the list is built. Because the
            // cast row below uses the same check, any cast makes both rows appear.
            it.item(key = "about") { AboutBlock(catalogItem = aboutState.value, cast = castState.value) }
        }
        if (castState.value.isNotEmpty()) {
            it.item(key = "cast") { CastBlock(people = castState.value) }
        }
        // Related titles are only shown with at least four entries.
        if (relatedItems.value.size >= 4) {
            // Example: three related titles add no row, while four or more put the whole list into
            // one block.
            it.item(key = "related") {
                RelatedBlock(titles = relatedItems.value, viewModel = viewModel, onClick = onRelatedClick)
            }
        }
    }
}
