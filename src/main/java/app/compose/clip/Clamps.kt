/*
 * Bounds the home feed's measured sizes: atLeast raises a value to a floor, within holds it between
 * a floor and a ceiling.
 */
package app.compose.clip

object Clamps {
    fun atLeast(value: Float, min: Float): Float = value.coerceAtLeast(min)
    fun within(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}

/** An index held between a floor and a ceiling, as the rails' prefetch windows use it. */
fun clampInt(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
