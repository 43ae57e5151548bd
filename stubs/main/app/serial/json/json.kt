/*
 * Stand-in (not app code) for two internal helpers of kotlinx.serialization.json that build the
 * map of names a descriptor's elements may be decoded under; the library keeps them internal.
 */
package app.serial.json

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json

/** Runs before the names are collected; the library checks its naming setup here, which this build does not use. */
fun prepareNames(descriptor: SerialDescriptor, json: Json) = Unit

/** Puts [name] for element [index]; a name already given to another element is refused. */
fun putName(names: MutableMap<String, Int>, descriptor: SerialDescriptor, name: String, index: Int) {
    val taken = names[name]
    if (taken != null) {
        throw IllegalStateException(
            "The suggested name '$name' for property ${descriptor.getElementName(index)} is already one of the " +
                "names for property ${descriptor.getElementName(taken)} in $descriptor",
        )
    }
    names[name] = index
}
