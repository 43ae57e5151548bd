/*
 * Serializable record of a remote build's version, with a default APK name and empty notes.
 */
package tv.tordanex.firetv.core

import kotlinx.serialization.Serializable

@Serializable
data class TvVersionInfo(
    val versionCode: Int,
    val versionName: String,
    val apk: String = "TordaNex-TV.apk",
    val notes: String = "",
)
