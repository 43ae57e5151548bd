/*
 * Bridge (not app code): the R8 name of foundation-layout's BoxKt. e(alignment, propagate) is the
 * cached Box measure policy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package z

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object n_2 {
    fun e(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

/** SpacerKt: b(composer, modifier) is Spacer(modifier) on the given composer. */
object b_2 {
    fun b(composer: androidx.compose.runtime.Composer, modifier: androidx.compose.ui.Modifier) {
        val b: @androidx.compose.runtime.Composable () -> Unit = { androidx.compose.foundation.layout.Spacer(modifier) }
        @Suppress("UNCHECKED_CAST")
        (b as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }
}
