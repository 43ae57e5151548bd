/*
 * Serializable category record: only id, name and adult are stored, and every display property
 * below is derived from name on each read.
 */
package tv.tordanex.firetv.core

import kotlinx.serialization.Serializable

@Serializable
data class XtreamCategory(
    val id: String,
    val name: String,
    val adult: Boolean = false,
) {
    /**
     * A getter with no backing field, so categoryFactsFor runs again on every read of the
     * properties below.
     */
    private val facts get() = categoryFactsFor(name)

    /** Cleaned label, or the raw name when the label is empty. */
    val displayName get() = facts.label.ifEmpty { name }

    /** Cleaned category label derived from the name. */
    val label get() = facts.label

    /** Matching text derived from the category name. */
    val matchHay get() = facts.matchHay

    /** Region derived from the category name. */
    val region get() = facts.region
}
