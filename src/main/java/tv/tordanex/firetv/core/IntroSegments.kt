/*
 * Groups a title's optional intro, credits and recap skip ranges; isEmpty is true only when all
 * three are null.
 */
package tv.tordanex.firetv.core

/**
 * Skippable intro, credits and recap segments of a title; any of them may be absent.
 */
data class IntroSegments(
    val intro: SkipSegment? = null,
    val credits: SkipSegment? = null,
    /** "Previously on…" recap. */
    val recap: SkipSegment? = null,
) {
    val isEmpty: Boolean get() = intro == null && credits == null && recap == null
}
