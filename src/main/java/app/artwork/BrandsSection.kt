/*
 * A carousel entry with the fixed key "brands" and a count given by the caller.
 */
package app.artwork

class BrandsSection(
    override val count: Int,
) : CarouselItem() {
    override val key: String = "brands"

    /**
     * Equality and hashing both use key and count, so two entries with equal counts are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrandsSection) return false
        return key == other.key && count == other.count
    }

    override fun hashCode(): Int = key.hashCode() * 31 + count.hashCode()

    override fun toString(): String = "Brands(key=$key, count=$count)"
}
