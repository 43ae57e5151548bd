/*
 * Bridge (not app code): Blocks.remember is the compiled form of a composable lambda remembered
 * under its key on the given composer (ComposableLambdaKt.composableLambda); ComposableBlock is
 * ComposableLambda, invokeWith its one-argument invoke on a composer.
 */
package composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

object Blocks {
    fun remember(key: Int, composer: Composer, block: Any): ComposableLambda = composableLambda(composer, key, true, block)
}

typealias ComposableBlock = ComposableLambda

fun ComposableLambda.invokeWith(p1: Any?, composer: Composer, changed: Int): Any? = invoke(p1, composer, changed)
