/*
 * Builds an int array with one slot per CatalogKind constant, numbering MOVIES 1, SERIES 2 and
 * LIVE 3; any other kind stays 0.
 */
package app.ui.screens;

import tv.tordanex.firetv.core.CatalogKind;

public abstract class CatalogKindAllSwitchMap {
    public static final int[] $SwitchMap$tv$tordanex$firetv$core$CatalogKind;

    // Maps each CatalogKind ordinal to its switch index
    static {
        int[] map = new int[CatalogKind.values().length];
        // A NoSuchFieldError for a missing constant is caught, so that slot keeps 0 and the
        // remaining stores still run.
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
