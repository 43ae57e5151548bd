/*
 * Builds an int array sized to the CatalogKind constants, setting SERIES to 1 and LIVE to 2; other
 * kinds, MOVIES among them, stay 0.
 */
package app.ui.screens;

import tv.tordanex.firetv.core.CatalogKind;

public abstract class CatalogKindSeriesLiveMap {
    public static final int[] $SwitchMap$tv$tordanex$firetv$core$CatalogKind;

    // Maps each CatalogKind ordinal to its switch index
    static {
        int[] map = new int[CatalogKind.values().length];
        // If a constant is absent at run time, the caught NoSuchFieldError leaves its slot 0
        // without stopping the other store.
        try {
            map[CatalogKind.SERIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[CatalogKind.LIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tv$tordanex$firetv$core$CatalogKind = map;
    }
}
