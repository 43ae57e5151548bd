/*
 * Answers device capability questions through the ActivityManager, the default display from
 * WindowManager, and MediaCodecList. Nothing is cached here, so each call queries the system
 * services again, and the decoder probe walks every codec each time. The low-RAM check prefers the
 * application's own flag and gates GPU blur, HDR enhance, max quality and the playable height.
 * maxPlayableHeight joins a RAM tier, the decoder probe and the panel check, and returns the
 * smallest of the three.
 */
package tv.tordanex.firetv.core

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.view.Display
import android.view.WindowManager
import kotlin.math.abs
import kotlin.math.min
import tv.tordanex.firetv.TordaNexApp

object DeviceCaps {

    /** Total physical RAM in MB (Activity manager). */
    fun totalMemMb(context: Context): Int {
        // A missing service gives 0, which falls outside every ranged RAM tier in
        // maxPlayableHeight and so lands in its else branch.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        // Integer division truncates; a totalMem of 3,221,225,472 bytes gives 3072 MB.
        return (info.totalMem / (1024L * 1024L)).toInt()
    }

    /**
     * True when the device is treated as low-RAM. Uses the application's cached value when
     * available, otherwise ActivityManager's self-reported `isLowRamDevice`.
     */
    fun isLowRam(context: Context): Boolean {
        val app = context.applicationContext
        // When the application context is TordaNexApp, its lowRam value is returned and
        // ActivityManager is never consulted.
        if (app is TordaNexApp) return app.lowRam.value
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing service reports false, not low-RAM.
        return am != null && am.isLowRamDevice
    }

    /**
     * True when the GPU ambient blur should be enabled: Android 12+, not a low-RAM device,
     * and at least 2 GB of total RAM.
     */
    fun supportsGpuAmbientBlur(context: Context): Boolean {
        // VERSION_CODES.S is API 31, so older releases always get false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false
        if (isLowRam(context)) return false
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        // The threshold is compared in raw bytes: 2 × 1024³ = 2,147,483,648.
        return info.totalMem >= 2L * 1024L * 1024L * 1024L
    }

    /** True when the display panel itself is UHD (4K+), regardless of refresh rate. */
    fun supportsUhdDisplay(context: Context): Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return false
        val display = wm.defaultDisplay ?: return false
        // Either dimension is enough, so a 3840×1600 mode also counts as UHD.
        return display.supportedModes.any { it.physicalHeight >= 2160 || it.physicalWidth >= 3840 }
    }

    /** Pick the best display Mode for UHD playback, optionally matching a content frame rate.
     *  Returns null when no UHD mode exists. When [targetFps] > 1 picks the UHD mode whose
     *  refresh rate is closest to it. Otherwise picks the highest-fps UHD mode available. */
    fun bestUhdDisplayMode(context: Context, targetFps: Float = 0f): Display.Mode? {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null
        val display = wm.defaultDisplay ?: return null
        // Uses the same either-dimension UHD test as supportsUhdDisplay.
        val uhdModes = display.supportedModes.filter {
            it.physicalHeight >= 2160 || it.physicalWidth >= 3840
        }
        if (uhdModes.isEmpty()) return null

        // No explicit target — pick the UHD mode with the highest refresh (e.g. 60Hz over 30Hz).
        if (targetFps <= 1f) return uhdModes.maxByOrNull { it.refreshRate }

        // Find the UHD mode whose refresh rate is closest to the target fps.
        return uhdModes.minByOrNull { m -> abs(m.refreshRate - targetFps) }
    }

    /**
     * True when the panel reports HDR10 or HLG output, or HDR10+ on Android 10+.
     */
    fun supportsHdrDisplay(context: Context): Boolean {
        val sdk = Build.VERSION.SDK_INT
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return false
        val display = wm.defaultDisplay ?: return false
        // A display without HDR capabilities reports false.
        val caps = display.hdrCapabilities ?: return false
        val types = caps.supportedHdrTypes
        return types.contains(Display.HdrCapabilities.HDR_TYPE_HDR10) ||
               types.contains(Display.HdrCapabilities.HDR_TYPE_HLG) ||
               (sdk >= Build.VERSION_CODES.Q &&
                types.contains(Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS))
    }

    /** True when HDR enhance is allowed (not on low-RAM devices). */
    fun supportsHdrEnhance(context: Context): Boolean =
        !isLowRam(context)

    /** True when max quality is allowed (not on low-RAM devices). */
    fun supportsMaxQuality(context: Context): Boolean =
        !isLowRam(context)

    /**
     * Largest video height (pixels) that the SoC has a hardware decoder for. Probes both
     * AVC (H.264) and HEVC (H.265) decoders and returns whichever is higher, capped at 4320.
     */
    fun maxHardwareDecodeHeight(): Int {
        return try {
            val mcl = android.media.MediaCodecList(android.media.MediaCodecList.REGULAR_CODECS)
            // The result never drops below 720, even when every decoder reports smaller heights or
            // none matches.
            var maxHeight = 720  // floor when no matching decoder reports a larger height
            for (info in mcl.codecInfos) {
                // Encoders are skipped; only decoders set the ceiling.
                if (info.isEncoder) continue
                for (type in info.supportedTypes) {
                    if (type != android.media.MediaFormat.MIMETYPE_VIDEO_AVC &&
                        type != android.media.MediaFormat.MIMETYPE_VIDEO_HEVC) continue
                    val caps = try {
                        // A null capabilities object or a null videoCapabilities also reaches the
                        // elvis continue and skips the type.
                        info.getCapabilitiesForType(type)?.videoCapabilities
                    } catch (_: Exception) {
                        // Some devices throw on capabilities lookup — skip this codec type.
                        null
                    } ?: continue
                    // Use supportedHeights.upper — the highest video height the codec
                    // accepts at any width.
                    val h = caps.supportedHeights.upper
                    if (h > maxHeight) maxHeight = h
                }
            }
            // Even a decoder reporting 8K or more is capped at 4320.
            maxHeight.coerceAtMost(4320)
        } catch (_: Exception) {
            // Any exception while enumerating codecs yields 1080 instead.
            1080  // safe default
        }
    }

    /**
     * Largest video height (pixels) we should request given this device's combined
     * ceiling: the panel itself, the total RAM, and the hardware-decoder capabilities.
     *
     *   low-RAM device  →  720
     *   RAM 1 – 2799    →  720
     *   RAM 2800 – 5499 →  1080
     *   otherwise       →  2160
     */
    fun maxPlayableHeight(context: Context): Int {
        // Low-RAM devices return here, before the decoder probe and display query run.
        if (isLowRam(context)) return 720
        val ram = totalMemMb(context)
        val byRam = when {
            // For example, 4096 MB gives 1080, and 2799 MB still gives 720.
            ram in 1 until 2800 -> 720
            ram in 2800 until 5500 -> 1080
            else -> 2160
        }
        val byDecoder = maxHardwareDecodeHeight()
        val byDisplay = if (supportsUhdDisplay(context)) 2160 else 1080
        // Example: 8000 MB gives 2160 by RAM, a UHD panel gives 2160, and a decoder at 1080 makes
        // the result 1080.
        return min(byDecoder, min(byRam, byDisplay))
    }
}
