/*
 * Plain value holder whose data-class equality covers all four fields. startText may be null.
 */
package app.player

data class ArchiveSlot(
    val startSecs: Long,
    val minutes: Int,
    val programme: String,
    val startText: String?,
)
