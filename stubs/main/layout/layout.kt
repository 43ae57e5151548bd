/*
 * Bridge (not app code): the made-up names the home feed's decompiled code gives foundation-layout:
 * the Column, Row and Box measure policies as the compiled Column/Row/Box code builds them, the
 * top arrangement, a spaced arrangement, and Spacer run on the caller's composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

object Arrangements {
    val top: Arrangement.Vertical = Arrangement.Top
}

/** AlignmentSpec(2, 1): the start alignment a spaced arrangement places its children by. */
fun AlignmentSpec(kind: Int, flags: Int): Alignment.Horizontal = Alignment.Start

fun SpacedArrangement(space: Float, alignment: Alignment.Horizontal): Arrangement.Horizontal =
    Arrangement.spacedBy(space.dp, alignment)

object Columns {
    fun policy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy {
        val b: @Composable () -> MeasurePolicy = { columnMeasurePolicy(arrangement, alignment) }
        @Suppress("UNCHECKED_CAST")
        return (b as (Composer, Int) -> MeasurePolicy).invoke(composer, changed)
    }
}

object Rows {
    fun policy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy {
        val b: @Composable () -> MeasurePolicy = { rowMeasurePolicy(arrangement, alignment) }
        @Suppress("UNCHECKED_CAST")
        return (b as (Composer, Int) -> MeasurePolicy).invoke(composer, changed)
    }
}

object Boxes {
    fun policy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)

    /** Box(modifier) with no content, on the caller's composer. */
    fun emptyBox(modifier: Modifier, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { androidx.compose.foundation.layout.Box(modifier) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

object Spacers {
    fun spacer(composer: Composer, modifier: Modifier) {
        val b: @Composable () -> Unit = { Spacer(modifier) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
