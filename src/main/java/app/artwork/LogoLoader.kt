/*
 * Loads a brand's logo bitmap from resources and turns any thrown error into a null result.
 */
package app.artwork

import android.content.res.Resources
import androidx.compose.ui.graphics.ImageBitmap
import tv.tordanex.firetv.catalog.StreamingBrand

class LogoLoader(
  private val resources: Resources,
  private val brand: StreamingBrand,
) {
  suspend fun load(): ImageBitmap? =
    runCatching { loadLogo(resources, brand.logoRes) }.getOrNull()
}
