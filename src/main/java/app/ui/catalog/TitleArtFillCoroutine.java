/*
 * Copies logo and backdrop strings from a TitleArt into two MutableState holders, but only into
 * holders that are still unset, and only when fillEnabled is true. invoke builds a fresh instance
 * through create, runs invokeSuspend on it once and returns Unit. invokeSuspend never suspends, so
 * the whole fill finishes within that call.
 */
package app.ui.catalog;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tv.tordanex.firetv.core.TitleArt;
import kotlin.text.StringsKt;

public final class TitleArtFillCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean fillEnabled;
    public final TitleArt art;
    public final MutableState logoState;
    public final MutableState backdropState;

    public TitleArtFillCoroutine(boolean fillEnabled, TitleArt titleArt, MutableState logoState, MutableState backdropState, Continuation continuation) {
        super(2, continuation);
        this.fillEnabled = fillEnabled;
        this.art = titleArt;
        this.logoState = logoState;
        this.backdropState = backdropState;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        TitleArtFillCoroutine fillCoroutine = (TitleArtFillCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        fillCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        MutableState mutableState = this.logoState;
        MutableState mutableState2 = this.backdropState;
        return new TitleArtFillCoroutine(this.fillEnabled, this.art, mutableState, mutableState2, continuation);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        // With fillEnabled false both states keep their values, whatever the art holds.
        if (!this.fillEnabled) {
            return unit;
        }
        // Only fills states that are still blank.
        MutableState mutableState = this.logoState;
        String str = (String) mutableState.getValue();
        TitleArt titleArt = this.art;
        // A state counts as empty when it is null or blank, and the logo is written only if it
        // is non-null and not blank. For example, a null logo state with such a logo gets that
        // logo; if the logo is blank, the state stays null.
        if (str == null || StringsKt.isBlank(str)) {
            String logo = titleArt.getLogo();
            if (logo != null && !StringsKt.isBlank(logo)) {
                mutableState.setValue(titleArt.getLogo());
            }
        }
        MutableState mutableState2 = this.backdropState;
        String str2 = (String) mutableState2.getValue();
        // This check runs independently of the logo branch, so one state can be filled while the
        // other keeps its earlier value.
        if (str2 == null || StringsKt.isBlank(str2)) {
            String backdrop = titleArt.getBackdrop();
            if (backdrop != null && !StringsKt.isBlank(backdrop)) {
                mutableState2.setValue(titleArt.getBackdrop());
            }
        }
        return unit;
    }
}
