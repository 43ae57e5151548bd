/*
 * Continuation object for UiUtils.prefetchCatalogArt: on resumption, invokeSuspend stores the
 * delivered result, marks the label and re-enters that method with this object as its
 * continuation.
 */
package app.ui.catalog;

import android.content.Context;

import java.util.List;
import java.util.Set;

import app.compose.clip.UiUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import tv.tordanex.firetv.core.TmdbArt;

public final class TmdbArtContinuation extends ContinuationImpl {
    public Context context;
    public TmdbArt tmdbArt;
    public Set seenIds;
    public List items;
    public boolean loaded;
    public Object result;
    public int label;

    public TmdbArtContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        // Every argument but this is null, 0 or false; the context, tmdbArt, seenIds, items and
        // loaded fields are what this object itself carries into the call.
        return UiUtils.prefetchCatalogArt(null, null, null, 0, false, null, this);
    }
}
