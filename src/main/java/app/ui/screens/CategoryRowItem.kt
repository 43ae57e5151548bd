/*
 * Draws one category chip in a lazy list of browse categories and highlights the chip whose id
 * matches selectedIdState. Only the selected chip gets a focus side effect tied to firstItemState.
 * Clicking any chip runs a remembered action that receives the hero, tab and selected-id states.
 * Colors invert on focus and press, while the rounded shape stays the same in every state.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.ui.browse.CategoryChipLabel
import ui.focusHighlight
import app.ui.theme.ColorPalette as AppColors

private class CategoryRowItem(
    val categories: kotlin.collections.List<tv.tordanex.firetv.catalog.BrowseCategory>,
    val firstItemState: androidx.compose.runtime.MutableState<*>,
    val focusRequester: androidx.compose.ui.focus.FocusRequester,
    val heroIdState: androidx.compose.runtime.MutableState<*>,
    val tabState: androidx.compose.runtime.MutableState<*>,
    val selectedIdState: androidx.compose.runtime.MutableState<*>
) {
    @Composable
    fun invoke(item: LazyItemScope, index: Int) {
        val category = this.categories[index]
        // Matching is by id alone, so if several categories share the selected id, they are all
        // treated as selected.
        val selected = category.id == (this.selectedIdState.value as String?)
        if (selected) {
            // The effect enters composition when this chip becomes selected and is disposed when
            // the chip stops being selected or leaves composition. Because it is keyed on Unit, it
            // does not restart while the selection stays the same.
            DisposableEffect(Unit, remember(this.firstItemState) { CategoryFocusEffect(0, this.firstItemState) })
        }
        val scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f)
        // An unfocused selected chip shows the accent color at 28% opacity. Other unfocused chips
        // get Color.Unspecified.
        val containerColor = if (selected) AppColors.accent.copy(alpha = 0.28f) else Color.Unspecified
        val colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
            pressedContainerColor = Color.White.copy(alpha = 0.85f),
            pressedContentColor = Color.Black
        )
        val cornerShape = RoundedCornerShape(10.dp)
        val shape = ClickableSurfaceDefaults.shape(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape)
        // Only the selected category takes the shared focus requester.
        val modifier = (
            Modifier.fillMaxWidth(1.0f)
                .padding(horizontal = 12.dp, vertical = 3.dp)
                .height(44.dp)
                .then(if (selected) Modifier.focusRequester(this.focusRequester) else Modifier)
        ).focusHighlight()
        // Also keyed on category, so when the item at this index changes, the click action is
        // rebuilt with the new category instead of keeping the old one.
        val onClick = remember(this.heroIdState, this.tabState, this.selectedIdState, category) {
            CategoryClickAction(category, this.heroIdState, this.tabState, this.selectedIdState, 0)
        }
        Surface(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            colors = colors,
            scale = scale
        ) {
            CategoryChipLabel(selected, category)
        }
    }
}
