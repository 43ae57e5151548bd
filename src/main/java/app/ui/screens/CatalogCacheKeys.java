/*
 * Builds ten composable lambdas once, during static initialization. Each wraps a different
 * SettingsListItems block under its own fixed key with tracking off, and all callers share them.
 * Go by the block each field wraps rather than by its name; sortKey, for instance, wraps
 * ServicesHeader.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CatalogCacheKeys {

    public static final ComposableLambda sortKey;
    public static final ComposableLambda filterKey;
    public static final ComposableLambda pageKey;
    public static final ComposableLambda gridKey;
    public static final ComposableLambda rowKey;
    public static final ComposableLambda focusKey;
    public static final ComposableLambda selectKey;
    public static final ComposableLambda scrollKey;
    public static final ComposableLambda searchKey;
    public static final ComposableLambda detailKey;

    static {
        // sortKey through gridKey wrap the four Header blocks: ServicesHeader, PlaybackHeader,
        // LibraryHeader and RemoteHeader.
        sortKey = ComposableLambdaKt
                .composableLambdaInstance(-498820453, false, SettingsListItems.ServicesHeader);

        filterKey = ComposableLambdaKt
                .composableLambdaInstance(-1287628131, false, SettingsListItems.PlaybackHeader);

        pageKey = ComposableLambdaKt
                .composableLambdaInstance(927821790, false, SettingsListItems.LibraryHeader);

        gridKey = ComposableLambdaKt
                .composableLambdaInstance(-649793566, false, SettingsListItems.RemoteHeader);

        // rowKey, focusKey and selectKey wrap the three hint blocks: MoveHintItem,
        // SelectPlayHintItem and BackHintItem.
        rowKey = ComposableLambdaKt
                .composableLambdaInstance(-1044197405, false, SettingsListItems.MoveHintItem);

        focusKey = ComposableLambdaKt
                .composableLambdaInstance(-1438601244, false, SettingsListItems.SelectPlayHintItem);

        selectKey = ComposableLambdaKt
                .composableLambdaInstance(-1833005083, false, SettingsListItems.BackHintItem);

        // scrollKey, searchKey and detailKey wrap AboutHeader, AppNameItem and StreamingItem.
        scrollKey = ComposableLambdaKt
                .composableLambdaInstance(2067558374, false, SettingsListItems.AboutHeader);

        searchKey = ComposableLambdaKt
                .composableLambdaInstance(1980608508, false, SettingsListItems.AppNameItem);

        detailKey = ComposableLambdaKt
                .composableLambdaInstance(1191800830, false, SettingsListItems.StreamingItem);
    }
}
