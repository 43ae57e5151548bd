/*
 * Stand-in (not app code) for kotlinx.serialization's internal enum serializer pieces that
 * DispatchAction kind 0 builds: the holder of an enum's values and the enum's descriptor (kind
 * ENUM, one element a value, each an object named after it). The library keeps both internal.
 *
 * Bridge (not app code): app.serial.floats.NamedGeneratedDescriptor is the decompiled name of
 * kotlinx.serialization's generated class descriptor (PluginGeneratedSerialDescriptor, internal
 * API); it is reached here as the public SerialDescriptor it implements, and its private names
 * array as the descriptor's element names.
 */
package app.serial.floats

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

class EnumHolder(val values: Array<out Enum<*>>)

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
class EnumDescriptor(override val serialName: String, override val elementsCount: Int) : SerialDescriptor {
    private val names = ArrayList<String>(elementsCount)

    override val kind: SerialKind get() = SerialKind.ENUM

    fun addElement(name: String, isOptional: Boolean) {
        names.add(name)
    }

    override fun getElementName(index: Int): String = names[index]

    override fun getElementIndex(name: String): Int = names.indexOf(name).takeIf { it >= 0 } ?: CompositeDecoder.UNKNOWN_NAME

    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        buildSerialDescriptor("$serialName.${names[index]}", StructureKind.OBJECT)

    override fun isElementOptional(index: Int): Boolean = false

    override fun toString(): String = names.joinToString(", ", "$serialName(", ")")
}

typealias NamedGeneratedDescriptor = SerialDescriptor

val SerialDescriptor.names: Array<String> get() = Array(elementsCount) { getElementName(it) }
