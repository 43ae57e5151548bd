/*
 * Saves two strings and a changed mask so that one of four composables can be called again during
 * recomposition. The same class serves all four targets, and the constructor's kind argument fixes
 * which one this object replays for its whole lifetime.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compose.clip.UiUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import Y.CatalogScreens;

// Restart lambda shared by several two-string composables; kind selects which one is called.
public final class DispatchLambda implements Function2 {
    public final int kind;
    public final String title;
    public final String subtitle;
    public final int changed;

    /**
     * The argument order differs from the field order: changed comes first, then kind, then the
     * two strings.
     */
    public DispatchLambda(int changed, int kind, String title, String subtitle) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        // Kind 0 replays showStatBlock, 1 replays showLabeledValue and 2 replays SectionHeader.
        // Any other value, for example 3 or -1, falls through to showEmptyState. Every branch
        // forces the low changed bit before the call.
        switch (kind) {
            case 0: {
                int c = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                DetailComposablesKt.showStatBlock(title, subtitle, composer, c);
                return Unit.INSTANCE;
            }
            case 1: {
                int c = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                DetailComposablesKt.showLabeledValue(title, subtitle, composer, c);
                return Unit.INSTANCE;
            }
            case 2: {
                int c = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                UiUtils.SectionHeader(title, subtitle, composer, c);
                return Unit.INSTANCE;
            }
            default: {
                int c = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                CatalogScreens.showEmptyState(title, subtitle, composer, c);
                return Unit.INSTANCE;
            }
        }
    }
}
