/*
 * Builds an int array with one slot per UpdatePhase constant, numbering Checking, Downloading,
 * Available, Ready, Failed and Idle from 1 to 6 in that order; a constant not listed keeps 0.
 */
package app.ui.screens;

import tv.tordanex.firetv.core.UpdatePhase;

public abstract class UpdatePhaseSwitchMap {
    public static final int[] $SwitchMap$tv$tordanex$firetv$core$UpdatePhase;

    // Maps each UpdatePhase ordinal to its switch index
    static {
        int[] map = new int[UpdatePhase.values().length];
        // Each store sits in its own try, so a constant missing from the enum at run time leaves
        // only its slot at 0 and the later entries still get set.
        try {
            map[UpdatePhase.Checking.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[UpdatePhase.Downloading.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[UpdatePhase.Available.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[UpdatePhase.Ready.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[UpdatePhase.Failed.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[UpdatePhase.Idle.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tv$tordanex$firetv$core$UpdatePhase = map;
    }
}
