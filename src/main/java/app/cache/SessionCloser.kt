/*
 * Casts the store to i_2 and calls close on its a field.
 */
package app.cache

import i0.K
import i0.a
import i0.i_2

object SessionCloser {
    fun closeStore(store: K, key: h0.f_2, session: V0.k) {
        (store as i_2).a.close()
    }
}
