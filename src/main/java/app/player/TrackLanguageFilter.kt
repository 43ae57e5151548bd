/*
 * A one-argument function whose behaviour is chosen by kind. Kinds 0 to 4 cast the argument to
 * TrackFormat and return a Boolean match against language. Kind 5 and above cast it to
 * SemanticsPropertyReceiver and set language as its content description. Kinds 0 and 3 give the
 * same result, as do kinds 2 and 4.
 */
package app.player

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import media.TrackFormat
import media.languageCode
import media.name
import tv.tordanex.firetv.core.LanguageMatch

internal class TrackLanguageFilter(
    private val language: String,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(track: Any?): Any? = when (kind) {
        // Language match that is not labelled as a forced track.
        0 -> {
            track as TrackFormat
            LanguageMatch.matches(
                language,
                track.languageCode,
                track.label
            ) && track.label?.contains("forced", ignoreCase = true) != true
        }
        1 -> {
            track as TrackFormat
            // This is a case-sensitive prefix match, and a null name gives false. For example,
            // language "en" matches name "en-US" but not "EN".
            track.name?.startsWith(language) == true
        }
        2 -> {
            track as TrackFormat
            LanguageMatch.matches(
                language,
                track.languageCode,
                track.label
            )
        }
        3 -> {
            track as TrackFormat
            // A null label counts as not forced, so a matching track without a label passes.
            LanguageMatch.matches(
                language,
                track.languageCode,
                track.label
            ) && track.label?.contains("forced", ignoreCase = true) != true
        }
        4 -> {
            track as TrackFormat
            LanguageMatch.matches(
                language,
                track.languageCode,
                track.label
            )
        }
        5 -> {
            // Kind 5 also marks the node as a heading. Both semantic kinds return Unit.
            track as SemanticsPropertyReceiver
            track.contentDescription = language
            track.heading()
        }
        else -> {
            track as SemanticsPropertyReceiver
            track.contentDescription = language
            Unit
        }
    }
}
