/* Bridge (not app code): the R8 name of lifecycle-runtime-compose's LocalLifecycleOwner (b_2.a). */
package B1

object b_2 {
    val a = androidx.lifecycle.compose.LocalLifecycleOwner
}
