/*
 * Bridge (not app code): kotlinx.serialization's descriptor names as the decompiled serializer
 * code in app/serial calls them. ElementDescriptor is SerialDescriptor; DescriptorKinds holds the
 * called kinds.
 */
package app.serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

typealias ElementDescriptor = SerialDescriptor

object DescriptorKinds {
    val ENUM: SerialKind = SerialKind.ENUM
}
