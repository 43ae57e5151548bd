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
