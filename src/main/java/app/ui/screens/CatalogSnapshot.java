/*
 * Pairs an item list with a lookup map. The constructor stores both references as given, without
 * copying.
 */
package app.ui.screens;

import java.util.ArrayList;
import java.util.HashMap;

public final class CatalogSnapshot {
    public final ArrayList items;
    public final HashMap lookup;

    public CatalogSnapshot(ArrayList items, HashMap lookup) {
        this.items = items;
        this.lookup = lookup;
    }
}
