/*
 * Renders one option row by index, like ItemsContent but with OptionClick kind 1. The focus
 * requester goes on the first row only, and only when groups is empty.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

class EmptyItemsContent(
    val items: List<TrackChoice>,
    val groups: List<Any>,
    val focusModifier: FocusRequester,
    val player: VideoPlayer,
) {
    @Composable
    fun invoke(index: Int) {
        val choice = items[index]
        // When groups is non-empty, no row in this list carries the requester.
        val modifier = if (groups.isEmpty() && index == 0) Modifier.focusRequester(
            focusModifier
        ) else Modifier
        optionChip(
            option = choice,
            modifier = modifier,
            onClick = remember(player, choice) { OptionClick(player, choice, 1) },
        )
    }
}
