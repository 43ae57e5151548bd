/*
 * Builds an int array with one slot per AccountStatus constant, numbering ACTIVE, PENDING,
 * REJECTED and NONE from 1 to 4; other constants keep 0.
 */
package app.ui.screens;

import tv.tordanex.firetv.core.AccountStatus;

public abstract class AccountStatusSwitchMap {
    public static final int[] $SwitchMap$tv$tordanex$firetv$core$AccountStatus;

    // Maps each AccountStatus ordinal to its switch index
    static {
        int[] map = new int[AccountStatus.values().length];
        // A NoSuchFieldError from a constant missing at run time is caught, leaving that slot 0
        // without stopping the rest.
        try {
            map[AccountStatus.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AccountStatus.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AccountStatus.REJECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AccountStatus.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$tv$tordanex$firetv$core$AccountStatus = map;
    }
}
