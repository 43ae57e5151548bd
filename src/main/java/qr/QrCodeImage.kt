/*
 * The QR code as the device connect panel calls it on its composer: render(size, changed, composer,
 * modifier, content) draws content as a QR code of size dp (app.guide.QrCodeImage).
 */
package qr

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object QrCodeImage {
    fun render(size: Int, changed: Int, composer: Composer, modifier: Modifier?, content: String) {
        val b: @Composable () -> Unit = { app.guide.QrCodeImage(content, size.dp, modifier ?: Modifier) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
