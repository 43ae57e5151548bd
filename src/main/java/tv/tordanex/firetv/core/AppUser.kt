package tv.tordanex.firetv.core

import kotlinx.serialization.Serializable
import tv.tordanex.firetv.catalog.ContentFilterDto

/** User shape returned by the server. */
@Serializable
data class AppUser(
    val id: String,
    val email: String,
    val name: String? = null,
    val role: String = "user",
    /** Avatar id (e.g. "a01"). Null = default avatar. */
    val avatar: String? = null,
    /** User country used for catalog curation. */
    val contentRegion: String = "US",
    /** Allowed catalog countries. */
    val contentCountries: List<String> = listOf("US"),
    /** Optional content filter. */
    val contentFilter: ContentFilterDto? = null,
)
