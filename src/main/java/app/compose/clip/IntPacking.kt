/*
 * Widens an int into the low 32 bits of a long without sign extension, so the value can sit in
 * one half of a packed long.
 */
package app.compose.clip

/** Returns [value] as an unsigned 32-bit quantity in a long: -1 gives 0xFFFFFFFF. */
fun intToLongPacked(value: Int): Long = value.toLong() and 0xFFFFFFFFL
