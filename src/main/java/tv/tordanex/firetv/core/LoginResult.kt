/*
 * Serializable login response holding a token, user, optional status and credentials.
 */
package tv.tordanex.firetv.core

import kotlinx.serialization.Serializable

@Serializable
data class LoginResult(
    val token: String,
    val user: AppUser,
    val status: String? = null,
    val credentials: List<IptvCredential> = emptyList(),
)
