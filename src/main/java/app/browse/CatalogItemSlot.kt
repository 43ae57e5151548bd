/*
 * Draws one grid cell for the catalog item at a given index, and the variant decides how it looks
 * and which click handlers it uses. Variants 0 and 1 draw a CatalogItemCard and read extra as a
 * second item callback. Any other variant reads extra as the shared selection state and draws a
 * channel preview pane, highlighted when its item is the selected one. GridContentBuilder builds
 * one slot per grid pass and calls it with each index.
 */
package app.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.compose.clip.UiUtils.CatalogItemCard
import app.credential.CredentialClick
import app.guide.ChannelPreviewPane
import app.ui.screens.CatalogItemTapAction
import tv.tordanex.firetv.core.CatalogItem

/**
 * The variant decides the type of extra: an item callback for 0 and 1, and a MutableState of the
 * selected item for any other value. The caller must pass the matching type or the cast fails.
 */
class CatalogItemSlot(
    val items: List<CatalogItem>,
    val onSelect: (CatalogItem) -> Unit,
    val extra: Any,
    val variant: Int,
) {
    @Composable
    operator fun invoke(index: Int) {
        // The index must be inside items, because items[index] throws otherwise.
        when (variant) {
            0 -> {
                val catalogItem = items[index]
                val onOpen = extra as (CatalogItem) -> Unit
                // The action is keyed on the item and both callbacks, so recomposition reuses it
                // and it is only rebuilt when one of them changes.
                val onClick = remember(catalogItem, onSelect, onOpen) {
                    CatalogItemAction(catalogItem, onSelect, onOpen, 0)
                }
                CatalogItemCard(catalogItem, onClick as () -> Unit)
            }
            1 -> {
                val catalogItem2 = items[index]
                val onOpen2 = extra as (CatalogItem) -> Unit
                val onClick2 = remember(catalogItem2, onSelect, onOpen2) {
                    CatalogItemAction(catalogItem2, onSelect, onOpen2, 1)
                }
                CatalogItemCard(catalogItem2, onClick2 as () -> Unit)
            }
            else -> {
                val catalogItem3 = items[index]
                val key = catalogItem3.key
                val mutableState = extra as MutableState<CatalogItem?>
                // A cell counts as selected when its key equals the key in the shared state, so a
                // null selection marks no non-null key.
                val isSelected = key == mutableState.value?.key
                val onFocus = remember(catalogItem3) {
                    CredentialClick(catalogItem3, 1, mutableState)
                }
                val onClick3 = remember(onSelect, catalogItem3) {
                    CatalogItemTapAction(onSelect, catalogItem3, 2)
                }
                ChannelPreviewPane(catalogItem3, isSelected, onFocus, onClick3 as () -> Unit)
            }
        }
    }
}
