/*
 * Replays one CatalogScreens.HeroBanner call when invoked with a Composer and an Integer, using
 * the stored item, title, two boolean flags, PagingState, subtitle and favorite flag.
 */
package app.ui.catalog;

import androidx.compose.runtime.Composer;
import app.artwork.PagingState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import tv.tordanex.firetv.core.CatalogItem;

public final class CatalogItemLambda implements Function2 {
    public final CatalogItem item;
    public final String title;
    public final boolean isMovie;
    public final boolean isLive;
    public final PagingState source;
    public final String subtitle;
    public final boolean isFavorite;
    public final int flags;
    public final int index;

    public CatalogItemLambda(CatalogItem catalogItem, String title, boolean isMovie, boolean isLive, PagingState pagingState, String subtitle, boolean isFavorite, int flags, int index) {
        this.item = catalogItem;
        this.title = title;
        this.isMovie = isMovie;
        this.isLive = isLive;
        this.source = pagingState;
        this.subtitle = subtitle;
        this.isFavorite = isFavorite;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is set on the stored flags before P.d_2.b0; for stored flags 6 the value passed on
        // is P.d_2.b0(7).
        int flags = P.d_2.b0(this.flags | 1);
        String title = this.title;
        boolean isFavorite = this.isFavorite;
        int index = this.index;
        // index goes last, after the computed flags value, and is passed unchanged.
        CatalogScreens.HeroBanner(this.item, title, this.isMovie, this.isLive, this.source, this.subtitle, isFavorite, composer, flags, index);
        return Unit.INSTANCE;
    }
}
