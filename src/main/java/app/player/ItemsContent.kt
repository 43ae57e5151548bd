/*
 * Renders the option row at a given index, and index must lie within items or the lookup throws.
 * The focus requester is attached only to the row at selectedIndex, so requesting focus targets
 * that row.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

class ItemsContent(
    val items: List<TrackChoice>,
    val selectedIndex: Int,
    val focusModifier: FocusRequester,
    val player: VideoPlayer,
) {
    @Composable
    fun invoke(index: Int) {
        val choice = items[index]
        val modifier = if (index == selectedIndex) Modifier.focusRequester(focusModifier) else Modifier
        // The click handler is remembered per player and choice, using OptionClick kind 0.
        optionChip(
            option = choice,
            modifier = modifier,
            onClick = remember(player, choice) { OptionClick(player, choice, 0) },
        )
    }
}
