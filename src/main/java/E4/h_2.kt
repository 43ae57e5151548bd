/*
 * The semantics blocks the brand catalogue hands to its headings, chosen by kind: kind 6 marks the
 * brand's name as the page's heading.
 */
package E4

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

class h_2(private val kind: Int, private val value: Any?) : i4.c_2 {
    override fun invoke(p1: Any?): Any? {
        if (kind == 6) (p1 as SemanticsPropertyReceiver).heading()
        return Unit
    }
}
