/*
 * Bridge (not app code): the R8 outline that stores a layout node's composite key hash: it
 * remembers the hash and applies it to the node through the setter.
 */
package a1

import androidx.compose.runtime.Composer

object a_2 {
    fun <T> s(hash: Int, composer: Composer, value: Int, setter: T.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setter)
    }
}
