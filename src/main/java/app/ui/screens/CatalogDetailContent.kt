/*
 * Builds the catalog detail screen for one streaming brand. The screen is a full-height column
 * holding three parts: a header row with the back button, the brand logo box and a title column,
 * then a movies/series tab row, then a loading message, an empty message or a grid of catalog
 * items. Every layout node is opened with the same fixed sequence of composer calls and then
 * closed with composer.p(true), so the calls must stay matched to the nesting. The state holders
 * are read through .value during invoke, so each call reflects their current contents. Callbacks
 * and focus requesters are passed through from the constructor unchanged.
 */
package app.ui.screens

import P.B
import P.K
import P.O
import P.P
import P.P_3
import P.Z
import P.f
import P.f0
import P.h
import P.i0
import P.l
import P.m
import P.p
import P.V
import androidx.compose.ui.graphics.c
import components.TvControls
import theme.AppColors
import theme.background
import theme.secondaryText
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.focus.FocusRequester

/**
 * Every input is fixed at construction. The P.Y_2 holders are read only inside invoke, so a new
 * instance is not needed when their values change.
 */
class CatalogDetailContent(
    val brand: StreamingBrand,
    val collections: List<String>,
    val selectedItemsFilter: List<String>,
    val selectedItem: CatalogItem?,
    val listState: androidx.compose.foundation.lazy.grid.LazyGridState,
    val onItemClick: i4.c_2,
    val onItemLongClick: i4.c_2?,
    val itemsState: androidx.compose.runtime.MutableState<List<CatalogItem>>,
    val backFocusRequester: FocusRequester,
    val onBackClick: i4.a_2,
    val movieCountState: androidx.compose.runtime.MutableState<Int>,
    val seriesCountState: androidx.compose.runtime.MutableState<Int>,
    val moviesFocusRequester: FocusRequester,
    val kindState: androidx.compose.runtime.MutableState<CatalogKind>,
    val seriesFocusRequester: FocusRequester,
    val isLoadingState: androidx.compose.runtime.MutableState<Boolean>,
    val itemFocusRequester: FocusRequester,
    val tileFocusRequester: FocusRequester
) : i4.e_2 {
    /**
     * p1 is cast to the composer and p2 to Number, so passing any other types throws
     * ClassCastException. Both branches fall through to the same return value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as P.p_2
        // Skip when nothing changed and the composer allows skipping
        if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            val modifier = b0.l_2.k
            val columnModifier = androidx.compose.foundation.layout.a_2.w(TvControls.screenFrame(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.a_2.i(modifier, 1.0f), AppColors.background, i0.p_2.a)), 0.0f, 20.0f, 0.0f, 0.0f, 13)
            val verticalArrangement = z.i_2.b
            val horizontalAlignment = b0.b_2.v
            val columnMeasurePolicy = z.t_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            val columnKeyHash = composer.P_3
            val columnLocalMap = composer.m()
            val columnMaterialized = b0.a_2.d(composer, columnModifier)
            // These five values are fetched once and reused by every node block below: the column,
            // header row, logo box, title column and tab row.
            val nodeConstructor = A0.i_2.b
            composer.Z()
            // The same choice repeats in every node block. composer.l(nodeConstructor) runs when
            // composer.O is true, and composer.i0() runs otherwise.
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = A0.i_2.e
            P.d_2.X(composer, setMeasurePolicy, columnMeasurePolicy)
            val setLocalMap = A0.i_2.d
            P.d_2.X(composer, setLocalMap, columnLocalMap)
            val setKeyHash = A0.i_2.f
            // The key hash is written only when composer.O is true or the value from composer.K()
            // differs from the captured hash, so an unchanged hash does no work.
            if (composer.O || composer.K() != columnKeyHash) {
                a1.a_2.s(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = A0.i_2.c
            // The modifier is always set last in each block, after the measure policy, local map
            // and key hash. Every later block keeps this order.
            P.d_2.X(composer, setModifier, columnMaterialized)

            // Header row: back button, brand logo and titles
            val headerWidth = androidx.compose.foundation.layout.a_2.k(modifier, 1.0f)
            val headerModifier = androidx.compose.foundation.layout.a_2.u(headerWidth, 40.0f, 0.0f, 2)
            val headerSpacing = z.i_2.g(14.0f)
            val headerAlignment = b0.b_2.u
            val headerMeasurePolicy = z.M.a(headerSpacing, headerAlignment, composer, 54)
            val headerKeyHash = composer.P_3
            val headerLocalMap = composer.m()
            val headerMaterialized = b0.a_2.d(composer, headerModifier)
            composer.Z()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.i0()
            }
            P.d_2.X(composer, setMeasurePolicy, headerMeasurePolicy)
            P.d_2.X(composer, setLocalMap, headerLocalMap)
            if (composer.O || composer.K() != headerKeyHash) {
                a1.a_2.s(headerKeyHash, composer, headerKeyHash, setKeyHash)
            }
            P.d_2.X(composer, setModifier, headerMaterialized)
            // backFocusRequester is attached to the button's modifier, and onBackClick is passed
            // straight through without being wrapped.
            TvControls.iconLabelButton(k4.a_2.e0(), "Back", onBackClick, androidx.compose.ui.focus.a_2.b(modifier, backFocusRequester), 42, false, composer, 24624, 32)
            val logoBackground = i0.p_2.d(brand.backgroundArgb)
            // The last argument depends on brand.coverLogo: 0.0f when it is true, 6.0f when it is
            // false. The box call then receives these values: 72.0f, 40.0f and 8.0f.
            val logoBoxModifier = androidx.compose.foundation.layout.a_2.s(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.C(modifier, 72.0f), 40.0f), logoBackground, RoundedCornerShape(8.dp)), if (brand.coverLogo) 0.0f else 6.0f)
            val boxAlignment = b0.b_2.o
            val boxMeasurePolicy = z.n_2.e(boxAlignment, false)
            val boxKeyHash = composer.P_3
            val boxLocalMap = composer.m()
            val boxMaterialized = b0.a_2.d(composer, logoBoxModifier)
            composer.Z()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.i0()
            }
            P.d_2.X(composer, setMeasurePolicy, boxMeasurePolicy)
            P.d_2.X(composer, setLocalMap, boxLocalMap)
            if (composer.O || composer.K() != boxKeyHash) {
                a1.a_2.s(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            P.d_2.X(composer, setModifier, boxMaterialized)
            val logoPainter = S4.l_2.y(brand.logoRes, composer)
            // This reads brand.coverLogo just like the box padding above, so the two choices
            // always agree for a given brand.
            val logoScale = if (brand.coverLogo) y0.i_2.a else y0.i_2.b
            Y.c_2.m(logoPainter, null, androidx.compose.foundation.layout.a_2.i(modifier, 1.0f), null, logoScale, 0.0f, null, composer, 432, 104)
            // This closes the logo box, so the title column that follows is its sibling inside the
            // header row, not a child of the box.
            composer.p(true)
            // This modifier comes from z.O_2.f(1.0f) instead of the modifier chain. The column
            // reuses the outer column's arrangement and alignment.
            val titleColumnModifier = z.O_2.f(1.0f)
            val titleColumnMeasurePolicy = z.t_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            val titleColumnKeyHash = composer.P_3
            val titleColumnLocalMap = composer.m()
            val titleColumnMaterialized = b0.a_2.d(composer, titleColumnModifier)
            composer.Z()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.i0()
            }
            P.d_2.X(composer, setMeasurePolicy, titleColumnMeasurePolicy)
            P.d_2.X(composer, setLocalMap, titleColumnLocalMap)
            if (composer.O || composer.K() != titleColumnKeyHash) {
                a1.a_2.s(titleColumnKeyHash, composer, titleColumnKeyHash, setKeyHash)
            }
            P.d_2.X(composer, setModifier, titleColumnMaterialized)
            val name = brand.name
            val nameColor = i0.u_2.c
            val nameSize = 24.sp
            val nameWeight = FontWeight.Bold
            composer.V(1289193628)
            val brandChanged = composer.h(brand)
            var semanticsValue = composer.K()
            val emptyValue = P.l_2.a
            // The cached value is rebuilt only when composer.h(brand) reports a change or nothing
            // has been stored yet (the value is === emptyValue). With the same brand on the next
            // call, the stored object is reused.
            if (brandChanged || semanticsValue === emptyValue) {
                semanticsValue = E4.h_2(6, brand)
                composer.f0(semanticsValue)
            }
            val semanticsProperties = semanticsValue as i4.c_2
            // This closes the group opened by composer.V(1289193628). Every V call in this method
            // is followed by one p(false).
            composer.p(false)
            Z2.O_2.b(name, H0.j_2.a(modifier, false, semanticsProperties), nameColor, nameSize, null, nameWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131024)
            // The counts are read only when at least one of the two lists is non-empty. Example:
            // collections is empty, selectedItemsFilter is ["a"], with 12 movies and 3 series,
            // giving "12 movies · 3 series".
            val subtitle = if (collections.isEmpty() && selectedItemsFilter.isEmpty()) "Looking for matching collections…" else movieCountState.value.toString() + " movies · " + seriesCountState.value + " series"
            Z2.O_2.b(subtitle, null, AppColors.secondaryText, 13.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
            // These two calls close the title column first and then the header row, in that order.
            composer.p(true)
            composer.p(true)
            z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(modifier, 18.0f))

            // Movies / series tabs
            val tabRowModifier = androidx.compose.foundation.layout.a_2.u(modifier, 48.0f, 0.0f, 2)
            val tabSpacing = z.i_2.g(10.0f)
            val tabAlignment = b0.b_2.t
            val tabRowMeasurePolicy = z.M.a(tabSpacing, tabAlignment, composer, 6)
            val tabRowKeyHash = composer.P_3
            val tabRowLocalMap = composer.m()
            val tabRowMaterialized = b0.a_2.d(composer, tabRowModifier)
            composer.Z()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.i0()
            }
            P.d_2.X(composer, setMeasurePolicy, tabRowMeasurePolicy)
            P.d_2.X(composer, setLocalMap, tabRowLocalMap)
            if (composer.O || composer.K() != tabRowKeyHash) {
                a1.a_2.s(tabRowKeyHash, composer, tabRowKeyHash, setKeyHash)
            }
            P.d_2.X(composer, setModifier, tabRowMaterialized)
            // Only MOVIES selects this tab and only SERIES selects the next one. Any other
            // CatalogKind value would leave both tabs unselected.
            val moviesSelected = kindState.value == CatalogKind.MOVIES
            composer.V(530887574)
            // Each tab's click handler is cached in its own group and rebuilt only when
            // composer.f(kindState) reports a change or the slot is empty. The two handlers differ
            // only in the first argument, 6 or 7.
            val moviesKindChanged = composer.f(kindState)
            var moviesClickValue = composer.K()
            if (moviesKindChanged || moviesClickValue === emptyValue) {
                moviesClickValue = Z4.C_2(6, kindState)
                composer.f0(moviesClickValue)
            }
            val onMoviesClick = moviesClickValue as i4.a_2
            composer.p(false)
            CatalogTabs.kindTab("Movies", moviesSelected, moviesFocusRequester, onMoviesClick, composer, 390)
            val seriesSelected = kindState.value == CatalogKind.SERIES
            composer.V(530895670)
            val seriesKindChanged = composer.f(kindState)
            var seriesClickValue = composer.K()
            if (seriesKindChanged || seriesClickValue === emptyValue) {
                seriesClickValue = Z4.C_2(7, kindState)
                composer.f0(seriesClickValue)
            }
            val onSeriesClick = seriesClickValue as i4.a_2
            composer.p(false)
            CatalogTabs.kindTab("Series", seriesSelected, seriesFocusRequester, onSeriesClick, composer, 390)
            // This closes the tab row, so the next call is placed back in the outer column.
            composer.p(true)
            z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(modifier, 14.0f))

            // Loading message, empty message or the title grid
            val loading = isLoadingState.value
            // The branches are checked in this order. While loading with no items, the loading
            // text shows. While loading with items already present, the grid still shows them.
            // When not loading and empty, the empty message shows.
            if (loading && itemsState.value.isEmpty()) {
                composer.V(1844097241)
                val loadingText = A0.E_2.j("Loading ", brand.name, " titles…")
                Z2.O_2.b(loadingText, androidx.compose.foundation.layout.a_2.t(modifier, 48.0f, 24.0f), AppColors.secondaryText, 15.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3504, 0, 131056)
                composer.p(false)
            } else if (itemsState.value.isEmpty()) {
                composer.V(1844442085)
                val kindLabel = if (kindState.value == CatalogKind.MOVIES) "movies" else "series"
                // When both lists are empty the message omits the kind. Otherwise it includes it.
                // Example: brand name "Acme", SERIES selected and collections non-empty gives "No
                // Acme series in your plan."
                val emptyText = if (collections.isEmpty() && selectedItemsFilter.isEmpty()) A0.E_2.j("No ", brand.name, " titles in your plan.") else "No " + brand.name + " " + kindLabel + " in your plan."
                Z2.O_2.b(emptyText, androidx.compose.foundation.layout.a_2.t(modifier, 48.0f, 24.0f), AppColors.secondaryText, 15.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3504, 0, 131056)
                composer.p(false)
            } else {
                composer.V(1845123000)
                val gridColumns = B.a_2(128)
                val item = selectedItem
                // With a selected item the second value passed to z.J_2 is 0.0f; with none it is
                // 8.0f. The values 48.0f and 24.0f are fixed.
                val topPadding = if (item != null) 0.0f else 8.0f
                val contentPadding = z.J_2(48.0f, topPadding, 48.0f, 24.0f)
                val itemSpacing = z.i_2.g(14.0f)
                val rowSpacing = z.i_2.g(18.0f)
                val gridModifier = androidx.compose.foundation.layout.a_2.i(modifier, 1.0f)
                composer.V(1445013891)
                // Using `or` instead of `||` makes all four composer.f checks run on every call.
                // itemFocusRequester and tileFocusRequester are not among the checked values, so
                // the content is not rebuilt when only they change.
                val contentChanged = composer.f(item) or composer.f(onItemClick) or composer.f(onItemLongClick) or composer.f(itemsState)
                var gridContentValue = composer.K()
                if (contentChanged || gridContentValue === emptyValue) {
                    gridContentValue = u_2(item, itemFocusRequester, onItemClick, onItemLongClick, itemsState, tileFocusRequester)
                    composer.f0(gridContentValue)
                }
                val gridContent = gridContentValue as i4.c_2
                composer.p(false)
                // listState comes from the constructor, so the caller owns it and it survives
                // across calls of this method.
                a.a_2.d(gridColumns, gridModifier, listState, contentPadding, false, rowSpacing, itemSpacing, null, false, gridContent, composer, 1769520, 400)
                // Each of the three branches opens its own V group with a distinct key and closes
                // it with p(false). This means exactly one group is emitted per call.
                composer.p(false)
            }
            // This closes the outer column that was opened at the start of the else branch.
            composer.p(true)
        }
        // The same value is returned whether the build was skipped or done.
        return Unit
    }
}
