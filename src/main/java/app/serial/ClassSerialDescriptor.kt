/*
 * Describes a serializable class as index-aligned arrays copied out of a
 * ClassSerialDescriptorBuilder once, at construction. Element i's name, descriptor, annotations
 * and optionality all sit at position i. Name lookups go through the indices map, while equality,
 * hashing and the text form are derived from these arrays. toString hands the formatting of each
 * element to LambdaDispatch case 0.
 */
package app.serial

import app.serial.floats.ArrayHelpers
import app.serial.floats.CachedNames
import app.serial.kinds.SerialKind

class ClassSerialDescriptor(
    override val serialName: String,
    override val kind: SerialKind,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: ClassSerialDescriptorBuilder,
) : SerialDescriptor, CachedNames {

    /**
     * Duplicate element names collapse to a single entry in this set.
     */
    override val serialNames: Set<String> = builder.elementNames.toHashSet()

    val elementNames: Array<String> = builder.elementNames.toTypedArray()
    val elementDescriptors: Array<SerialDescriptor> = ArrayHelpers.compactArray(builder.elementDescriptors)
    val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    val elementOptionality: BooleanArray = builder.elementOptionality.toBooleanArray()
    /**
     * Because this map is built from elementNames, a duplicated name keeps its later index through
     * toMap, so getElementIndex returns the last element with that name.
     */
    val indices: Map<String, Int> = elementNames.withIndex().map { it.value to it.index }.toMap()
    val typeParameterDescriptors: Array<SerialDescriptor> = ArrayHelpers.compactArray(typeParameters)
    /**
     * The hash is produced by DescriptorLambda(0, this) on the first hashCode call and then cached
     * by the lazy.
     */
    val hashCodeLazy: Lazy<Any?> = lazy(DescriptorLambda(0, this))

    // -3 is returned for a name that is not an element
    override fun getElementIndex(name: String): Int = indices[name] ?: -3

    override fun getElementName(index: Int): String = elementNames[index]

    /**
     * Equality checks only the serial name, the type parameter descriptors, the element count, and
     * each element descriptor's serialName and kind. Element names, annotations and optionality
     * play no part, so descriptors differing only in those compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassSerialDescriptor) return false
        if (serialName != other.serialName) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        val elementsCount: Int = this.elementsCount
        if (elementsCount != other.elementsCount) return false

        for (index in 0 until elementsCount) {
            if (elementDescriptors[index].serialName != other.getElementDescriptor(index).serialName) return false
            if (elementDescriptors[index].kind != other.getElementDescriptor(index).kind) return false
        }
        return true
    }

    override val isNullable: Boolean
        get() = false

    override val annotations: List<Annotation>
        get() = emptyList()

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun hashCode(): Int = (hashCodeLazy.value as Number).toInt()

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    override val isInline: Boolean
        get() = false

    override fun isElementOptional(index: Int): Boolean = elementOptionality[index]

    /**
     * Produces the serial name followed by the elements in parentheses, e.g. "User(id: kotlin.Int,
     * name: kotlin.String)", or "User()" when there are zero elements.
     */
    @Suppress("UNCHECKED_CAST")
    override fun toString(): String =
        (0 until elementsCount).joinToString(
            ", ",
            "$serialName(",
            ")",
            transform = LambdaDispatch(0, this) as (Int) -> CharSequence,
        )
}
