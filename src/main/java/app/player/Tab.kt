/*
 * A step that may take an event for itself (DeferredAction, mode 0): consume() answers whether it
 * did, and when it did not the caller's fallback runs.
 */
package app.player

fun interface Tab {
    fun consume(): Boolean
}
