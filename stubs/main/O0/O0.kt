/*
 * Bridge (not app code): the R8 name of Compose UI's FontWeight constants (FontWeight.Companion);
 * k.o is Medium,
 * k.p Bold.
 */
package O0

import androidx.compose.ui.text.font.FontWeight

object k {
    val o: FontWeight = FontWeight.Medium
    val p: FontWeight = FontWeight.Bold
    val r: FontWeight = FontWeight.ExtraBold
}

/** FontFamily.Resolver. */
typealias d_2 = androidx.compose.ui.text.font.FontFamily.Resolver
