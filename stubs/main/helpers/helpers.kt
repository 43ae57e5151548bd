/*
 * Bridge (not app code): Support.applyKeyHash is the compiled Updater step that stores a layout
 * node's composite key hash and applies it to the node.
 */
package helpers

import androidx.compose.runtime.Composer

object Support {
    fun <T> applyKeyHash(hash: Int, composer: Composer, value: Int, block: T.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, block)
    }
}
