/*
 * The home's sections under the names the click routing reads them: a section is a rail entry,
 * the brand row is the brands section, a row is a rail, and a row's kind is its rail style.
 */
package app.ui.home

typealias HomeSection = app.artwork.RailItemInfo
typealias BrandSection = app.artwork.BrandsSection
typealias RowSection = app.artwork.Rail
typealias RowKind = app.artwork.CardPadding
