/*
 * Table from ShelfExpander ordinals to switch case numbers: EXPANDER_1 maps to 1, EXPANDER_2 to 2,
 * and every other constant stays 0.
 */
package app.browse;

import tv.tordanex.firetv.core.ShelfExpander;

public abstract class ShelfExpanderMap {

    public static final int[] $SwitchMap$tv$tordanex$firetv$core$ShelfExpander;

    static {
        int[] ordinals = new int[ShelfExpander.values().length];
        try {
            // Each lookup is guarded, so a constant missing from the enum at runtime leaves its
            // slot at 0 instead of failing class initialization.
            ordinals[ShelfExpander.EXPANDER_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime
        }
        try {
            ordinals[ShelfExpander.EXPANDER_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime
        }
        $SwitchMap$tv$tordanex$firetv$core$ShelfExpander = ordinals;
    }
}
