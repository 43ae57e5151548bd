/*
 * A card row's focused-layer slot content: runs the row's focused content, a composable of index
 * and selection, for one index, handing it the row's selection read (focus.IndexLambda).
 */
package home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class FocusedContent(
    private val content: ComposableLambda,
    private val kind: Int,
    private val selected: () -> Any?,
) : (Any?, Composer, Int) -> Any? {
    override fun invoke(index: Any?, composer: Composer, changed: Int): Any? =
        content.invoke(index, selected, composer, changed and 0xe)
}
