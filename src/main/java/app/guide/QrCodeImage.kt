/*
 * Draws a text as a QR code (zxing), used by the sign-in screen for the device-link address so a
 * phone can open it by its camera. Moved here from GuideUtils.kt, whose library parts stay out of
 * the build.
 */
package app.guide

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Draws content as a QR code inside a white rounded box of the given size. Blank content or a
 * failed encode leaves the box empty.
 */
@Composable
fun QrCodeImage(content: String, size: Dp, modifier: Modifier = Modifier) {
    // Encoding and the per-pixel fill run only when content changes. Any exception from either
    // turns into a null bitmap through getOrNull.
    val bitmap = remember(content) {
        if (content.isBlank()) {
            null
        } else {
            runCatching {
                val hints = mapOf(
                    EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
                    EncodeHintType.MARGIN to 1,
                )
                // Medium error correction and a one-module margin, encoded straight to a 512x512
                // matrix so each matrix cell maps to one bitmap pixel.
                val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 512, 512, hints)
                val image = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
                for (x in 0 until 512) {
                    for (y in 0 until 512) {
                        image.setPixel(x, y, if (matrix.get(x, y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
                    }
                }
                image
            }.getOrNull()
        }
    }
    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(10.dp),
    ) {
        // The image fills the area left inside the 10dp padding and keeps its square aspect
        // through ContentScale.Fit.
        if (bitmap != null) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "QR code to sign in on your phone",
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
