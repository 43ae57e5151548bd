/*
 * Moves the pager back one page, floored at zero, so page 0 stays 0.
 */
package app.ui.screens

import A.i

private class PageStepper(
    private val pager: A.F_2,
    private val page: Int,
) {
    suspend fun step() {
        A.F_2.i(pager, (page - 1).coerceAtLeast(0))
    }
}
