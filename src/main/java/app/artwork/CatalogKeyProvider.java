/*
 * Maps a position in items to a string key. It uses the catalog item's own key when V3.m_2.f1
 * returns an item with a non-null key, and otherwise the fixed key "see-all"; kind 0 and all other
 * kinds behave the same.
 */
package app.artwork;

import java.util.List;

import tv.tordanex.firetv.core.CatalogItem;

public final class CatalogKeyProvider implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final List items;

    public CatalogKeyProvider(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        int intValue = ((Integer) index).intValue();
        switch (kind) {
            case 0:
                CatalogItem catalogItem = (CatalogItem) kotlin.collections.CollectionsKt.getOrNull(this.items, intValue);
                if (catalogItem != null) {
                    String key = catalogItem.getKey();
                    if (key != null) {
                        return key;
                    }
                }
                // Any index without an item, or whose item has a null key, returns this same
                // string.
                return "see-all";
            default:
                CatalogItem catalogItem2 = (CatalogItem) kotlin.collections.CollectionsKt.getOrNull(this.items, intValue);
                if (catalogItem2 != null) {
                    String key2 = catalogItem2.getKey();
                    if (key2 != null) {
                        return key2;
                    }
                }
                return "see-all";

        }
    }
}
