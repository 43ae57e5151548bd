/*
 * Holds one selectable track entry: its label, selected flag, optional group and index.
 */
package app.player

data class TrackChoice(val label: String, val selected: Boolean, val group: F1.l0_2?, val index: Int)
