/*
 * Describes one rail row; its focusable count adds one extra slot for the see-all entry when
 * seeAll is set.
 */
package app.artwork

data class Rail(
    val key: String,
    val title: String,
    val subtitle: String?,
    val count: Int,
    val kind: CardPadding,
    val seeAll: String?,
) : RailItemInfo() {
    override fun label(): String = key

    override fun count(): Int = count + if (seeAll != null) 1 else 0
}
