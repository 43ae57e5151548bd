/*
 * Keeps the eleven arguments and two changed masks of one ShelfPlaceholder call so the call can be
 * repeated on recomposition. mode picks a branch in invoke, but both branches pass the same
 * arguments in the same order to the same function, so any mode value gives the same result. The
 * callbacks and the content lambda are stored by reference and handed on unchanged.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import hub.HubListState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda for BrowseScreenKt.ShelfPlaceholder.
public final class ContentLambdaE implements Function2 {
    public final int mode;
    public final String title;
    public final String subtitle;
    public final HubState shelfState;
    public final HubListState screenState;
    public final FocusRequester focusRequester;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    public final Function2 content;
    /**
     * ShelfPlaceholder takes eleven value parameters, more than one changed int can describe, so
     * its flags are split across changed and changed1.
     */
    public final int changed;
    public final int changed1;
    public final boolean loading;
    public final boolean empty;
    public final boolean selected;

    /**
     * The constructor order is not the field order: loading and empty come first, selected sits
     * between focusRequester and onItemClick, and mode is last. Callers must follow this
     * signature.
     */
    public ContentLambdaE(boolean loading, boolean empty, String title, String subtitle, HubState shelfState, HubListState screenState, FocusRequester focusRequester, boolean selected, Function1 onItemClick, Function1 onItemLongClick, Function2 content, int changed, int changed1, int mode) {
        this.loading = loading;
        this.empty = empty;
        this.title = title;
        this.subtitle = subtitle;
        this.shelfState = shelfState;
        this.screenState = screenState;
        this.focusRequester = focusRequester;
        this.selected = selected;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.mode = mode;
    }

    /**
     * Only the Composer argument is used; the Integer is ignored.
     */
    @Override
    public final Object invoke(Object composerObj, Object intObj) {
        int mode = this.mode;
        Composer composer = (Composer) composerObj;
        switch (mode) {
            case 0: {
                // Only the first mask has the force bit ORed in; the second mask goes through
                // updateChangedFlags as stored.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                // The fields are final, so every replay passes exactly the values captured when
                // this object was built.
                boolean loading = this.loading;
                boolean empty = this.empty;
                String title = this.title;
                String subtitle = this.subtitle;
                HubState shelfState = this.shelfState;
                HubListState screenState = this.screenState;
                FocusRequester focusRequester = this.focusRequester;
                boolean selected = this.selected;
                Function1 onItemClick = this.onItemClick;
                Function1 onItemLongClick = this.onItemLongClick;
                Function2 content = this.content;
                BrowseScreenKtKt.MoviesHubPlaceholder(loading, empty, title, subtitle, shelfState, screenState, focusRequester, selected, onItemClick, onItemLongClick, content, composer, flags, flags1);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                boolean loading = this.loading;
                boolean empty = this.empty;
                String title = this.title;
                String subtitle = this.subtitle;
                HubState shelfState = this.shelfState;
                HubListState screenState = this.screenState;
                FocusRequester focusRequester = this.focusRequester;
                boolean selected = this.selected;
                Function1 onItemClick = this.onItemClick;
                Function1 onItemLongClick = this.onItemLongClick;
                Function2 content = this.content;
                BrowseScreenKtKt.MoviesHubPlaceholder(loading, empty, title, subtitle, shelfState, screenState, focusRequester, selected, onItemClick, onItemLongClick, content, composer, flags, flags1);
                return Unit.INSTANCE;
            }
        }
    }
}
