/*
 * Collects floats into a growable array, where position counts the filled slots and build copies
 * out exactly that many. ensureCapacity grows only when the buffer is smaller than n, to the
 * larger of double its size and n, so a size of 4 asked for 5 grows to 8.
 */
package app.serial.floats

class FloatListBuilder : ListBuilder<Float, FloatArray>() {
    lateinit var buffer: FloatArray
    @JvmField var position = 0

    override fun getBuilderSize(): Int = position

    override fun ensureCapacity(n: Int) {
        val currentSize = buffer.size
        val newCapacity = currentSize * 2
        val finalCapacity = if (n <= newCapacity) newCapacity else n
        if (currentSize < n) {
            buffer = buffer.copyOf(finalCapacity)
        }
    }

    override fun build(): FloatArray = buffer.copyOf(position)
}
