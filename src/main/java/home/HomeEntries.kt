/*
 * The entries of the home feed's list, in the order homeScreen builds them: the header (hero), the
 * streaming-brand row, then one ShelfInfo per shelf whose cards live in a ShelfContent under the
 * same id. ShelfStyle picks how a shelf's cards are drawn.
 */
package home

class HeaderEntry

data class BrandsEntry(val count: Int)

enum class ShelfStyle { Poster, Channel, Continue, Top10 }

data class ShelfInfo(
    val id: String,
    val title: String,
    val subtitle: String?,
    val size: Int,
    val style: ShelfStyle,
    val link: String?,
)

data class ShelfContent(
    val info: ShelfInfo,
    val items: List<*>,
    val labels: List<*>?,
    val progress: List<*>?,
)
