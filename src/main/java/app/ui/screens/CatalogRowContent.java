/*
 * Composable content block that lays out a catalog screen as a LazyColumn. The column's item
 * content is a DetailListContent built from about thirty captured states, callbacks and values. On
 * each composition it either skips, or compares every input with the composer and reuses the
 * remembered DetailListContent unless one of them changed. This class reads none of the captured
 * values itself and only hands them through. The same LazyListState goes to both the column and
 * the item content, so both work on one list state.
 */
package app.ui.screens;

import android.content.Context;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.player.PlayerNavigator;
import app.auth.AppSession;

import tv.tordanex.firetv.core.CatalogItem;
import tv.tordanex.firetv.core.WatchProgress;

public final class CatalogRowContent implements Function2 {
    public final LazyListState listState;
    public final MutableState title;
    public final MutableState items;
    public final CoroutineScope scope;
    public final Function0 onBack;
    public final boolean retryLoad;
    public final MutableState viewMode;
    public final MutableState sortOrder;
    public final MutableState uiState;
    public final MutableState featured;
    public final boolean loadFailed;
    public final MutableState previewState;
    public final List rows;
    public final CatalogItem selectedItem;
    public final boolean showProgress;
    public final PlayerControlsState playerState;
    public final Function2 onItemClick;
    public final WatchProgress progress;
    public final CatalogItem item;
    public final boolean autoFocus;
    public final PlayerNavigator navigator;
    public final AppSession owner;
    public final int index;
    public final MutableState loading;
    public final Context context;
    public final MutableState hasMore;
    public final State viewModel;
    public final MutableState cursor;
    public final MutableState total;
    public final List extraRows;
    public final MutableState filterState;
    public final MutableState page;
    public final Function1 onDismiss;
    /**
     * scrollResponder and focusRequester go into DetailListContent but are not compared below.
     * Replacing only one of them therefore keeps the remembered content holding the earlier
     * object.
     */
    public final EmptyContextElement scrollResponder;
    public final FocusRequester focusRequester;

    public CatalogRowContent(int index, LazyListState listState, MutableState title, MutableState items,
            MutableState viewMode, MutableState sortOrder, MutableState uiState, MutableState featured,
            MutableState previewState, MutableState loading, MutableState hasMore, MutableState cursor,
            MutableState total, MutableState filterState, MutableState page, State viewModel, AppSession owner,
            Context context, PlayerControlsState playerState, EmptyContextElement scrollResponder,
            FocusRequester focusRequester, Function0 onBack, Function1 onDismiss, Function2 onItemClick, List rows,
            List extraRows, CoroutineScope scope, CatalogItem selectedItem, CatalogItem item, WatchProgress progress,
            PlayerNavigator navigator, boolean retryLoad, boolean loadFailed, boolean showProgress, boolean autoFocus) {
        this.listState = listState;
        this.title = title;
        this.items = items;
        this.scope = scope;
        this.onBack = onBack;
        this.retryLoad = retryLoad;
        this.viewMode = viewMode;
        this.sortOrder = sortOrder;
        this.uiState = uiState;
        this.featured = featured;
        this.loadFailed = loadFailed;
        this.previewState = previewState;
        this.rows = rows;
        this.selectedItem = selectedItem;
        this.showProgress = showProgress;
        this.playerState = playerState;
        this.onItemClick = onItemClick;
        this.progress = progress;
        this.item = item;
        this.autoFocus = autoFocus;
        this.navigator = navigator;
        this.owner = owner;
        this.index = index;
        this.loading = loading;
        this.context = context;
        this.hasMore = hasMore;
        this.viewModel = viewModel;
        this.cursor = cursor;
        this.total = total;
        this.extraRows = extraRows;
        this.filterState = filterState;
        this.page = page;
        this.onDismiss = onDismiss;
        this.scrollResponder = scrollResponder;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;

        // When the changed bits report no change and the composer allows skipping, the whole body
        // is skipped and the previous output stays.
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            PaddingValues contentPadding = androidx.compose.foundation.layout.a_2.INSTANCE.c(28, 56, 5);
            Modifier modifier = androidx.compose.foundation.layout.a_2.INSTANCE.i(Modifier.Companion, 1.0F);
            // The group key must stay fixed, and this start must pair with endReplaceableGroup
            // before LazyColumn, so the remembered slot sits in the same place on every
            // composition.
            composer.startReplaceableGroup(463848253);
            // The non-short-circuiting | is needed. Every changed or changedInstance call consumes
            // a composer slot in order, so skipping some calls after an earlier true result would
            // misalign the slots on the next composition.
            boolean changed = composer.changed(this.title) | composer.changed(this.items)
                    | composer.changedInstance(this.scope) | composer.changed(this.listState)
                    | composer.changed(this.onBack) | composer.changed(this.retryLoad);
            changed = changed | composer.changed(this.viewMode) | composer.changed(this.sortOrder)
                    | composer.changed(this.uiState) | composer.changed(this.featured)
                    | composer.changed(this.loadFailed);
            changed = changed | composer.changed(this.previewState) | composer.changedInstance(this.rows)
                    | composer.changed(this.selectedItem) | composer.changed(this.showProgress)
                    | composer.changedInstance(this.playerState) | composer.changed(this.onItemClick)
                    | composer.changed(this.progress) | composer.changed(this.item)
                    | composer.changed(this.autoFocus) | composer.changedInstance(this.navigator);
            // changedInstance compares by identity and is used for the scope, rows, extraRows,
            // player state, navigator, session and context. The other inputs use changed, which
            // compares by equality.
            changed = changed | composer.changedInstance(this.owner) | composer.changed(this.index)
                    | composer.changed(this.loading) | composer.changedInstance(this.context)
                    | composer.changed(this.hasMore) | composer.changed(this.viewModel);
            changed = changed | composer.changed(this.cursor) | composer.changed(this.total)
                    | composer.changedInstance(this.extraRows) | composer.changed(this.filterState)
                    | composer.changed(this.page) | composer.changed(this.onDismiss);

            // The list content is rebuilt only when one of its inputs changed.
            Object content = composer.rememberedValue();
            // getEmpty marks a slot that was never written, so the first composition always builds
            // the content.
            if (changed || content == Composer.Companion.getEmpty()) {
                // The arguments follow DetailListContent's constructor, which takes extraRows
                // before rows and loadFailed before retryLoad, unlike this class's own
                // constructor. Keep each value in its matching position.
                content = new DetailListContent(this.index, this.listState, this.title, this.items, this.viewMode,
                        this.sortOrder, this.uiState, this.featured, this.previewState, this.loading, this.hasMore,
                        this.cursor, this.total, this.filterState, this.page, this.viewModel, this.owner,
                        this.context, this.playerState, this.scrollResponder, this.focusRequester, this.onBack,
                        this.onDismiss, this.onItemClick, this.extraRows, this.rows, this.scope, this.selectedItem,
                        this.item, this.progress, this.navigator, this.loadFailed, this.retryLoad,
                        this.showProgress, this.autoFocus);
                composer.updateRememberedValue(content);
            }

            // The cast holds because this slot only ever receives DetailListContent instances.
            Function1 listContent = (Function1) content;
            composer.endReplaceableGroup();
            // The remembered content becomes the LazyColumn's item builder, together with the
            // shared listState.
            LazyDslKt.LazyColumn(modifier, this.listState, contentPadding, false, null, null, null, false,
                    listContent, composer, 390, 248);
        }

        return Unit.INSTANCE;
    }
}
