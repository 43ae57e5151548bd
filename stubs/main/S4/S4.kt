/*
 * Bridge (not app code): R8 name of Compose ui's painterResource as the decompiled code calls it
 * with an explicit composer (l_2.y(res, composer)).
 */
package S4

import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object l_2 {
    /** Compose ui's check failure: throws IllegalArgumentException with the message. */
    fun C(message: String): Nothing = throw IllegalArgumentException(message)

    /** Cache of the error card's Refresh icon, built on first use. */
    @JvmField var d: androidx.compose.ui.graphics.vector.ImageVector? = null
    /** Cache of My List's Bookmark icon, built on first use. */
    @JvmField var b: androidx.compose.ui.graphics.vector.ImageVector? = null
    @Suppress("UNCHECKED_CAST")
    fun y(res: Int, composer: Composer): Painter {
        val b: @Composable () -> Painter = { painterResource(res) }
        return (b as (Composer, Int) -> Painter).invoke(composer, 0)
    }
}

/**
 * d_2.b is LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement,
 * horizontalAlignment, flingBehavior, userScrollEnabled, content) on the caller's composer; bits of
 * default leave a parameter at LazyColumn's own default.
 */
object d_2 {
    /** Filled.PlayArrow. */
    fun w(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.PlayArrow
    /** Cache of My List's BookmarkBorder icon, built on first use. */
    @JvmField var m: androidx.compose.ui.graphics.vector.ImageVector? = null

    /** LazyRow(modifier, state, contentPadding, reverseLayout, horizontalArrangement, …, content) with default bits. */
    @Suppress("UNCHECKED_CAST")
    fun d(
        modifier: androidx.compose.ui.Modifier?,
        state: androidx.compose.foundation.lazy.LazyListState?,
        contentPadding: androidx.compose.foundation.layout.PaddingValues?,
        reverseLayout: Boolean,
        horizontalArrangement: androidx.compose.foundation.layout.Arrangement.Horizontal?,
        verticalAlignment: androidx.compose.ui.Alignment.Vertical?,
        flingBehavior: androidx.compose.foundation.gestures.FlingBehavior?,
        userScrollEnabled: Boolean,
        content: Function1<*, *>,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        fun given(bit: Int) = (default and (1 shl bit)) == 0
        val b: @Composable () -> Unit = {
            androidx.compose.foundation.lazy.LazyRow(
                modifier = if (given(0) && modifier != null) modifier else androidx.compose.ui.Modifier,
                state = if (given(1) && state != null) state else androidx.compose.foundation.lazy.rememberLazyListState(),
                contentPadding = if (given(2) && contentPadding != null) contentPadding else androidx.compose.foundation.layout.PaddingValues(0.dp),
                reverseLayout = given(3) && reverseLayout,
                horizontalArrangement = if (given(4) && horizontalArrangement != null) horizontalArrangement else androidx.compose.foundation.layout.Arrangement.Start,
                content = content as androidx.compose.foundation.lazy.LazyListScope.() -> Unit,
            )
        }
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Suppress("UNCHECKED_CAST")
    fun b(
        modifier: androidx.compose.ui.Modifier?,
        state: androidx.compose.foundation.lazy.LazyListState?,
        contentPadding: androidx.compose.foundation.layout.PaddingValues?,
        reverseLayout: Boolean,
        verticalArrangement: androidx.compose.foundation.layout.Arrangement.Vertical?,
        horizontalAlignment: androidx.compose.ui.Alignment.Horizontal?,
        flingBehavior: androidx.compose.foundation.gestures.FlingBehavior?,
        userScrollEnabled: Boolean,
        content: Function1<*, *>,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        fun given(bit: Int) = (default and (1 shl bit)) == 0
        val b: @Composable () -> Unit = {
            androidx.compose.foundation.lazy.LazyColumn(
                modifier = if (given(0) && modifier != null) modifier else androidx.compose.ui.Modifier,
                state = if (given(1) && state != null) state else androidx.compose.foundation.lazy.rememberLazyListState(),
                contentPadding = if (given(2) && contentPadding != null) contentPadding else androidx.compose.foundation.layout.PaddingValues(0.dp),
                reverseLayout = given(3) && reverseLayout,
                verticalArrangement = if (given(4) && verticalArrangement != null) verticalArrangement else androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = if (given(5) && horizontalAlignment != null) horizontalAlignment else androidx.compose.ui.Alignment.Start,
                userScrollEnabled = !given(7) || userScrollEnabled,
                content = content as androidx.compose.foundation.lazy.LazyListScope.() -> Unit,
            )
        }
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
