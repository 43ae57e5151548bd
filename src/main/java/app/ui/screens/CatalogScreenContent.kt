/*
 * Lays out a catalog screen as one lazy column by registering a fixed run of single rows around
 * one items block, in the order they are called. Most rows are lambdas that capture a MutableState
 * and pass it to a row composable, so each row's content follows its state while the row sequence
 * itself never changes. The order runs title overlay, item list, episodes, shelves, quality
 * toggles, settings and integration rows, then a static footer. Every single row passes a null
 * key, so rows are identified by position, and inserting or moving a call changes the identity of
 * every row after it.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusRequester
import app.artwork.EpisodeScreenContent
import app.auth.AppSession
import app.browse.IndexedItemLookup
import app.player.CloseButtonContent
import app.player.OptionsContent
import app.player.StateSetter
import app.player.TitleOverlayContent
import tv.tordanex.firetv.core.AppUser
import tv.tordanex.firetv.core.IptvCredential
import tv.tordanex.firetv.core.LiveFormat
import tv.tordanex.firetv.core.ShelfExpander

/**
 * Implements the LazyListScope content lambda directly, so an instance can be handed to a lazy
 * column as its content. The Boolean and String parameters stay fixed for the life of the
 * instance, while the rows read the MutableState ones.
 */
class CatalogScreenContent(
    private val playerUriState: MutableState<AppUser?>,
    private val itemsState: MutableState<List<IptvCredential>>,
    private val searchResultsState: MutableState<IptvCredential?>,
    private val episodesState: MutableState<Boolean>,
    private val recentState: MutableState<Boolean>,
    private val resumeRowState: MutableState<LiveFormat>,
    private val ratingsState: MutableState<MdbListRatings?>,
    private val dailyTop10State: MutableState<Boolean>,
    private val seriesRowState: MutableState<Boolean>,
    private val moviesRowState: MutableState<Boolean>,
    private val catalogRowState: MutableState<ShelfExpander>,
    private val toggleState: MutableState<Boolean>,
    private val shelfState: MutableState<Boolean>,
    private val featuredItemState: MutableState<Any?>,
    private val container: AppSession,
    private val closeable: FocusRequester,
    private val navigator: () -> Unit,
    private val title: String,
    private val seriesToggle: Boolean,
    private val moviesToggle: Boolean,
) : (LazyListScope) -> Unit {
    /**
     * Reading itemsState.value inside this call makes the lazy list observe it, so a new item list
     * rebuilds the whole row sequence and recreates every row lambda.
     */
    override fun invoke(
        lazyColumn: androidx.compose.foundation.lazy.LazyListScope
    ) {
        run {
            // The title overlay comes first and gets the player URI state along with the focus
            // requester, navigator and session.
            lazyColumn.item(
                key = null,
                content = {
                    TitleOverlayContent(title, closeable, navigator, container, playerUriState)(this)
                },
            )
            lazyColumn.item(
                key = null,
                content = OverlayContent.titleGap,
            )
            // The list is read once and reused for count, key, content type and item content, so
            // all four index the same snapshot even if itemsState is replaced before the next
            // rebuild.
            run {
                val items = itemsState.value
                val selector = SelectorLambda(5)
                val count = items.size
                // classifier maps an index to its key and keyLookup maps it to its content type,
                // both over items. Keys must be unique across the column, or the lazy list throws.
                val classifier = ListItemLambda(selector, 11, items)
                val keyLookup = IndexedItemLookup(items, 12)
                val tag = searchResultsState
                // Each position composes ItemContentLambda with its index and the search results
                // state, which is passed on as tag.
                lazyColumn.items(
                    count = count,
                    key = classifier as (Int) -> Any,
                    contentType = keyLookup,
                    itemContent = { index ->
                        ItemContentLambda(items, navigator, container, tag)(this, index)
                    },
                )
            }
            lazyColumn.item(
                key = null,
                content = {
                    EpisodeScreenContent(navigator, 5, episodesState)(this)
                },
            )
            lazyColumn.item(
                key = null,
                content = OverlayContent.listEnd,
            )
            // In these ShelfRowContent calls the state comes either before or after the session,
            // so each call resolves to whichever overload matches its parameter types. The
            // trailing number is the only other difference between rows.
            lazyColumn.item(
                key = null,
                content = {
                    ShelfRowContent(
                        navigator,
                        container,
                        recentState,
                        3
                    ).invoke(this)
                },
            )
            lazyColumn.item(
                key = null,
                content = {
                    ShelfRowContent(
                        navigator,
                        resumeRowState,
                        container,
                        4
                    ).invoke(this)
                },
            )
            lazyColumn.item(
                key = null,
                content = {
                    ShelfRowContent(
                        navigator,
                        ratingsState,
                        container,
                        5
                    ).invoke(this)
                },
            )
            lazyColumn.item(
                key = null,
                content = {
                    ShelfRowContent(
                        navigator,
                        container,
                        dailyTop10State,
                        6
                    ).invoke(this)
                },
            )
            // The series and movies toggle rows get their flags as plain Booleans fixed at
            // construction, so flipping either one needs a new CatalogScreenContent rather than a
            // state change.
            lazyColumn.item(
                key = null,
                content = {
                    QualityToggleItem(
                        seriesToggle,
                        navigator,
                        container,
                        seriesRowState,
                        1
                    ).invoke(this, currentComposer, 0)
                },
            )
            lazyColumn.item(
                key = null,
                content = {
                    QualityToggleItem(
                        moviesToggle,
                        navigator,
                        container,
                        moviesRowState,
                        0
                    ).invoke(this, currentComposer, 0)
                },
            )
            lazyColumn.item(
                key = null,
                content = {
                    ShelfRowContent(
                        navigator,
                        catalogRowState,
                        container,
                        0
                    ).invoke(this)
                },
            )
            lazyColumn.item(
                key = null,
                content = OverlayContent.groupHeader,
            )
            lazyColumn.item(
                key = null,
                content = {
                    SettingsItemContent(navigator, container).invoke(this, currentComposer, 0)
                },
            )
            // toggleState and shelfState use the same argument order as the recent and top-ten
            // rows and are told apart by 1 and 2.
            lazyColumn.item(
                key = null,
                content = {
                    ShelfRowContent(
                        navigator,
                        container,
                        toggleState,
                        1
                    ).invoke(this)
                },
            )
            lazyColumn.item(
                key = null,
                content = {
                    ShelfRowContent(
                        navigator,
                        container,
                        shelfState,
                        2
                    ).invoke(this)
                },
            )
            // Shared by the integration setting rows below
            val stateSetter = StateSetter(21, featuredItemState)
            // stateSetter is built anew on every invoke, so each rebuild hands the integration
            // rows a fresh StateSetter wrapping the same featuredItemState.
            lazyColumn.item(
                key = null,
                content = IntegrationHeadings.header,
            )
            lazyColumn.item(
                key = null,
                content = {
                    CloseButtonContent(navigator, 1)()
                },
            )
            // The integration rows are numbered 0 to 4 in call order, and the SettingsItemContent
            // rows 0 and 1 sit between indices 2 and 3. All five share the one stateSetter.
            lazyColumn.item(
                key = null,
                content = {
                    IntegrationSettingsItems(container, navigator, stateSetter, 0).invoke(this, currentComposer, 0)
                },
            )
            lazyColumn.item(
                key = null,
                content = {
                    IntegrationSettingsItems(container, navigator, stateSetter, 1).invoke(this, currentComposer, 0)
                },
            )
            lazyColumn.item(
                key = null,
                content = {
                    IntegrationSettingsItems(container, navigator, stateSetter, 2).invoke(this, currentComposer, 0)
                },
            )
            // This SettingsItemContent call passes the session before the navigator and adds an
            // index, unlike the two-argument settings row above.
            lazyColumn.item(
                key = null,
                content = {
                    SettingsItemContent(
                        container,
                        navigator,
                        0
                    ).invoke(this, currentComposer, 0)
                },
            )
            lazyColumn.item(
                key = null,
                content = {
                    SettingsItemContent(
                        container,
                        navigator,
                        1
                    ).invoke(this, currentComposer, 0)
                },
            )
            lazyColumn.item(
                key = null,
                content = {
                    IntegrationSettingsItems(container, navigator, stateSetter, 3).invoke(this, currentComposer, 0)
                },
            )
            lazyColumn.item(
                key = null,
                content = {
                    IntegrationSettingsItems(container, navigator, stateSetter, 4).invoke(this, currentComposer, 0)
                },
            )
            lazyColumn.item(
                key = null,
                content = IntegrationHeadings.footer,
            )
            // The footer rows pass ready-made lambdas from OverlayContent instead of new ones, so
            // they capture no screen state and read nothing from this instance.
            lazyColumn.item(
                key = null,
                content = OverlayContent.footerHeader,
            )
            lazyColumn.item(
                key = null,
                content = OverlayContent.footerLead,
            )
            lazyColumn.item(
                key = null,
                content = OverlayContent.footerBody,
            )
            lazyColumn.item(
                key = null,
                content = OverlayContent.footerDetail,
            )
            lazyColumn.item(
                key = null,
                content = OverlayContent.footerNote,
            )
            lazyColumn.item(
                key = null,
                content = OverlayContent.footerEnd,
            )
            // A settings row with index 3 sits between the static footer and the trailing section.
            lazyColumn.item(
                key = null,
                content = {
                    SettingsItemContent(
                        container,
                        navigator,
                        3
                    ).invoke(this, currentComposer, 0)
                },
            )
            lazyColumn.item(
                key = null,
                content = OverlayContent.trailingSection,
            )
            // The options row, given the session, closes the column.
            lazyColumn.item(
                key = null,
                content = {
                    OptionsContent(3, container)()
                },
            )
        }
    }

}
