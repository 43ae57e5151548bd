/*
 * Bridge (not app code): kotlinx.serialization.json's Json and its JsonNames annotation under the
 * names the decompiled serializer code in app/serial uses.
 */
package app.serial.format

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.JsonNames

typealias JsonFormat = Json

@OptIn(ExperimentalSerializationApi::class)
typealias AlternativeNames = JsonNames

/** Whether enum names are decoded without regard to case. */
@OptIn(ExperimentalSerializationApi::class)
val JsonConfiguration.caseInsensitiveEnums: Boolean
    get() = decodeEnumsCaseInsensitive
