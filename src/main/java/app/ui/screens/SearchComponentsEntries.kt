/*
 * The search screen's composables under the names and forms their decompiled restart lambdas
 * (CatalogItemInvoker, CharPropsInvoker, FloatInvoker, StringInvoker, StringPropsInvoker,
 * FlagContentLambda, ListContentLambda, ScreenContentLambda) call them by: static entries taking
 * the composer and the changed flags, each running the composable of SearchComponents.kt on that
 * composer.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogKind
import androidx.compose.ui.graphics.vector.ImageVector
import tv.tordanex.firetv.core.CatalogItem

/**
 * Static entries that restart the search screen's composables: each one runs its composable on the
 * composer it is given, through compose.
 */
object SearchComponents {
    /**
     * A composable lambda compiles to a (Composer, Int) function, so the cast lets it run on a
     * composer supplied from outside. It always passes 0 as the changed flags, so no entry
     * forwards its own changed value.
     */
    private fun compose(composer: Composer, content: @Composable () -> Unit) {
        // The cast cannot be checked at runtime, so the warning is suppressed here.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** The search screen as CatalogScreenLambda kind 2 restarts it: [defaults] bits 5 and 6 leave kind and onBack null. */
    @JvmStatic
    fun drawSearchScreen(container: AppSession, onOpen: i4.c_2, onPlay: i4.c_2, requestNav: i4.a_2?, focusRequester: FocusRequester, kind: CatalogKind?, onBack: i4.a_2?, composer: Composer, changed: Int, defaults: Int) =
        compose(composer) {
            // The callbacks are wrapped in Kotlin lambdas that call them, and a null requestNav
            // stays null. Bit 32 of defaults nulls kind and bit 64 nulls onBack. For example,
            // defaults = 96 clears both, and defaults = 32 keeps onBack.
            drawSearchScreen(container, { onOpen(it) }, { onPlay(it) }, requestNav?.let { { it.invoke() } }, focusRequester,
                if (defaults and 32 != 0) null else kind, if (defaults and 64 != 0) null else onBack?.let { { it.invoke() } })
        }

    @JvmStatic
    fun drawPosterCard(item: CatalogItem, focused: Boolean, scale: Float, modifier: Modifier, composer: Composer, changed: Int) =
        compose(composer) { PosterCard(item, focused, scale, modifier) }

    @JvmStatic
    fun drawKey(char: Char, focused: Boolean, scale: Float, modifier: Modifier, composer: Composer, changed: Int) =
        compose(composer) { KeyboardKey(char, focused, scale, modifier) }

    /**
     * The item is drawn as a LiveChannelTile, not as a poster card.
     */
    @JvmStatic
    fun drawPosterArt(item: CatalogItem, scale: Float, composer: Composer, changed: Int) =
        compose(composer) { LiveChannelTile(item, scale) }

    /**
     * The parameters come in a different order here (scale, changed, composer, modifier, text),
     * but text is still passed first to SearchHeader.
     */
    @JvmStatic
    fun drawHeader(scale: Float, changed: Int, composer: Composer, modifier: Modifier, text: String) =
        compose(composer) { SearchHeader(text, scale, modifier) }

    /**
     * This has the same parameter order as drawHeader, but it draws the query field rather than a
     * plain label.
     */
    @JvmStatic
    fun drawLabel(scale: Float, changed: Int, composer: Composer, modifier: Modifier, text: String) =
        compose(composer) { SearchQueryField(text, scale, modifier) }

    /**
     * The state is drawn as the on-screen keyboard panel.
     */
    @JvmStatic
    fun drawNavEntry(state: SearchNavState, scale: Float, modifier: Modifier, composer: Composer, changed: Int) =
        compose(composer) { KeyboardPanel(state, scale, modifier) }

    /**
     * The labels list goes to FilterList unchanged, in the order given.
     */
    @JvmStatic
    fun drawFilterMenu(state: SearchNavState, labels: ArrayList<String>, scale: Float, modifier: Modifier, composer: Composer, changed: Int) =
        compose(composer) { FilterList(state, labels, scale, modifier) }

    @JvmStatic
    fun drawFilterChip(label: String, selected: Boolean, focused: Boolean, scale: Float, modifier: Modifier, composer: Composer, changed: Int) =
        compose(composer) { TypeChip(label, selected, focused, scale, modifier) }

    @JvmStatic
    fun drawActionKey(focused: Boolean, scale: Float, icon: ImageVector, label: String, modifier: Modifier, composer: Composer, changed: Int) =
        compose(composer) { ActionKey(focused, scale, icon, label, modifier) }

    /**
     * All seven values are passed straight through to ResultsGrid in their declared order.
     * focusedRow and focusedCol are not checked against the size of results.
     */
    @JvmStatic
    fun drawResultsGrid(
        results: List<CatalogItem>,
        focusedRow: Int,
        focusedCol: Int,
        scale: Float,
        emptyReason: SearchEmptyReason?,
        loading: Boolean,
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ) = compose(composer) { ResultsGrid(results, focusedRow, focusedCol, scale, emptyReason, loading, modifier) }

    /**
     * This draws the filter options popup. Its four values (options, selectedIndex, focusedIndex,
     * filterIndex) keep their order.
     */
    @JvmStatic
    fun drawResultStrip(options: List<String>, selectedIndex: Int, focusedIndex: Int, filterIndex: Int, scale: Float, composer: Composer, changed: Int) =
        compose(composer) { FilterOptionsMenu(options, selectedIndex, focusedIndex, filterIndex, scale) }

    /**
     * selectedType comes before focusedType, which is the same order SearchTabs takes them in.
     */
    @JvmStatic
    fun drawFilterTabs(selectedType: Int, focusedType: Int, scale: Float, modifier: Modifier, composer: Composer, changed: Int) =
        compose(composer) { SearchTabs(selectedType, focusedType, scale, modifier) }
}
