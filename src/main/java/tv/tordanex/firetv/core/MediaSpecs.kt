/*
 * Describes a media file's video and audio streams and turns the raw codec and channel values into
 * display labels. fromInfo builds an instance from a JSON object with optional "video" and "audio"
 * members. The label getters are recomputed from the stored fields on every access.
 */
package tv.tordanex.firetv.core

import kotlinx.serialization.json.JsonObject

data class MediaSpecs(
    val width: Int? = null,
    val height: Int? = null,
    val videoCodec: String? = null,
    val audioCodec: String? = null,
    val audioChannels: Int? = null,
    val hdr: Boolean = false,
) {
    val resolutionLabel: String? get() = TitleParser.qualityFromResolution(width, height)

    /**
     * Unknown codecs fall back to their uppercased name, so "mpeg2video" becomes "MPEG2VIDEO"; a
     * null codec gives null.
     */
    val videoCodecLabel: String?
        get() = when (videoCodec?.lowercase()) {
            "hevc", "h265" -> "HEVC"
            "avc", "h264" -> "H.264"
            "av1" -> "AV1"
            "vp9" -> "VP9"
            null -> null
            else -> videoCodec.uppercase()
        }

    val audioLabel: String?
        get() {
            val codec = when (audioCodec?.lowercase()) {
                "eac3" -> "Dolby Digital+"
                "ac3" -> "Dolby Digital"
                "truehd" -> "Dolby TrueHD"
                "dts" -> "DTS"
                "aac" -> "AAC"
                "mp3" -> "MP3"
                null -> null
                else -> audioCodec.uppercase()
            }
            val channels = when (audioChannels) {
                2 -> "Stereo"
                6 -> "5.1"
                8 -> "7.1"
                1 -> "Mono"
                null -> null
                else -> "${audioChannels} ch"
            }
            // Codec and channel parts are joined with a space, so "eac3" with 6 channels gives
            // "Dolby Digital+ 5.1"; with no codec, 2 channels gives "Stereo", and both missing
            // gives null.
            return when {
                codec != null && channels != null -> "$codec $channels"
                codec != null -> codec
                else -> channels
            }
        }

    companion object {
        // pngs and mjpegs inside the container
        private val coverCodecs = setOf("png", "mjpeg", "bmp", "gif", "webp")

        fun fromInfo(info: JsonObject?): MediaSpecs {
            if (info == null) return MediaSpecs()
            val v = info["video"] as? JsonObject
            val a = info["audio"] as? JsonObject
            // A cover-image codec such as "mjpeg" makes vc null, so there is no video: width,
            // height and codec stay null and hdr is false, but audio is still read.
            val vc = v?.str("codec_name")?.lowercase()?.takeIf { it !in coverCodecs }
            // Video details are only taken from a real (non-cover) video stream
            val video = v?.takeIf { vc != null }
            val width = video?.num("width")?.toInt()
            val height = video?.num("height")?.toInt()
            // A missing transfer becomes an empty string, so hdr is false unless one of the two
            // markers is present.
            val transfer = video?.str("color_transfer")?.lowercase().orEmpty()
            val hdr = "2084" in transfer || "b67" in transfer
            return MediaSpecs(
                width = width,
                height = height,
                videoCodec = vc,
                audioCodec = a?.str("codec_name")?.lowercase(),
                audioChannels = a?.num("channels")?.toInt(),
                hdr = hdr,
            )
        }
    }
}
