/*
 * Wraps stored arguments as a two-argument content callback that renders one carousel item at a
 * stored index. The first argument must be a Composer. The second is cast to Integer only as a
 * check, and its value is then dropped. The flags passed on come from the stored changed mask
 * instead. Every classId ends in the same CarouselItems.RenderItemAt call with the same fields.
 */
package app.artwork;

import androidx.compose.runtime.internal.ComposableLambda;
import app.functions.ContentLambda;
import kotlin.Unit;
import app.runtime.ComposeUpdater;
import androidx.compose.runtime.Composer;
import java.util.ArrayList;

public final class RailContentLambda implements ContentLambda {
    /**
     * Picks a branch in invoke, but both branches make the same call, so any value behaves alike.
     */
    public final int classId;
    public final int index;
    public final ArrayList items;
    public final ScreenState state;
    public final ComposableLambda modifier;
    public final int changed;

    public RailContentLambda(int index, ArrayList items, ScreenState state, ComposableLambda modifier, int changed, int classId) {
        this.classId = classId;
        this.index = index;
        this.items = items;
        this.state = state;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // ORing in 1 sets the lowest bit of the stored mask before updateFlags turns it
                // into the nested call's flags; a stored changed of 6 becomes 7.
                int flags = ComposeUpdater.updateFlags(this.changed | 1);
                CarouselItems.RenderItemAt(this.index, this.items, this.state, this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                int flags = ComposeUpdater.updateFlags(this.changed | 1);
                int index = this.index;
                ArrayList items = this.items;
                ComposableLambda modifier = this.modifier;
                CarouselItems.RenderItemAt(index, items, this.state, modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
