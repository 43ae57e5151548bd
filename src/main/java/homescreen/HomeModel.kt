/*
 * The home feed's model: the ordered list entries and, by shelf id, each shelf's cards.
 */
package homescreen

data class HomeModel(val entries: List<Any?>, val contents: Map<Any?, Any?>)
