/*
 * Table indexed by CatalogKind ordinal, used for switching on that enum: MOVIES maps to 1, SERIES
 * to 2, LIVE to 3, and any other constant to 0.
 */
package app.artwork;

import tv.tordanex.firetv.core.CatalogKind;

public abstract class CatalogKindMapping {
    public static final int[] $SwitchMap$tv$tordanex$firetv$core$CatalogKind;

    static {
        int[] ordinals = new int[CatalogKind.values().length];
        try {
            // Each entry is guarded by NoSuchFieldError, so a constant missing at run time leaves
            // its slot at 0 instead of failing class initialisation.
            ordinals[CatalogKind.MOVIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CatalogKind.SERIES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CatalogKind.LIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tv$tordanex$firetv$core$CatalogKind = ordinals;
    }
}
