/*
 * Holds a title, with an optional year and an optional tag.
 */
package tv.tordanex.firetv.core

data class ParsedTitle(
    val title: String,
    val year: Int? = null,
    val tag: String? = null
)
