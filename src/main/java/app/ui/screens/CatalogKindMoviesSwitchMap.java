/*
 * Builds an int array with one slot per CatalogKind constant, giving MOVIES 1, SERIES 2 and LIVE
 * 3; a kind not listed keeps 0.
 */
package app.ui.screens;

import tv.tordanex.firetv.core.CatalogKind;

public abstract class CatalogKindMoviesSwitchMap {
    public static final int[] $SwitchMap$tv$tordanex$firetv$core$CatalogKind;

    // Maps each CatalogKind ordinal to its switch index
    static {
        int[] map = new int[CatalogKind.values().length];
        // Each store sits in its own try, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            map[CatalogKind.MOVIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[CatalogKind.SERIES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[CatalogKind.LIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tv$tordanex$firetv$core$CatalogKind = map;
    }
}
