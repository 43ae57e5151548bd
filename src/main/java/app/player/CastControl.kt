/*
 * What the player needs from a cast button: a way to click it from code.
 */
package app.player

internal interface CastControl {
    /** Clicks the cast button; false when there is none or the click failed. */
    fun performCastClick(): Boolean
}
