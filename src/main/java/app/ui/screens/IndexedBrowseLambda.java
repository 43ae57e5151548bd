/*
 * Captures the session, item list, two visibility flags, paging state and click callback of a
 * heroSection call so the runtime can invoke it again with a Composer when that scope needs
 * redrawing.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.artwork.PagingState;
import app.auth.AppSession;
import app.compose.clip.HomeFeedKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;

// Restart lambda for HomeScreenKt.heroSection.
public final class IndexedBrowseLambda implements Function2 {
    public final AppSession session;
    public final List items;
    public final boolean showHeroCard;
    public final boolean showBrowse;
    public final PagingState pagingState;
    public final Function1 onItemClick;
    public final int changed;

    public IndexedBrowseLambda(AppSession session0, List items0, boolean showHeroCard0, boolean showBrowse0,
                       PagingState pagingState0, Function1 onItemClick0, int changed0) {
        this.session = session0;
        this.items = items0;
        this.showHeroCard = showHeroCard0;
        this.showBrowse = showBrowse0;
        this.pagingState = pagingState0;
        this.onItemClick = onItemClick0;
        this.changed = changed0;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        Composer composer = (Composer) composerObj;
        // Forcing bit 0 of the saved mask means heroSection runs its body on replay rather than
        // skipping because its arguments are unchanged. The arguments keep their original order,
        // with showHeroCard before showBrowse.
        int c = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        HomeFeedKt.heroSection(session, items, showHeroCard, showBrowse, pagingState, onItemClick, composer, c);
        return Unit.INSTANCE;
    }
}
