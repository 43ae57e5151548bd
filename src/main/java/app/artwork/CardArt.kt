/*
 * The cards' art and badges: an ArtImage is one image a card draws in drawBehind, loaded through
 * Coil at the size asked for, with a flag for a load that failed; Ink is the badge renderer the
 * cards draw their rating, language, quality, rank and "recently added" marks with.
 */
package app.artwork

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target

val CardShape = RoundedCornerShape(10.dp)

class ArtImage {
    var image: ImageBitmap? by mutableStateOf(null)
    val failed: MutableState<Boolean> = mutableStateOf(false)
}

/** Loads [url] at [width]×[height] once [load] holds; a blank URL counts as failed. */
@Composable
fun rememberArtImage(url: String?, width: Int, height: Int, load: Boolean = true): ArtImage {
    val context = LocalContext.current
    val art = remember(url) { ArtImage() }
    DisposableEffect(art, load) {
        if (!load) return@DisposableEffect onDispose {}
        if (url.isNullOrBlank()) {
            art.failed.value = true
            return@DisposableEffect onDispose {}
        }
        val request = ImageRequest.Builder(context)
            .data(url)
            .size(width, height)
            .target(object : Target {
                override fun onSuccess(result: Drawable) {
                    (result as? BitmapDrawable)?.bitmap?.let { art.image = it.asImageBitmap() }
                }

                override fun onError(error: Drawable?) {
                    art.failed.value = true
                }
            })
            .build()
        val disposable = Coil.imageLoader(context).enqueue(request)
        onDispose { disposable.dispose() }
    }
    return art
}

typealias Ink = BadgeRenderer

/** Rating top-left, language labels along the bottom, quality bottom-right. */
fun Ink.drawBadges(scope: DrawScope, rating: String?, languages: List<String>, quality: String?) =
    RailDrawBehind(with(scope) { size.width.toDp() }, FilterState(), rating, this, languages, quality).invoke(scope)

/** The rank [number] of a top-10 tile, partly behind the poster of width [posterWidthPx]. */
fun Ink.drawNumber(scope: DrawScope, number: Int, posterWidthPx: Float, selected: Boolean) =
    BadgeDrawer(this, number, with(scope) { posterWidthPx.toDp() }, i4.a_2 { selected }).invoke(scope)

/** The "recently added" banner along the bottom edge. */
fun Ink.drawNewBadge(scope: DrawScope) {
    RecentlyAddedOverlay(FilterState(), true, this).invoke(scope)
}
