/*
 * Bridge (not app code): media.TrackFormat is the made-up name of media3's Format; languageCode
 * is its language and name its id.
 */
package media

import androidx.media3.common.Format

typealias TrackFormat = Format

val Format.languageCode: String? get() = language
val Format.name: String? get() = id
