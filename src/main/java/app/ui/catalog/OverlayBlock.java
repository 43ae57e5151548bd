/*
 * One class serves two drawings, told apart by mode: mode 0 draws an
 * ActionButtons.AnimatedToggleButton, and mode 1 draws an image through AsyncImage.draw. The
 * Object fields primary, secondary, subtitle and shape change meaning with the mode. Each
 * constructor fills them with exactly the types its mode's invoke branch casts back, and alpha,
 * enabled, title, modifier and changedFlags are shared by both.
 */
package app.ui.catalog;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;
import app.image.AsyncImage;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function2;
import i4.a_2;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;

public final class OverlayBlock implements Function2 {

    public final int mode;

    public final Modifier modifier;
    public final String title;
    public final float alpha;

    public final boolean enabled;
    public final int changedFlags;
    /**
     * In mode 0, primary and secondary are TextStyles, subtitle is a java.lang.String and shape is
     * the click UnitAction. In mode 1 they are the ImageModel, Alignment, ContentScale and
     * ColorFilter.
     */
    public final Object primary;
    public final Object secondary;
    public final Object subtitle;
    public final Object shape;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i3 = this.mode;
        Composer composer = (Composer) obj;
        switch (i3) {
            case 0:
            // The default branch also reads the fields as mode 0 types. Only the two constructors
            // set the final mode field, to 0 or 1, so no other value reaches this branch.
            default:
                ((Integer) obj2).getClass();
                int i4 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                ImageVector primary = (ImageVector)this.primary;
                ImageVector secondary = (ImageVector)this.secondary;
                String title = this.title;
                java.lang.String str = (java.lang.String)this.subtitle;

                Modifier modifier = this.modifier;
                float f3 = this.alpha;
                ActionButtons.AnimatedToggleButton(primary, secondary, title, str, enabled, (a_2)this.shape, modifier, f3, composer, i4);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                int i5 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                // Fields are unpacked in AsyncImage.draw's order, with the modifier first and
                // enabled just before the composer.
                AsyncImage.draw(this.modifier, this.primary, this.title, (Alignment)this.secondary, (ContentScale)this.subtitle, alpha, (ColorFilter)shape, enabled, composer, i5);
                return Unit.INSTANCE;
        }
    }



    /**
     * Fixes mode 1 and places the image values in the shared Object slots where the mode 1 branch
     * expects them.
     */
    public OverlayBlock(Modifier modifier, Object imageModel, String str, Alignment alignment, ContentScale contentScale, float alpha, ColorFilter colorFilter, boolean z3, int changedFlags2) {
        this.mode = 1;
        this.modifier = modifier;
        primary = imageModel;
        title = str;
        secondary = alignment;
        subtitle = contentScale;
        this.alpha = alpha;
        shape = colorFilter;
        enabled = z3;
        changedFlags = changedFlags2;
    }

    /**
     * Fixes mode 0. The click action goes into the shape slot, and the second string goes into
     * subtitle.
     */
    public OverlayBlock(ImageVector textStyle, ImageVector textStyle2, String str, java.lang.String str2, boolean z3, i4.a_2 unitAction, Modifier modifier, float alpha, int changedFlags2) {
        mode = 0;
        primary = textStyle;
        secondary =textStyle2;
        title = str;
        subtitle = str2;
        enabled = z3;
        shape = unitAction;
        this.modifier = modifier;
        this.alpha = alpha;
        changedFlags = changedFlags2;
    }
}
