/*
 * Checks a remote JSON manifest for a newer build, downloads the APK into the app cache and hands
 * it to the system package installer, publishing every step through one StateFlow of UpdateState.
 * check stores the decoded remote info in the state. download reads that info, streams the APK to
 * a temporary file, moves it to its final name and records it as apkFile. install reads apkFile
 * and launches the installer through a FileProvider URI. Each call replaces the shared state, so
 * the calls are expected in the order check, download, install.
 */
package tv.tordanex.firetv.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/** Self-hosted APK update check. */
class AppUpdateChecker(
    private val context: Context,
    private val client: OkHttpClient = defaultClient(),
    private val baseUrl: String = serviceBase("https://updates.example").trimEnd('/'),
) {
    /**
     * Unknown keys are skipped and lenient parsing accepts loosely formatted JSON, so extra fields
     * in the manifest do not make decoding fail.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
    /**
     * Only the time of the last successful check is written here, under KEY_LAST_CHECK.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("tv_updates", Context.MODE_PRIVATE)
    private val _state = MutableStateFlow(UpdateState())
    val state: StateFlow<UpdateState> = _state.asStateFlow()

    /**
     * Sets Checking first, then replaces the whole state with the result. Any exception from
     * fetching or decoding becomes a Failed state carrying its message instead of propagating. A
     * remote versionCode of 121 gives Available, and 120 gives Idle.
     */
    suspend fun check(force: Boolean = false): UpdateState = withContext(Dispatchers.IO) {
        _state.value = UpdateState(phase = UpdatePhase.Checking)
        runCatching { fetchVersion() }.fold(
            onSuccess = { remote ->
                prefs.edit().putLong(KEY_LAST_CHECK, System.currentTimeMillis()).apply()
                val newer = remote.versionCode > 120
                _state.value = UpdateState(
                    phase = if (newer) UpdatePhase.Available else UpdatePhase.Idle,
                    remote = remote,
                )
                _state.value
            },
            onFailure = { err ->
                _state.value = UpdateState(
                    phase = UpdatePhase.Failed,
                    message = err.message ?: "Could not check for updates",
                )
                _state.value
            },
        )
    }

    fun shouldCheckOnLaunch(): Boolean = true

    fun dismiss() {
        // Keeps the fetched remote info so a later download can reuse it without checking again,
        // while progress, message and apkFile are cleared.
        _state.value = UpdateState(phase = UpdatePhase.Idle, remote = _state.value.remote)
    }

    suspend fun download(): UpdateState = withContext(Dispatchers.IO) {
        // Without a known remote version, only run a check; the download is started by a later call.
        val remote = _state.value.remote ?: run {
            val checked = check(force = true)
            return@withContext if (checked.phase != UpdatePhase.Available) checked else _state.value
        }

        // copy keeps remote and apkFile from the previous state and resets the progress counters
        // and the message.
        _state.value = _state.value.copy(
            phase = UpdatePhase.Downloading,
            progress = 0f,
            bytesReceived = 0,
            bytesTotal = null,
            message = null,
        )

        val dir = File(context.cacheDir, "updates").apply { mkdirs() }
        val finalFile = File(dir, remote.apk)
        val tmpFile = File(dir, "${remote.apk}.tmp")
        // Canonical paths resolve names such as "../x.apk" that would land outside the updates
        // directory, and these are rejected before any request is made.
        if (!isInsideDir(dir, finalFile) || !isInsideDir(dir, tmpFile)) {
            return@withContext UpdateState(
                phase = UpdatePhase.Failed,
                remote = remote,
                message = "Invalid update file name",
            ).also { _state.value = it }
        }
        val url = "$baseUrl/releases/${remote.apk}"
        val request = Request.Builder().url(url).get().build()

        runCatching {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IllegalStateException("Download failed (${response.code})")
                }
                val body = response.body ?: error("Empty download")
                // contentLength is -1 when the length is unknown, and takeIf turns that, and 0,
                // into null, so progress stays at 0 until the final update.
                val total = body.contentLength().takeIf { it > 0 }
                var written = 0L
                var lastProgressAt = 0L
                FileOutputStream(tmpFile).use { out ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(65536)
                        while (true) {
                            val read = input.read(buffer)
                            if (read <= 0) break
                            out.write(buffer, 0, read)
                            written += read
                            val now = System.currentTimeMillis()
                            // Publish progress at most every 150 ms, or once the full length is written.
                            if ((total != null && written >= total) || now - lastProgressAt >= 150) {
                                // For example, 3,000,000 of 6,000,000 bytes gives 0.5, and
                                // coerceIn caps the value at 1 if more bytes arrive than were
                                // announced.
                                val fraction = total?.let {
                                    (written.toFloat() / it).coerceIn(0f, 1f)
                                } ?: 0f
                                _state.value = _state.value.copy(
                                    phase = UpdatePhase.Downloading,
                                    progress = fraction,
                                    bytesReceived = written,
                                    bytesTotal = total,
                                )
                                lastProgressAt = now
                            }
                        }
                    }
                }
                // When the length is unknown, the size of the written temp file fills both
                // counters.
                val finalBytes = total ?: tmpFile.length()
                _state.value = _state.value.copy(
                    phase = UpdatePhase.Downloading,
                    progress = 1f,
                    bytesReceived = finalBytes,
                    bytesTotal = finalBytes,
                )
                // The existing file is removed first so the rename has a free target. If the
                // rename still fails, the bytes are copied and the temp file is deleted, and a
                // failing copy falls to the failure branch.
                if (finalFile.exists()) finalFile.delete()
                if (!tmpFile.renameTo(finalFile)) {
                    finalFile.writeBytes(tmpFile.readBytes())
                    tmpFile.delete()
                }
                UpdateState(
                    phase = UpdatePhase.Ready,
                    remote = remote,
                    progress = 1f,
                    bytesReceived = finalFile.length(),
                    bytesTotal = finalFile.length(),
                    apkFile = finalFile,
                )
            }
        }.getOrElse { err ->
            tmpFile.delete()
            // The partial temp file is deleted first, and the Failed state keeps remote so that a
            // retry can call download directly without a new check.
            UpdateState(
                phase = UpdatePhase.Failed,
                remote = remote,
                message = err.message ?: "Download failed",
            )
        }.also { _state.value = it }
    }

    /**
     * The per-app permission to install from unknown sources can only be queried from Android 8.0,
     * so earlier versions return true here.
     */
    fun canInstallPackages(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.packageManager.canRequestPackageInstalls()
        } else {
            true
        }

    /**
     * Returns false without launching when no downloaded file exists. It also returns false when
     * permission is missing, after opening the permission settings. It returns true only after
     * starting the installer.
     */
    fun install(activity: Activity): Boolean {
        val file = _state.value.apkFile?.takeIf { it.exists() } ?: return false
        if (!canInstallPackages()) {
            openInstallPermissionSettings(activity)
            return false
        }
        // The authority is the package name plus ".update", which must match a FileProvider
        // declared in the manifest whose paths cover the cache updates directory.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.update",
            file,
        )
        activity.startActivity(
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // The read grant lets the installer open the content URI, which it could not read
                // otherwise.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            },
        )
        return true
    }

    fun openInstallPermissionSettings(activity: Activity) {
        // Does nothing below Android 8.0, where this per-app settings screen does not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                data = Uri.parse("package:${context.packageName}")
            },
        )
    }

    private fun isInsideDir(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        // Appending the separator keeps a sibling such as "updates2" from matching the "updates"
        // prefix, and it also rejects the directory itself.
        return file.canonicalPath.startsWith(basePath + File.separator)
    }

    private fun fetchVersion(): TvVersionInfo {
        val request = Request.Builder()
            .url("$baseUrl/releases/tv-version.json")
            .header("Accept", "application/json")
            .get()
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) error("Update check failed (${response.code})")
            val text = response.body?.string().orEmpty()
            // An empty or blank body is raised as an error, so check reports Failed instead of a
            // decoding exception.
            if (text.isBlank()) error("Empty update manifest")
            return json.decodeFromString(TvVersionInfo.serializer(), text)
        }
    }

    companion object {
        private const val KEY_LAST_CHECK = "last_check_ms"
        /**
         * These timeouts apply only when the constructor is not given its own client.
         */
        private fun defaultClient() = OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }
}

/** Kotlin entry to AppUpdateKt.downloadStatusLine, the live "Downloading… X of Y" progress line. */
fun downloadStatusLine(received: Long, total: Long?): String = AppUpdateKt.downloadStatusLine(received, total)
