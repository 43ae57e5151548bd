/*
 * Collects index ranges and prefetches the matching slice of the current items on the IO
 * dispatcher. Each emitted Pair gives a start and an exclusive end. Mode 0 runs PrefetchArtJob and
 * any other mode runs PrefetchArtAction, each over the slice with the captured context and
 * session.
 */
package app.ui.screens;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;
import app.auth.AppSession;

public final class LazyItemLoader implements FlowCollector {
    public final int mode;
    public final Context $context;
    public final MutableState $items;
    public final AppSession $viewModel;

    public LazyItemLoader(MutableState items, Context context, AppSession viewModel, int mode) {
        this.mode = mode;
        this.$items = items;
        this.$context = context;
        this.$viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        AppSession viewModel = this.$viewModel;
        Context context = this.$context;
        MutableState items = this.$items;
        Object result = Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                Pair range = (Pair) value;
                int start = ((Number) range.getFirst()).intValue();
                int end = ((Number) range.getSecond()).intValue();
                // An empty or reversed range does nothing. For example, (10, 20) covers items 10
                // to 19, while (5, 5) returns Unit at once.
                if (start < end) {
                    // The range must lie within the list's current size, or subList throws. The
                    // slice is a view over whatever list the state holds at this moment.
                    List slice = ((List) items.getValue()).subList(start, end);
                    // withContext holds the collector until the prefetch finishes, so ranges are
                    // handled one after another.
                    Object outcome = BuildersKt.withContext(Dispatchers.getIO(), (kotlin.jvm.functions.Function2<Object, Continuation<? super Object>, Object>) (scope, inner) -> new PrefetchArtJob(context, viewModel, slice).invoke((Continuation) inner), continuation);
                    // Only the suspended marker is passed back, so that the caller suspends. A
                    // completed result is dropped in favour of Unit.
                    if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = outcome;
                    }
                }

                return result;
            }
            default: {
                Pair range = (Pair) value;
                int start = ((Number) range.getFirst()).intValue();
                int end = ((Number) range.getSecond()).intValue();
                if (start < end) {
                    List slice = ((List) items.getValue()).subList(start, end);
                    Object outcome = BuildersKt.withContext(Dispatchers.getIO(), new PrefetchArtAction(context, viewModel, slice), continuation);
                    if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = outcome;
                    }
                }

                return result;
            }
        }
    }
}
