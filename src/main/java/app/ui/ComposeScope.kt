/*
 * The target CatalogRefresher drives: a screen that says when it is ready and refreshes on demand.
 */
package app.ui

interface ComposeScope {
    val isReady: Boolean

    fun refresh()
}
