/*
 * Bridge (not app code): app.serial.floats.NamedGeneratedDescriptor is the decompiled name of
 * kotlinx.serialization's generated class descriptor (PluginGeneratedSerialDescriptor, internal
 * API); it is reached here as the public SerialDescriptor it implements, and its private names
 * array as the descriptor's element names.
 */
package app.serial.floats

import kotlinx.serialization.descriptors.SerialDescriptor

typealias NamedGeneratedDescriptor = SerialDescriptor

val SerialDescriptor.names: Array<String> get() = Array(elementsCount) { getElementName(it) }
