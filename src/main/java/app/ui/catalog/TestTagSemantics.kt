/*
 * Semantics block that sets the node's selected flag from mergeDescendants and its content
 * description to testTag, so tests and accessibility services can find the node by that text.
 */
package app.ui.catalog

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected

internal class TestTagSemantics(
    private val testTag: String,
    private val mergeDescendants: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.selected = mergeDescendants
        semantics.contentDescription = testTag
    }
}
