/*
 * A carousel entry with the fixed key "hero" and a fixed count of 2.
 */
package app.artwork

class HeroSection : CarouselItem() {
    override val key: String = "hero"

    override val count: Int = 2

    /**
     * Equality compares only the constant key, so any two HeroSection instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeroSection) return false
        return key == other.key
    }

    override fun hashCode(): Int = key.hashCode()

    override fun toString(): String = "Hero(key=$key)"
}
