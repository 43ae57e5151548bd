/* Selecting a title in a screen's selection state (StateSetter kind 3): the state then holds the title. */
package catalog

import androidx.compose.runtime.MutableState
import tv.tordanex.firetv.core.CatalogItem

fun MutableState<Any?>.selectItem(item: CatalogItem) {
    value = item
}
