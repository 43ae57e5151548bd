/*
 * One iterator class walks several kinds of source, chosen by the kind code. Kind 0 is a
 * NamedGeneratedDescriptor's names, 1 to 4 are primitive arrays yielded as unsigned values, 5 is
 * an AbstractList, 6 is an object array, and anything higher is a ViewGroup's children. The field
 * index is the shared cursor: every kind except 0 counts it up from zero, while kind 0 counts it
 * down from the element count. Only the ViewGroup kind supports remove, which acts on the child
 * returned by the latest next.
 */
package app.serial

import android.view.ViewGroup
import app.serial.floats.NamedGeneratedDescriptor
import app.serial.floats.names
import java.util.NoSuchElementException

open class ReadOnlyIterator : Iterator<Any?> {
    val kind: Int
    val source: Any?
    var index: Int = 0

    constructor(kind: Int, source: Any?) {
        this.kind = kind
        this.source = source
    }

    /**
     * Object arrays always get kind 6.
     */
    constructor(array: Array<out Any?>) {
        this.kind = 6
        this.source = array
    }

    /**
     * The cursor starts at elementsCount and counts down, so hasNext turns false once it reaches
     * 0.
     */
    constructor(array: NamedGeneratedDescriptor) {
        this.kind = 0
        this.source = array
        this.index = array.elementsCount
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> index > 0
            1 -> index < (source as ByteArray).size
            2 -> index < (source as IntArray).size
            3 -> index < (source as LongArray).size
            4 -> index < (source as ShortArray).size
            5 -> index < (source as kotlin.collections.AbstractList<*>).size
            6 -> index < (source as Array<*>).size
            else -> index < (source as ViewGroup).childCount
        }
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                val arr = source as NamedGeneratedDescriptor
                // The name is read as names[elementsCount - index] before the decrement, so with 3
                // names the cursor values 3, 2, 1 yield names 0, 1, 2 in order.
                val idx = index--
                return arr.names[arr.elementsCount - idx]
            }
            1 -> {
                // The bounds check comes before the increment, so a failed next leaves the cursor
                // unchanged; values come back unsigned, e.g. byte -1 as 255u.
                if (index >= (source as ByteArray).size) throw NoSuchElementException(index.toString())
                val idx = index++
                return (source as ByteArray)[idx].toUByte()
            }
            2 -> {
                if (index >= (source as IntArray).size) throw NoSuchElementException(index.toString())
                val idx = index++
                return (source as IntArray)[idx].toUInt()
            }
            3 -> {
                if (index >= (source as LongArray).size) throw NoSuchElementException(index.toString())
                val idx = index++
                return (source as LongArray)[idx].toULong()
            }
            4 -> {
                if (index >= (source as ShortArray).size) throw NoSuchElementException(index.toString())
                val idx = index++
                return (source as ShortArray)[idx].toUShort()
            }
            5 -> {
                if (!hasNext()) throw NoSuchElementException()
                val idx = index++
                return (source as kotlin.collections.AbstractList<*>).get(idx)
            }
            6 -> {
                // The cursor is advanced first and stepped back when the array access fails, so
                // after NoSuchElementException it still equals the array size.
                try {
                    val idx = index++
                    return (source as Array<*>)[idx]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    index--
                    throw NoSuchElementException(e.message)
                }
            }
            else -> {
                // getChildAt gives null past the last child, which is turned into
                // IndexOutOfBoundsException here rather than NoSuchElementException.
                val idx = index++
                return (source as ViewGroup).getChildAt(idx) ?: throw IndexOutOfBoundsException()
            }
        }
    }

    /**
     * On a ViewGroup this removes the child last returned by next and steps the cursor back,
     * because the children after it shift down by one.
     */
    fun remove() {
        when (kind) {
            0, 1, 2, 3, 4, 5, 6 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            else -> (source as ViewGroup).removeViewAt(--index)
        }
    }
}
