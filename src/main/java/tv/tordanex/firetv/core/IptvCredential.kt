package tv.tordanex.firetv.core

import kotlinx.serialization.Serializable
import java.net.URI

@Serializable
data class IptvCredential(
    val id: String,
    val username: String,
    val password: String,
    val m3uUrl: String = "",
    val serverUrl: String,
    val expiresAt: String? = null,
    val createdAt: String? = null,
    val label: String? = null,
    val source: String = "tordanex"
) {
    val displayName: String
        get() {
            // A label that trims to empty falls through to the other choices.
            label?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            if (isCustom) {
                val host = runCatching { URI(serverUrl).host }.getOrNull()
                return host?.takeIf { it.isNotBlank() } ?: username
            }
            return "My subscription"
        }

    /**
     * Any source starting with "custom" counts, and the default source value never does.
     */
    val isCustom: Boolean
        get() = source.startsWith("custom")

    companion object {
        /** Reduces user input to scheme://host[:port]; returns "" when it can't be parsed. */
        fun normalizeServerUrl(input: String): String {
            val trimmed = input.trim()
            if (trimmed.isEmpty()) return ""

            val prepared = if (trimmed.contains("://")) trimmed else "http://$trimmed"
            return try {
                val uri = URI(prepared)
                if (uri.scheme.isNullOrBlank() || uri.host.isNullOrBlank()) return ""
                val path = uri.path.orEmpty().lowercase()
                // A pasted playlist or API address is reduced through serverUrlFromM3u, which
                // drops its path and query.
                if (path.contains("get.php") || path.contains("player_api.php")) {
                    serverUrlFromM3u(prepared)
                } else {
                    // URI.port is -1 when no port is given, so no suffix is added.
                    val port = if (uri.port > 0) ":${uri.port}" else ""
                    "${uri.scheme}://${uri.host}$port"
                }
            } catch (_: Exception) {
                ""
            }
        }

        // Keeps only the scheme, host and explicit port of a full address; it returns "" when
        // either the scheme or the host is missing, or when parsing throws.
        fun serverUrlFromM3u(m3uUrl: String): String {
            return try {
                val uri = URI(m3uUrl)
                if (uri.scheme.isNullOrBlank() || uri.host.isNullOrBlank()) return ""
                val port = if (uri.port > 0) ":${uri.port}" else ""
                "${uri.scheme}://${uri.host}$port"
            } catch (_: Exception) {
                ""
            }
        }
    }
}
