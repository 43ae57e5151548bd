/*
 * Holds a list, a map and one CatalogItem together as a single value; the constructor keeps the
 * references it is given, and the final fields cannot be reassigned.
 */
package app.ui.screens;

import java.util.ArrayList;
import java.util.HashMap;

import tv.tordanex.firetv.core.CatalogItem;

public final class ItemLookupState {

    public final ArrayList items;
    public final HashMap itemsById;
    public final CatalogItem item;

    public ItemLookupState(ArrayList items, HashMap itemsById, CatalogItem item) {
        this.items = items;
        this.itemsById = itemsById;
        this.item = item;
    }
}
