/*
 * Describes a streaming brand with its logo and background colour, and decides whether a provider
 * category belongs to it by testing each uppercased matcher against the category's match text.
 */
package tv.tordanex.firetv.catalog

import androidx.annotation.DrawableRes
import tv.tordanex.firetv.core.XtreamCategory

data class StreamingBrand(
    val id: String,
    val name: String,
    @DrawableRes val logoRes: Int,
    val backgroundArgb: Long,
    val matchers: List<String>,
    val coverLogo: Boolean = false,
) {
    fun matchesCategory(category: XtreamCategory): Boolean {
        val hay = category.matchHay
        // One matching entry is enough, so an empty matchers list never matches.
        return matchers.any { raw ->
            val m = raw.uppercase()
            // MAX must stand as its own word so it doesn't false-positive on CINEMAX.
            if (m == "MAX") maxWord.containsMatchIn(hay) else m in hay
        }
    }
}
