/*
 * When the user is logged in, copies the current favorites, continue-watching, reactions and
 * up-next values from the library store into four states. It then hands four further coroutines,
 * one per state, to CoroutineBuilders.launch. The seeding happens before any launch, so each state
 * already holds the store's value when its coroutine starts. The body itself never suspends and
 * returns right after the launches.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import app.auth.AppSession;
import coroutines.CoroutineBuilders;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import java.util.List;
import java.util.Map;
import kotlinx.coroutines.CoroutineScope;
import tv.tordanex.firetv.library.LibraryStore;

// Seeds the library states from the store, then keeps each one updated in its own coroutine.
public final class LoadHomeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean isLoggedIn;
    public final AppSession session;
    public final MutableState favorites;
    public final MutableState continueWatching;
    /**
     * Set only by create from its value argument and read as the CoroutineScope for the launches.
     * It is null on an instance built directly by the constructor.
     */
    public Object scope;
    public final MutableState reactions;
    public final MutableState upNext;

    public LoadHomeCoroutine(boolean isLoggedIn, AppSession appSession, MutableState favorites, MutableState continueWatching, MutableState reactions, MutableState upNext, Continuation continuation) {
        super(2, continuation);
        this.isLoggedIn = isLoggedIn;
        this.session = appSession;
        this.favorites = favorites;
        this.continueWatching = continueWatching;
        this.reactions = reactions;
        this.upNext = upNext;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LoadHomeCoroutine loadHomeCoroutine = new LoadHomeCoroutine(this.isLoggedIn, this.session, this.favorites, this.continueWatching, this.reactions, this.upNext, continuation);
        // Copying the scope onto the fresh instance is what lets invokeSuspend launch into the
        // scope this coroutine was started with.
        loadHomeCoroutine.scope = value;
        return loadHomeCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LoadHomeCoroutine loadHomeCoroutine = (LoadHomeCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        loadHomeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        CoroutineScope scope = (CoroutineScope) this.scope;
        Unit unit = Unit.INSTANCE;
        // Logged-out users get no reads and no launches, and the four states keep whatever they
        // held before.
        if (!this.isLoggedIn) {
            return unit;
        }
        AppSession appSession = this.session;
        LibraryStore library = appSession.getLibraryStore();
        // Each read takes the store's current value once. The cast to List or Map fails if the
        // store holds another type.
        List favorites = (List) library.getFavorites().getValue();
        SubtractOffsetFunction subtractOffsetFunction = new SubtractOffsetFunction();
        MutableState favoritesState = this.favorites;
        favoritesState.setValue(favorites);
        List items = (List) library.getContinueWatching().getValue();
        MutableState continueWatchingState = this.continueWatching;
        continueWatchingState.setValue(items);
        Map reactions = (Map) library.getReactions().getValue();
        MutableState reactionsState = this.reactions;
        reactionsState.setValue(reactions);
        Map upNext = (Map) library.getUpNext().getValue();
        MutableState upNextState = this.upNext;
        upNextState.setValue(upNext);
        // The launches run only after all four states are seeded, and each coroutine receives the
        // session, its own state and a null continuation.
        CoroutineBuilders.launch(scope, null, null, new FavoritesCollector(appSession, favoritesState, null), 3);
        CoroutineBuilders.launch(scope, null, null, new ContinueWatchingCollector(appSession, continueWatchingState, null), 3);
        CoroutineBuilders.launch(scope, null, null, new ReactionsLoader(appSession, reactionsState), 3);
        CoroutineBuilders.launch(scope, null, null, new UpNextLoader(appSession, upNextState), 3);
        return unit;
    }
}
