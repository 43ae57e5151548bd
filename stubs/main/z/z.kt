/*
 * Bridge (not app code): the R8 name of foundation-layout's BoxKt. e(alignment, propagate) is the
 * cached Box measure policy; t_2, M, i_2, O_2 and J_2 are ColumnKt, RowKt, Arrangement, the row
 * weight and PaddingValues.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package z

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object n_2 {
    /** a(modifier, composer, changed) is an empty Box(modifier) on the given composer. */
    fun a(modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) {
        val b: @androidx.compose.runtime.Composable () -> Unit = { androidx.compose.foundation.layout.Box(modifier) }
        @Suppress("UNCHECKED_CAST")
        (b as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }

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

/* ColumnKt: t_2.a is the column measure policy. */
object t_2 {
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: androidx.compose.runtime.Composer, changed: Int): MeasurePolicy =
        composed(composer) { columnMeasurePolicy(arrangement, alignment) }
}

/* RowKt: M.a is the row measure policy. */
object M {
    fun a(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: androidx.compose.runtime.Composer, changed: Int): MeasurePolicy =
        composed(composer) { rowMeasurePolicy(arrangement, alignment) }
}

@Suppress("UNCHECKED_CAST")
private fun composed(composer: androidx.compose.runtime.Composer, b: @androidx.compose.runtime.Composable () -> MeasurePolicy): MeasurePolicy =
    (b as (androidx.compose.runtime.Composer, Int) -> MeasurePolicy).invoke(composer, 0)

/* Arrangement: b = Top, g(dp) = spacedBy. */
object i_2 {
    val a: Arrangement.Horizontal = Arrangement.Start
    val b: Arrangement.Vertical = Arrangement.Top
    val c: Arrangement.HorizontalOrVertical = Arrangement.Center
    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
    fun g(space: Int): Arrangement.HorizontalOrVertical = g(space.toFloat())
}

/* RowScopeInstance: O_2.f(weight) is Modifier.weight(weight) in a row. */
object O_2 {
    fun f(weight: Float): androidx.compose.ui.Modifier = with(RowScopeInstance) { androidx.compose.ui.Modifier.weight(weight) }
}

/* PaddingValues(start, top, end, bottom) under its R8 name. */
fun J_2(start: Float, top: Float, end: Float, bottom: Float): PaddingValues = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
