/*
 * Bridge (not app code): the R8 name of foundation-layout's BoxKt. e(alignment, propagate) is the
 * cached Box measure policy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package z

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp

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

/** Arrangement: a Start, b Top, g(space) spacedBy(space.dp). */
object i_2 {
    val a: Arrangement.Horizontal = Arrangement.Start
    val b: Arrangement.Vertical = Arrangement.Top
    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

/** ColumnKt: a(arrangement, alignment, composer, changed) is the remembered column measure policy. */
object t_2 {
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy {
        val b: @Composable () -> MeasurePolicy = { columnMeasurePolicy(arrangement, alignment) }
        @Suppress("UNCHECKED_CAST")
        return (b as (Composer, Int) -> MeasurePolicy).invoke(composer, 0)
    }
}

/** RowKt: a(arrangement, alignment, composer, changed) is the remembered row measure policy. */
object M {
    fun a(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy {
        val b: @Composable () -> MeasurePolicy = { rowMeasurePolicy(arrangement, alignment) }
        @Suppress("UNCHECKED_CAST")
        return (b as (Composer, Int) -> MeasurePolicy).invoke(composer, 0)
    }
}

/** PaddingValues(start, top, end, bottom) in dp. */
fun J_2(start: Float, top: Float, end: Float, bottom: Float): PaddingValues = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
