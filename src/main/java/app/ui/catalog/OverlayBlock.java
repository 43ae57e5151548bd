/*
 * One class serves two drawings, told apart by mode: mode 0 draws an
 * ActionButtons.AnimatedToggleButton, and mode 1 draws an image through AsyncImage.draw. The
 * Object fields primary, secondary, subtitle and shape change meaning with the mode. Each
 * constructor fills them with exactly the types its mode's invoke branch casts back, and alpha,
 * enabled, title, modifier and changedFlags are shared by both.
 */
package app.ui.catalog;

import ui.Modifier;
import ui.Alignment;
import app.image.AsyncImage;
import image.ImageModel;
import layout.ContentScale;
import graphics.ColorFilter;
import text.TextStyle;
import functions.UnitAction;
import functions.ContentLambda;
import runtime.Composer;
import runtime.ComposeFlags;
import base.Unit;

public final class OverlayBlock implements ContentLambda {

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
                TextStyle primary = (TextStyle)this.primary;
                TextStyle secondary = (TextStyle)this.secondary;
                String title = this.title;
                java.lang.String str = (java.lang.String)this.subtitle;

                Modifier modifier = this.modifier;
                float f3 = this.alpha;
                ActionButtons.AnimatedToggleButton(primary, secondary, title, str, enabled, (UnitAction)this.shape, modifier, f3, composer, i4);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                int i5 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                // Fields are unpacked in AsyncImage.draw's order, with the modifier first and
                // enabled just before the composer.
                AsyncImage.draw(this.modifier, (ImageModel)this.primary, this.title, (Alignment)this.secondary, (ContentScale)this.subtitle, alpha, (ColorFilter)shape, enabled, composer, i5);
                return Unit.INSTANCE;
        }
    }



    /**
     * Fixes mode 1 and places the image values in the shared Object slots where the mode 1 branch
     * expects them.
     */
    public OverlayBlock(Modifier modifier, ImageModel imageModel, String str, Alignment alignment, ContentScale contentScale, float alpha, ColorFilter colorFilter, boolean z3, int changedFlags2) {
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
    public OverlayBlock(TextStyle textStyle, TextStyle textStyle2, String str, java.lang.String str2, boolean z3, UnitAction unitAction, Modifier modifier, float alpha, int changedFlags2) {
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
