/*
 * One curated content-home shelf, serializable with kotlinx.serialization; an omitted subtitle,
 * kind or needles field takes its default when decoded.
 */
package tv.tordanex.firetv.catalog

import kotlinx.serialization.Serializable

@Serializable
data class ContentHomeShelfDto(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    // Shelf kind; defaults to "live".
    val kind: String = "live",
    val needles: List<String> = emptyList(),
)
