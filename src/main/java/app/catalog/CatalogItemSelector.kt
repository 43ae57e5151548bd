/* The grid builders' selectors under the name GridContentBuilder uses. */
package app.catalog

typealias CatalogItemSelector = app.lambdas.ItemSelector
