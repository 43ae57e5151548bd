/*
 * Bridge (not app code): the R8 name of Compose's ComposableLambdaKt. c(key, composer, block) is
 * rememberComposableLambda(key, tracked = true, block) on the given composer.
 */
package X

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda

object b_2 {
    fun c(key: Int, composer: Composer, block: Any): @Composable () -> Unit {
        val b: @Composable () -> ComposableLambda = { rememberComposableLambda(key, true, block) }
        @Suppress("UNCHECKED_CAST")
        val lambda = (b as (Composer, Int) -> ComposableLambda).invoke(composer, 0)
        @Suppress("UNCHECKED_CAST")
        return lambda as @Composable () -> Unit
    }
}

/**
 * ComposableLambdaImpl(key, tracked, block) as the avatar grid builds its item content: the block
 * is an app.ui.screens.ItemContentLambda, whose composable invoke takes (scope, index).
 */
internal fun a_2(tracked: Boolean, key: Int, block: app.ui.screens.ItemContentLambda):
    @Composable androidx.compose.foundation.lazy.grid.LazyGridItemScope.(Int) -> Unit = { index -> block(this, index) }

/* The type X.a_2 is Compose's ComposableLambda (the function a_2 above is its constructor form). */
typealias a_2 = androidx.compose.runtime.internal.ComposableLambda

/** The same for a lazy list row whose block is already a composable (scope, index) function. */
internal fun a_2(tracked: Boolean, key: Int, block: Function4<*, *, *, *, *>): Any = block
