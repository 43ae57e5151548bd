/*
 * Runs as the body of a DisposableEffect. When enabled with a real query, it enqueues a sized Coil
 * request whose results go to a FilterStateListener bound to the shared FilterState, and it
 * cancels that request on dispose. A null or blank query instead sets the state's sortOrder flag
 * at once.
 */
package app.artwork

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import coil.Coil
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale

internal class ImageLoadEffect(private val enabled: Boolean, private val query: String?, private val filter: FilterState, private val context: Context, private val width: Int, private val height: Int, private val fill: Boolean) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Even when disabled, the effect must return a disposal result, so an empty one is
        // returned and nothing is loaded.
        if (!enabled) return scope.onDispose {}
        return if (query.isNullOrBlank()) {
            // With nothing to load, marking the flag lets anything waiting on it, such as
            // fadeInAnimation2, go on.
            filter.sortOrder.value = true
            scope.onDispose {}
        } else {
            val request = ImageRequest.Builder(context)
                .data(query)
                .size(width, height)
                .scale(if (fill) Scale.FILL else Scale.FIT)
                .precision(Precision.INEXACT)
                .crossfade(false)
                .target(FilterStateListener(filter, 5, filter))
                .build()
            val disposable = Coil.imageLoader(context).enqueue(request)
            // Disposing cancels an in-flight load when the key changes or the composable leaves.
            scope.onDispose { disposable.dispose() }
        }
    }
}
