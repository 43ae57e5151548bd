/*
 * Holds a category name, with optional region and an adult flag.
 */
package tv.tordanex.firetv.core

data class ParsedCategory(
    val name: String,
    val region: String? = null,
    val adult: Boolean = false
)
