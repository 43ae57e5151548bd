/* Bridge (not app code): the R8 name of androidx.lifecycle's LifecycleOwner (t_2). */
@file:JvmName("LifecycleR8Bridge")

package androidx.lifecycle

typealias t_2 = LifecycleOwner
