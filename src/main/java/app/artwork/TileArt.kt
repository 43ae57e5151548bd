/*
 * Draws a bitmap into a DrawScope, either cropped to cover a box or fitted inside it. It also
 * provides a composable that turns an image URL into a FilterState, loaded through
 * ImageLoadEffect. The state is rebuilt whenever the query changes. Its selectedFilter holds the
 * bitmap, and its sortOrder flag gates fades. The file also holds shared colours, a stroke width
 * and mutable renderer slots.
 */
package app.artwork

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import coil.Coil
import coil.memory.MemoryCache
import kotlin.math.roundToInt

val tiles = floatArrayOf(
    12f, 17.27f, 18.18f, 21f, 16.54f, 13.97f, 22f, 9.24f,
    14.81f, 8.63f, 12f, 2f, 9.19f, 8.63f, 2f, 9.24f, 7.46f,
    13.97f, 5.82f, 21f,
)

fun DrawScope.drawTileArt(
    image: ImageBitmap,
    size: Size = this.size,
    offset: Offset = Offset.Zero,
    centerCrop: Boolean = true,
    cropTop: Boolean = false,
    alpha: Float = 1f,
    alignBottom: Boolean = false) {
    val source = image.asAndroidBitmap()
    val imageWidth = source.width
    val imageHeight = source.height
    // A zero-sized image or box would make the scale maths below divide by zero, so nothing is
    // drawn.
    if (imageWidth <= 0 || imageHeight <= 0 || size.width <= 0f || size.height <= 0f) return
    if (centerCrop) {
        // The larger ratio makes the image cover the box, and the source window is the box mapped
        // back to image pixels. For example, a 1000x500 image in a 200x200 box gives a scale of
        // 0.4, a 500x500 window, sourceX 250 and sourceY 0.
        val fillScale = maxOf(size.width / imageWidth, size.height / imageHeight)
        val cropWidth = (size.width / fillScale).roundToInt().coerceIn(1, imageWidth)
        val cropHeight = (size.height / fillScale).roundToInt().coerceIn(1, imageHeight)
        val sourceX = (imageWidth - cropWidth) / 2
        // cropTop keeps the top rows and trims only from the bottom.
        val sourceY = if (cropTop) 0 else (imageHeight - cropHeight) / 2
        drawImage(
            image,
            srcOffset = IntOffset(sourceX, sourceY),
            srcSize = IntSize(cropWidth, cropHeight),
            dstOffset = IntOffset(offset.x.roundToInt(), offset.y.roundToInt()),
            dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()),
            alpha = alpha,
        )
    } else {
        // The smaller ratio fits the whole image inside the box. Leftover space is split evenly,
        // except that alignBottom pins the image to the left and bottom edges.
        val scale = minOf(size.width / imageWidth.toFloat(), size.height / imageHeight.toFloat())
        val drawWidth = (imageWidth * scale).roundToInt().coerceAtLeast(1)
        val drawHeight = (imageHeight * scale).roundToInt().coerceAtLeast(1)
        val x = offset.x + if (alignBottom) 0f else (size.width - drawWidth) / 2f
        val y = offset.y + if (alignBottom) size.height - drawHeight else (size.height - drawHeight) / 2f
        drawImage(
            image,
            dstOffset = IntOffset(x.roundToInt(), y.roundToInt()),
            dstSize = IntSize(drawWidth, drawHeight),
            alpha = alpha,
        )
    }
}

/**
 * With sticky true, Coil loads the query into the state. With sticky false, nothing loads, and the
 * state is only seeded from Coil's memory cache using the query as the key.
 */
@Composable
fun rememberTileArt(query: String?, width: Int, height: Int, fill: Boolean = true, sticky: Boolean = true): FilterState {
    val context = LocalContext.current
    val filterState = remember(query) {
        FilterState().also { loaded ->
            if (!sticky) {
                // Seed with a bitmap already held in the image loader's memory cache, if any
                val cache = query?.takeIf { key -> key.isNotBlank() }?.let { key ->
                    Coil.imageLoader(context).memoryCache?.get(MemoryCache.Key(key))
                }
                loaded.selectedFilter.value = cache?.bitmap?.asImageBitmap()
            }
        }
    }
    // The effect is keyed on the state and sticky, so a new query cancels the old request and
    // starts a new one. Changing only width, height or fill doesn't restart it.
    DisposableEffect(filterState, sticky) { ImageLoadEffect(sticky, query, filterState, context, width, height, fill)(this) }
    return filterState
}

val titleColor = Color.White.copy(alpha = 0.72f)
val subtitleColor = Color.Black.copy(alpha = 0.7f)
val accentColor = Color(0xFFFFD100)
val highlightColor = Color(0xFFE50914)
val mutedColor = Color(0xFF8A8A8A)
val tileShadow = Stroke(width = 2.8f)
/**
 * These are process-wide mutable slots and stay null until assigned.
 */
var tileRenderers: List<Any?>? = null
var cachedTileArt: BadgeRenderer? = null
