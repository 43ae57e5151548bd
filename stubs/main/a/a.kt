/*
 * Bridge (not app code): R8 name of Compose foundation's LazyGridDslKt (a_2.d = LazyVerticalGrid)
 * with an explicit composer; the default bits (4 reverseLayout, 7 flingBehavior,
 * 8 userScrollEnabled) give the library's own defaults.
 */
package a

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object a_2 {
    /** Cache of the trailer controls' VolumeOff icon, built on first use. */
    @JvmField var a: androidx.compose.ui.graphics.vector.ImageVector? = null

    @Suppress("UNCHECKED_CAST")
    fun d(
        columns: GridCells, modifier: Modifier, state: LazyGridState, contentPadding: PaddingValues,
        reverseLayout: Boolean, verticalArrangement: Arrangement.Vertical,
        horizontalArrangement: Arrangement.Horizontal, flingBehavior: FlingBehavior?,
        userScrollEnabled: Boolean, content: i4.c_2, composer: Composer, changed: Int, default: Int,
    ) {
        // Only bits 4, 7 and 8 are read here, so modifier, state, contentPadding and both
        // arrangements are passed on as given even when their default bit is set, whereas the
        // library's defaulted call would put in its own defaults for them.
        fun given(bit: Int) = (default and (1 shl bit)) == 0
        val b: @Composable () -> Unit = {
            LazyVerticalGrid(
                columns, modifier, state, contentPadding,
                if (given(4)) reverseLayout else false,
                verticalArrangement, horizontalArrangement,
                if (given(7) && flingBehavior != null) flingBehavior else ScrollableDefaults.flingBehavior(),
                if (given(8)) userScrollEnabled else true,
            ) { content.invoke(this as LazyGridScope) }
        }
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** The same with a nullable modifier and state (null gives the defaults) and a plain Function1 content. */
    @Suppress("UNCHECKED_CAST")
    fun d(
        columns: GridCells, modifier: Modifier?, state: LazyGridState?, contentPadding: PaddingValues,
        reverseLayout: Boolean, verticalArrangement: Arrangement.Vertical, horizontalArrangement: Arrangement.Horizontal,
        flingBehavior: FlingBehavior?, userScrollEnabled: Boolean, content: Function1<*, *>,
        composer: Composer, changed: Int, default: Int,
    ) {
        // Here state (bit 2) also falls back to the library default, but contentPadding and both
        // arrangements still ignore their default bits.
        fun given(bit: Int) = (default and (1 shl bit)) == 0
        val b: @Composable () -> Unit = {
            val gridState = if (given(2) && state != null) state else rememberLazyGridState()
            val fling = if (given(7) && flingBehavior != null) flingBehavior
                else androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior()
            LazyVerticalGrid(
                columns, modifier ?: Modifier, gridState, contentPadding, given(4) && reverseLayout,
                verticalArrangement, horizontalArrangement, fling, !given(8) || userScrollEnabled,
                content as LazyGridScope.() -> Unit,
            )
        }
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
