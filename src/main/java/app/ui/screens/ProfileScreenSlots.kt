/*
 * Fixed content slots of the profile screen: the footer button's label.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ProfileScreenSlots {
    /**
     * Box content in the three-argument form the footer button calls: the box scope and the
     * changed flags are never read, so the label is drawn the same on every call.
     */
    val FooterButtonContent = object : Function3<BoxScope, Composer, Int, Unit> {
        override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
            // Filling the box and then wrapping the text's size centres "Done" in the button,
            // because wrapContentSize aligns to the centre by default.
            val b: @Composable () -> Unit = {
                Text("Done", Modifier.fillMaxSize().wrapContentSize(), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            }
            // Runs the label on the caller's composer with changed flags of 0.
            @Suppress("UNCHECKED_CAST")
            (b as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
