/*
 * Decodes a brand logo on the Default dispatcher and writes the result into a Compose state that
 * the UI observes.
 */
package app.artwork

import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.catalog.StreamingBrand

class BrandLogoLoader(
  private val resources: Resources,
  private val brand: StreamingBrand,
  private val targetState: MutableState<ImageBitmap?>,
) {
  suspend fun load() {
    val result = withContext(Dispatchers.Default) { LogoLoader(resources, brand).load() }
    // A failed load writes null, which clears any bitmap set earlier.
    targetState.value = result
  }
}
