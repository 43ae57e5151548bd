/*
 * Builds an int array with one slot per CatalogKind constant, giving SERIES 1 and LIVE 2; every
 * other kind, MOVIES included, stays 0.
 */
package app.ui.screens;

import tv.tordanex.firetv.core.CatalogKind;

public abstract class CatalogKindSeriesLiveSwitchMap {
    public static final int[] $SwitchMap$tv$tordanex$firetv$core$CatalogKind;

    // Maps each CatalogKind ordinal to its switch index
    static {
        int[] map = new int[CatalogKind.values().length];
        // A missing constant's NoSuchFieldError is caught, so its slot keeps 0 and the next store
        // still runs.
        try {
            map[CatalogKind.SERIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[CatalogKind.LIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tv$tordanex$firetv$core$CatalogKind = map;
    }
}
