/*
 * Downloads one stream of a resolved YouTube trailer (its video or its separate audio URL) into a
 * local file, sending the trailer's user agent. Called from the trailer download coroutines; it
 * blocks, so they run it on a background dispatcher.
 */
package tv.tordanex.firetv.core

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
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
