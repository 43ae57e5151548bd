/*
 * Draws label as a Text element with a modifier built from fraction, using the stored color and
 * fontSize together with the default color and font family. Nothing is drawn when the composer
 * reports that this group can be skipped.
 */
package app.ui.catalog;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.Modifier;
import Z2.O_2;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class SpacerBlock implements Function2<Object, Object, Object> {

    public final float fraction;
    public final java.lang.String label;
    public final long color;
    public final long fontSize;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Nothing changed and the composer can skip this group
        if (((intValue & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Color.DEFAULT fills the slot before color, and FontFamily.DEFAULT is always used.
            // Only label, fraction, color and fontSize vary between instances.
            long j3 = ColorKt.Color(0xFFFFFFFFL);
            FontWeight fontFamily = FontWeight.Companion.getNormal();
            Modifier modifier = androidx.compose.foundation.layout.a_2.D(Modifier.Companion, Float.NaN, fraction);
            // The literal arguments and trailing flag ints are the same for every instance; only
            // the four stored fields differ from one block to another.
            O_2.text(label, modifier, j3, color, null, fontFamily, null, 0L, null, null, fontSize, 2, false, 2, 0, null, null, composer, 196992, 3120, 119760);
        }
        return Unit.INSTANCE;
    }

    public SpacerBlock(float fraction, java.lang.String label, long color, long fontSize) {
        this.fraction = fraction;
        this.label = label;
        this.color = color;
        this.fontSize = fontSize;
    }
}
