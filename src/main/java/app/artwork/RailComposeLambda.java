/*
 * Packs the arguments of one of two composable calls into a content callback and replays them when
 * invoked with a Composer. The first constructor takes classId from the caller; 0 and 1 both
 * render one carousel item through CarouselItems.SingleItem from an index, a PagingState, a flag,
 * a CatalogItemConsumer and a ClipAction. The second constructor fixes classId 2, which takes the
 * default branch and renders a labeled icon from a String and an IconRef. Fields are typed Object
 * to serve both forms, so each branch casts them back to what its constructor stored.
 */
package app.artwork;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function1;
import app.functions.ContentLambda;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import app.runtime.ComposeUpdater;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class RailComposeLambda implements ContentLambda {
    /**
     * Selects the render form in invoke; it is fixed at 2 by the labeled-icon constructor.
     */
    public final int classId;
    public final int index;
    /**
     * Holds a PagingState for the item form and a String label for the labeled form.
     */
    public final Object value;
    public final boolean flag;
    /**
     * Holds a CatalogItemConsumer for the item form and an IconRef for the labeled form.
     */
    public final Object content;
    /**
     * Holds a ClipAction for the item form and a Modifier for the labeled form.
     */
    public final Object modifier;
    public final int changed;

    public RailComposeLambda(int index, PagingState value, boolean flag, Function1 content, ComposableLambda modifier, int changed, int classId) {
        this.classId = classId;
        this.index = index;
        this.value = value;
        this.flag = flag;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
    }

    public RailComposeLambda(String value, ImageVector content, boolean flag, Modifier modifier, int index, int changed) {
        this.classId = 2;
        this.value = value;
        this.content = content;
        this.flag = flag;
        this.modifier = modifier;
        this.index = index;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            default: {
                // The second argument must be an Integer; the check casts it, and its value is
                // never read.
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // In the labeled form, index holds the composer flags and changed is passed through.
                int flags = ComposeUpdater.updateFlags(this.index | 1);
                String label = (String)this.value;
                ImageVector icon = (ImageVector)this.content;
                Modifier modifier = (Modifier)this.modifier;
                // changed goes to renderLabeledIcon unmodified as a trailing argument, apart from
                // the flags built from index.
                CardComponents.renderLabeledIcon(label, icon, this.flag, modifier, composer, flags, this.changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                int index = this.index;
                PagingState paging = (PagingState)this.value;
                boolean flag = this.flag;
                Function1 content = (Function1)this.content;
                ComposableLambda modifier = (ComposableLambda)this.modifier;
                // Flags come from changed with the lowest bit set; a stored changed of 0 passes 1
                // to updateFlags.
                int flags = ComposeUpdater.updateFlags(this.changed | 1);
                CarouselItems.SingleItem(index, paging, flag, content, modifier, composer, flags);
                return Unit.INSTANCE;
            }
            case 0: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                int index = this.index;
                PagingState paging = (PagingState)this.value;
                boolean flag = this.flag;
                Function1 content = (Function1)this.content;
                ComposableLambda modifier = (ComposableLambda)this.modifier;
                int flags = ComposeUpdater.updateFlags(this.changed | 1);
                CarouselItems.SingleItem(index, paging, flag, content, modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
