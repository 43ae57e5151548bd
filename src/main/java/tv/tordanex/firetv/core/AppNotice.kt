/*
 * Serializable notice with a title, a body, and an optional image and deep link.
 */
package tv.tordanex.firetv.core

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from decoded input and take their default values.
 */
@Serializable
data class AppNotice(
    val id: String,
    val kind: String = "system",
    val title: String,
    val body: String,
    val read: Boolean = false,
    val featureInHero: Boolean = false,
    val imageUrl: String? = null,
    val deepLink: String? = null,
)
