/*
 * Builds a lookup from CatalogKind ordinal to switch case number once, at class initialization.
 */
package app.player;

import tv.tordanex.firetv.core.CatalogKind;

/**
 * Switch table for {@link CatalogKind}; a table for {@link LoadState} is built but not kept.
 */
public abstract class CatalogKindMapping {
    public static final int[] $SwitchMap$tv$tordanex$firetv$core$CatalogKind;

    static {
        // The table is sized by the number of kinds, so every ordinal is a valid index: LIVE gives
        // 1, MOVIES 2 and SERIES 3, and any other kind stays 0.
        int[] mapping = new int[CatalogKind.values().length];
        mapping[CatalogKind.LIVE.ordinal()] = 1;
        mapping[CatalogKind.MOVIES.ordinal()] = 2;
        mapping[CatalogKind.SERIES.ordinal()] = 3;
        $SwitchMap$tv$tordanex$firetv$core$CatalogKind = mapping;
        int[] loadStates = new int[PlaybackState.values().length];
        loadStates[3] = 1;
        PlaybackState loading = PlaybackState.LOADING;
        loadStates[2] = 2;
    }
}
