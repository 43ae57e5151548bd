/*
 * Bridge (not app code): the R8 name of Compose ui's AndroidView_androidKt: a_2.a is
 * AndroidView(factory, modifier, update) on the caller's composer.
 */
@file:JvmName("ViewInteropR8Bridge")

package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object a_2 {
    @Suppress("UNCHECKED_CAST")
    fun a(factory: Function1<*, *>, modifier: Modifier, update: Function1<*, *>, composer: Composer, changed: Int) {
        val make = factory as (Context) -> View
        val apply = update as (View) -> Any?
        val b: @Composable () -> Unit = { AndroidView(factory = make, modifier = modifier, update = { apply(it) }) }
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
