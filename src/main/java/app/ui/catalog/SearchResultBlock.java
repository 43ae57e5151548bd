/*
 * Holds every input for one UiUtils.PosterCard call and draws that card again whenever it is
 * invoked with a Composer. The inputs are two strings, a width and height, a rating, a genre list,
 * a subtitle and a click action.
 */
package app.ui.catalog;

import app.functions.UnitAction;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;
import app.compose.clip.UiUtils;

public final class SearchResultBlock implements Function2 {

    public final java.lang.String query;
    public final java.lang.String title;
    public final float width;
    public final float height;
    /**
     * A boxed Double that this class stores and forwards without unboxing, so a null rating
     * reaches PosterCard unchanged.
     */
    public final Double rating;
    /**
     * The constructor keeps the caller's list object itself, so changes made to that list later
     * are seen by the next invocation.
     */
    public final java.util.List genres;
    public final java.lang.String subtitle;

    public final UnitAction onClick;
    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changedFlags is the only value transformed here: bit 0 is set, and the result goes
        // through updateChangedFlags.
        int i3 = ComposeFlags.updateChangedFlags(changedFlags | 1);
        java.lang.String str = this.subtitle;
        UnitAction onClick = this.onClick;
        UiUtils.PosterCard(query, title, width, height, rating, genres, str, (kotlin.jvm.functions.Function0) onClick, composer, i3);
        return Unit.INSTANCE;
    }

    public SearchResultBlock(java.lang.String str, java.lang.String str2, float width2, float height2, Double d3, java.util.List list, java.lang.String str3, UnitAction function0, int changedFlags2) {
        this.query = str;
        this.title = str2;
        this.width = width2;
        this.height = height2;
        this.rating = d3;
        this.genres = list;
        this.subtitle = str3;
        this.onClick = function0;
        this.changedFlags = changedFlags2;
    }
}
