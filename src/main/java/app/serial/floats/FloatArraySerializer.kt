/*
 * Serializes float arrays element by element and decodes them through a FloatListBuilder.
 * toBuilder wraps an existing array, keeping its contents as already filled slots, and readElement
 * decodes one float and appends it at position after making room.
 */
package app.serial.floats

import app.serial.encoding.CompositeDecoder
import app.serial.encoding.CompositeEncoder
import app.serial.json.StreamEncoder

object FloatArraySerializer : ListSerializer<Float, FloatArray, FloatListBuilder>(FloatElementSerializer) {
    override fun FloatArray.sizeOf(): Int = size
    override fun empty(): FloatArray = FloatArray(0)
    override fun FloatArray.toBuilder(): FloatListBuilder {
        val builder=FloatListBuilder()
        builder.buffer=this
        builder.position=size
        // A 3-float array gets a buffer of 10, an 8-float one doubles to 16, and a 12-float one is
        // left as is.
        builder.ensureCapacity(10)
        return builder
    }

    override fun CompositeEncoder.writeContent(array: FloatArray, size: Int)  {
        for (i in 0 until size) {
            val value = array[i]
            // The cast requires the encoder to be a StreamEncoder.
            val streamEncoder = this as StreamEncoder
            streamEncoder.encodeElement(descriptor, i)
            streamEncoder.encodeFloat(value)
        }
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: FloatListBuilder, checkIndex: Boolean) {
        val value = decoder.decodeFloatElement(descriptor, index)
        builder.ensureCapacity()
        builder.buffer[builder.position++] = value
    }
}
