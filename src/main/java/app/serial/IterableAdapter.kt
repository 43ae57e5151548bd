/*
 * Wraps a source in an Iterable whose iterator depends on kind. Kind 0 walks a
 * NamedGeneratedDescriptor's names with ReadOnlyIterator, kind 1 calls a stored producer and pairs
 * each element with its position, and any other kind iterates a TextSequence.
 */
package app.serial

import app.serial.floats.NamedGeneratedDescriptor
import app.text.TextSequence
import app.text.TextSequenceIterator

class IterableAdapter : Iterable<Any?> {
    val kind: Int
    val source: Any?

    constructor(kind: Int, source: Any?) {
        this.kind = kind
        this.source = source
    }

    constructor(source: () -> Iterator<Any?>) {
        this.kind = 1
        this.source = source
    }

    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> ReadOnlyIterator(source as NamedGeneratedDescriptor)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val producer = source as () -> Iterator<Any?>
                // The producer runs again on every iterator call, and withIndex yields
                // IndexedValue elements, e.g. index 0 paired with the first item.
                producer.invoke().withIndex()
            }
            else -> {
                val text = source as TextSequence
                TextSequenceIterator(text)
            }
        }
    }
}
