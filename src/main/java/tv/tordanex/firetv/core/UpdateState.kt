/*
 * Immutable snapshot of an update's phase, remote version, download progress, message and
 * downloaded APK, starting Idle with nothing received.
 */
package tv.tordanex.firetv.core

import java.io.File

data class UpdateState(
    val phase: UpdatePhase = UpdatePhase.Idle,
    val remote: TvVersionInfo? = null,
    val progress: Float = 0f,
    val bytesReceived: Long = 0,
    val bytesTotal: Long? = null,
    val message: String? = null,
    val apkFile: File? = null,
)
