/*
 * Fills ordinal-indexed lookup tables once, at class initialization, mapping enum constants to
 * small case numbers and leaving 0 for constants that are not listed.
 */
package app.player;

import androidx.lifecycle.Lifecycle;

import tv.tordanex.firetv.core.CatalogKind;
import tv.tordanex.firetv.core.ScreenFit;

/**
 * Switch tables for lifecycle events, screen fit modes and catalog kinds.
 */
public abstract class LifecycleSwitchMapping {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;
    public static final int[] $SwitchMap$tv$tordanex$firetv$core$ScreenFit;
    public static final int[] $SwitchMap$app$player$LoadState;

    static {
        // ON_STOP maps to 1 and ON_START to 2; every other lifecycle event reads 0.
        int[] ordinals = new int[Lifecycle.Event.values().length];
        ordinals[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        ordinals[Lifecycle.Event.ON_START.ordinal()] = 2;
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = ordinals;
        // FIT, FILL and STRETCH map to 1, 2 and 3; any other ScreenFit constant reads 0.
        int[] fits = new int[ScreenFit.values().length];
        fits[ScreenFit.FIT.ordinal()] = 1;
        fits[ScreenFit.FILL.ordinal()] = 2;
        fits[ScreenFit.STRETCH.ordinal()] = 3;
        $SwitchMap$tv$tordanex$firetv$core$ScreenFit = fits;
        int[] loadStates = new int[PlaybackState.values().length];
        loadStates[2] = 1;
        PlaybackState loading = PlaybackState.LOADING;
        loadStates[3] = 2;
        // Indexed by CatalogKind ordinal as LIVE 1, SERIES 2, MOVIES 3, an order unlike the one
        // CatalogKindMapping uses.
        int[] kinds = new int[CatalogKind.values().length];
        kinds[CatalogKind.LIVE.ordinal()] = 1;
        kinds[CatalogKind.SERIES.ordinal()] = 2;
        kinds[CatalogKind.MOVIES.ordinal()] = 3;
        $SwitchMap$app$player$LoadState = kinds;
    }
}
