/*
 * YouTube trailers. resolveYoutubeTrailer asks the video site's player endpoint (as its Android
 * client, base URL behind the "tordanex.services" setting) for a video's streams and picks an MP4
 * video stream no taller than maxHeight with the best separate audio stream, or on a retry the
 * best single muxed stream. downloadYoutubeStream downloads one resolved stream into a local
 * file, sending the trailer's user agent; it blocks, so callers run it on a background dispatcher.
 */
package tv.tordanex.firetv.core

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import okhttp3.Request

private val streamClient = OkHttpClient.Builder()
    .connectTimeout(8, TimeUnit.SECONDS)
    .readTimeout(20, TimeUnit.SECONDS)
    .build()

fun downloadYoutubeStream(url: String, file: File, userAgent: String) {
    val request = Request.Builder().url(url).header("User-Agent", userAgent).get().build()
    streamClient.newCall(request).execute().use { response ->
        if (!response.isSuccessful) {
            throw IllegalStateException("Download failed (${response.code})")
        }
        val body = response.body ?: error("Empty download")
        FileOutputStream(file).use { out -> body.byteStream().use { input -> input.copyTo(out) } }
    }
}

private val youtubeBase get() = serviceBase("https://www.youtube.com")
private const val ANDROID_CLIENT_VERSION = "20.10.38"

/**
 * Resolves [videoId] to stream URLs. Without [retry]: the tallest MP4 video-only stream up to
 * [maxHeight] (then the highest bitrate) and the best default, non-DRC MP4 audio stream. With
 * [retry], or when no separate pair exists: the tallest muxed stream up to [maxHeight]. Throws
 * when the video is not playable or has no usable stream.
 */
suspend fun resolveYoutubeTrailer(videoId: String, maxHeight: Int, retry: Boolean): ResolvedYoutubeTrailer =
    withContext(Dispatchers.IO) {
        val userAgent = ResolvedYoutubeTrailer(videoUrl = "").userAgent
        val body = buildJsonObject {
            put("videoId", videoId)
            putJsonObject("context") {
                putJsonObject("client") {
                    put("clientName", "ANDROID")
                    put("clientVersion", ANDROID_CLIENT_VERSION)
                    put("androidSdkVersion", 30)
                    put("hl", "en")
                }
            }
        }.toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("$youtubeBase/youtubei/v1/player?prettyPrint=false")
            .header("User-Agent", userAgent).post(body).build()
        val root = streamClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("Trailer lookup failed (${response.code})")
            Json.parseToJsonElement(response.body?.string().orEmpty()).jsonObject
        }
        val status = root["playabilityStatus"]?.jsonObject?.get("status")?.jsonPrimitive?.content
        if (status != "OK") throw IllegalStateException("Trailer not playable ($status)")
        val streaming = root["streamingData"]?.jsonObject ?: throw IllegalStateException("No streams")
        val adaptive = ytFormats(streaming, "adaptiveFormats")
        val video = adaptive.filter { it.mime.startsWith("video/mp4") && it.height in 1..maxHeight }
            .maxWithOrNull(compareBy<YtFormat> { it.height }.thenBy { it.bitrate })
        val audio = adaptive.filter { it.mime.startsWith("audio/mp4") }
            .maxWithOrNull(compareBy<YtFormat> { it.isDefaultAudio && !it.isDrc }.thenBy { it.bitrate })
        if (!retry && video != null && audio != null) {
            return@withContext ResolvedYoutubeTrailer(video.url, audio.url, video.height, video.itag, audio.itag, userAgent)
        }
        val muxed = ytFormats(streaming, "formats").filter { it.height in 1..maxHeight }
            .maxWithOrNull(compareBy<YtFormat> { it.height }.thenBy { it.bitrate })
            ?: throw IllegalStateException("No stream up to ${maxHeight}p")
        ResolvedYoutubeTrailer(muxed.url, null, muxed.height, muxed.itag, null, userAgent)
    }

/** The formats under [field] that carry a direct URL (ciphered ones have none). */
private fun ytFormats(streaming: JsonObject, field: String): List<YtFormat> =
    streaming[field]?.jsonArray.orEmpty().mapNotNull { element ->
        val o = element.jsonObject
        val url = o["url"]?.jsonPrimitive?.content ?: return@mapNotNull null
        YtFormat(
            itag = o["itag"]?.jsonPrimitive?.int ?: return@mapNotNull null,
            url = url,
            mime = o["mimeType"]?.jsonPrimitive?.content.orEmpty(),
            height = o["height"]?.jsonPrimitive?.intOrNull ?: 0,
            bitrate = o["bitrate"]?.jsonPrimitive?.intOrNull ?: 0,
            isDrc = o["isDrc"]?.jsonPrimitive?.booleanOrNull ?: false,
            isDefaultAudio = o["audioTrack"]?.jsonObject?.get("audioIsDefault")?.jsonPrimitive?.booleanOrNull ?: true,
        )
    }
