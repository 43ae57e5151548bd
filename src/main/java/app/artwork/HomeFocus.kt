/*
 * Holds home focus, and any section key missing from indexes reads as index 0.
 */
package app.artwork

data class HomeFocus(
    val section: Int,
    val heroButton: Int,
    val indexes: Map<String, Int>,
    val instant: Boolean,
) {
    /** The selected section under the name the rail windows (RailBoundsCalc, FirstItemCheck) read. */
    @JvmField val count: Int = section

    fun sectionIndex(sectionKey: String): Int = indexes[sectionKey] ?: 0
}
