/*
 * A single callback type that writes into one MutableState, with kind choosing how the argument is
 * turned into a value. Most kinds cast the argument and store it directly: a String, a BrowseTab,
 * an ItemState, or the result of calling b() or a() on a FocusState. Kinds 5, 8, 9 and 16 only
 * check the argument's type and store true. Kind 11 reads the state as a list and emits rows into a
 * LazyListScope instead of writing. An argument of the wrong type throws ClassCastException at the
 * cast.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.browse.Tab as BrowseTab
import catalog.selectItem
import app.image.ErrorState
import app.image.SuccessState
import app.ui.screens.ScrobbleTarget as ItemState
import g0.a
import g0.b
import tv.tordanex.firetv.core.CatalogItem
import androidx.compose.ui.focus.FocusState

class StateSetter(
    private val kind: Int,
    private val state: MutableState<Any?>,
) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                state.value = (p as FocusState).b()
            }
            1 -> {
                state.value = p as BrowseTab
            }
            // Example: "series" selects SERIES, while "home" keeps the current value. This needs
            // the state to already hold a BrowseTab, or that cast throws.
            2 -> {
                // Maps a navigation target onto a tab; unknown targets keep the current tab.
                state.value = when (p as String) {
                    "movies" -> BrowseTab.MOVIES
                    "mylist" -> BrowseTab.MY_LIST
                    "series" -> BrowseTab.SERIES
                    "live" -> BrowseTab.LIVE
                    else -> state.value as BrowseTab
                }
            }
            3 -> {
                // The write is delegated to the selectItem extension on the state rather than done
                // here.
                state.selectItem(p as CatalogItem)
            }
            4 -> {
                state.value = (p as FocusState).b()
            }
            5 -> {
                // Any ErrorState sets the flag. Nothing in this class ever sets it back to false.
                p as ErrorState
                state.value = true
            }
            6 -> {
                state.value = (p as FocusState).b()
            }
            7 -> {
                state.value = (p as FocusState).b()
            }
            8 -> {
                p as SuccessState
                state.value = true
            }
            9 -> {
                p as SuccessState
                state.value = true
            }
            10 -> {
                state.value = (p as FocusState).a()
            }
            11 -> {
                val scope = p as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val rows = state.value as List<CatalogItem>
                scope.items(rows, key = { it.id }) { item -> CatalogRowItem(item) }
            }
            12 -> {
                state.value = p as String
            }
            13 -> {
                state.value = p as String
            }
            14 -> {
                state.value = p as String
            }
            15 -> {
                state.value = p as String
            }
            16 -> {
                p as ErrorState
                state.value = true
            }
            17 -> {
                state.value = p as String
            }
            18 -> {
                state.value = p as String
            }
            19 -> {
                state.value = p as String
            }
            20 -> {
                state.value = p as String
            }
            else -> {
                // The else branch covers every kind above 20 as well as negative values.
                state.value = p as ItemState
            }
        }
    }
}
