/*
 * Defers one of two button renders. classId 0 draws a button through
 * CardComponents.renderSeeAllButton, and classId 1 draws a chip through
 * DetailComposablesKt.showActionChip. The constructors share the same fields but take them in a
 * different order, and that order alone picks the render. Both calls receive flags, composer,
 * onClick, title and focused in that order, with flags taken from changed with the lowest bit set.
 */
package app.artwork;

import app.ui.screens.DetailComposablesKt;
import app.functions.ContentLambda;
import app.functions.UnitAction;
import kotlin.Unit;
import app.runtime.ComposeUpdater;
import androidx.compose.runtime.Composer;

public final class RailSectionLambda implements ContentLambda {
    public final int classId;
    public final UnitAction onClick;
    public final boolean focused;
    public final String title;
    public final int changed;

    /**
     * Taking onClick first selects classId 0, the renderSeeAllButton path.
     */
    public RailSectionLambda(UnitAction onClick, boolean focused, String title, int changed) {
        this.classId = 0;
        this.onClick = onClick;
        this.focused = focused;
        this.title = title;
        this.changed = changed;
    }

    /**
     * Taking title first selects classId 1, the showActionChip path.
     */
    public RailSectionLambda(String title, boolean focused, UnitAction onClick, int changed) {
        this.classId = 1;
        this.title = title;
        this.focused = focused;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        Integer changedValue = (Integer)changedArg;
        switch (this.classId) {
            default: {
                // Unboxing only confirms the argument is a non-null Integer, and the number is
                // discarded; getClass does the same in the other branch.
                changedValue.intValue();
                int flags = ComposeUpdater.updateFlags(this.changed | 1);
                String title = this.title;
                boolean focused = this.focused;
                DetailComposablesKt.showActionChip(flags, composer, this.onClick, title, focused);
                return Unit.INSTANCE;
            }
            case 0: {
                changedValue.getClass();
                // A stored changed of 2 passes 3 to updateFlags.
                int flags = ComposeUpdater.updateFlags(this.changed | 1);
                boolean focused = this.focused;
                String title = this.title;
                CardComponents.renderSeeAllButton(flags, composer, this.onClick, title, focused);
                return Unit.INSTANCE;
            }
        }
    }
}
