/*
 * FocusContentRenderer's shelf state is the rails' item lookup (items, itemsById, the hero item).
 */
package app.ui.screens

typealias ShelfState = ItemLookupState
