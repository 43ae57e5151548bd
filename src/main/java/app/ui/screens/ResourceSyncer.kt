/*
 * A suspending wrapper that calls B.C_2.i on the held instance with 0.
 */
package app.ui.screens

import B.i

class ResourceSyncer(
    private val syncer: B.C_2,
) {
    suspend fun run() {
        B.C_2.i(syncer, 0)
    }
}
