/*
 * Small text helpers: initials for a name and filtering of artwork URLs to plain http(s) links.
 */
package tv.tordanex.firetv.core

/** Up to two upper-case initials of a name; "?" when it has no words. */
fun initialsOf(name: String): String {
    val parts = name.trim().split(Regex("\\s+")).filter(String::isNotEmpty)
    return when {
        parts.isEmpty() -> "?"
        // One word keeps its first two letters ("alpha" gives "AL"); several words use the first
        // and last, so "red green blue" gives "RB".
        parts.size == 1 -> parts.first().take(2).uppercase()
        else -> "${parts.first().first()}${parts.last().first()}".uppercase()
    }
}

/** The trimmed URL if it is http(s), else null. */
fun usableArtUrl(url: String?): String? {
    val trimmed = url?.trim().orEmpty()
    if (trimmed.isEmpty()) return null
    return if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) trimmed else null
}
