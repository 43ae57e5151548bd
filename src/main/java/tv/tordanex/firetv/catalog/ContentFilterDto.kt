package tv.tordanex.firetv.catalog

import kotlinx.serialization.Serializable

/**
 * The parsed content-home filter.
 *
 * - `countries`: countries to keep (defaults to US only).
 * - `needles`: substrings matched against titles.
 * - `shelves`: curated rows ([ContentHomeShelfDto]).
 */
@Serializable
data class ContentFilterDto(
    val countries: List<String> = listOf("US"),
    val needles: List<String> = emptyList(),
    val shelves: List<ContentHomeShelfDto> = emptyList(),
)
