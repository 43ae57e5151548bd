/*
 * The kind of a home rail (poster, channel, continue watching, top 10) under the names the rail
 * code uses for it; the shelves' ShelfStyle is the one enum.
 */
package app.artwork

typealias CardPadding = home.ShelfStyle
typealias ActionFactory = home.ShelfStyle
