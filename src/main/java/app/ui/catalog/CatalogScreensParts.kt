/*
 * What CatalogScreens (the catalog hero) reads and the first commit does not hold:
 * PagingState.currentPage as a property.
 */
package app.ui.catalog

import app.artwork.PagingState

val PagingState.currentPage: Int get() = currentPage()
