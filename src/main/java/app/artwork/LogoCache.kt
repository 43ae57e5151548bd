/*
 * Process-wide cache of brand-logo bitmaps and the decoder that fills it, shared by the logo
 * loaders and the brand tiles.
 */
package app.artwork

import android.content.res.Resources
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.util.concurrent.ConcurrentHashMap

/** Decoded brand-logo bitmaps, cached for the process lifetime. */
val logoCache = ConcurrentHashMap<Int, ImageBitmap>()

/**
 * Decodes a drawable logo, subsampled by a power of two only while the source stays at least
 * 320 px wide. Returns null when the resource can't be decoded.
 */
fun loadLogo(resources: Resources, resId: Int): ImageBitmap? {
    // A cache hit returns without touching BitmapFactory; the key is the resource id, so every
    // tile showing the same brand shares one bitmap.
    logoCache[resId]?.let { return it }

    // This pass decodes bounds only: it fills outWidth without allocating pixels. If the resource
    // can't be read, outWidth stays negative and the loop below leaves sampleSize at 1.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeResource(resources, resId, bounds)

    val maxDisplayPx = 320
    var sampleSize = 1
    // Doubles only while the next halving still leaves at least 320 px. A 1400 px source gives
    // 1400/2=700 (so 2), then 1400/4=350 (so 4), then 1400/8=175 stops, so sampleSize is 4 and the
    // result is about 350 px. A 500 px source gives 250 on the first check, so it is decoded at
    // full size.
    while (bounds.outWidth / (sampleSize * 2) >= maxDisplayPx) sampleSize *= 2

    val decodeOptions = BitmapFactory.Options().apply {
        inSampleSize = sampleSize
        // Turning off density scaling means the decoded width depends only on inSampleSize, which
        // keeps the 320 px arithmetic above accurate.
        inScaled = false
    }

    val bitmap = BitmapFactory.decodeResource(resources, resId, decodeOptions) ?: return null
    val image = bitmap.asImageBitmap()
    // If two decodes race for the same id, the bitmap stored first is returned to both, so callers
    // always share one instance.
    return logoCache.putIfAbsent(resId, image) ?: image
}
