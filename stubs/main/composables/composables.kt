/*
 * Bridge (not app code): Blocks.remember is the compiled form of a composable lambda remembered
 * under its key on the given composer (ComposableLambdaKt.composableLambda).
 */
package composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

object Blocks {
    fun remember(key: Int, composer: Composer, block: Any): ComposableLambda = composableLambda(composer, key, true, block)
}
