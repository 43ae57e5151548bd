/*
 * Loads a streaming brand's logo drawable ahead of its row (DispatchAction kind 5), so the row
 * finds it already decoded.
 */
package app.artwork

import android.content.res.Resources
import androidx.annotation.DrawableRes

fun preloadLogo(resources: Resources, @DrawableRes logoRes: Int) {
    resources.getDrawable(logoRes, null)
}
