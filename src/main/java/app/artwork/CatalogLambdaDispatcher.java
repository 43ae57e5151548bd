/*
 * Two-argument callback whose behaviour is chosen by kind, with a target whose type changes with
 * it. Kind 0 writes a float into a SeekBarState's position. Kind 1 compares two catalog items
 * through LiveHubFeedBuilderKt.compareHeroByDayHash using a target string. Other kinds act as a
 * fold step over coroutine context elements and check each one against the target's context.
 */
package app.artwork;

import tv.tordanex.firetv.catalog.LiveHubFeedBuilderKt;
import tv.tordanex.firetv.core.CatalogItem;
import kotlin.Unit;

public final class CatalogLambdaDispatcher implements i4.e_2 {

    public final int kind;
    public final Object target;

    public CatalogLambdaDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                float floatValue = (Float) first;
                ((Float) second).getClass();
                SeekBarState seekBarState = (SeekBarState) this.target;
                seekBarState.positionState.setFloatValue(floatValue);
                return Unit.INSTANCE;
            case 1:
                CatalogItem catalogItem = (CatalogItem) first;
                CatalogItem catalogItem2 = (CatalogItem) second;
                return LiveHubFeedBuilderKt.compareHeroByDayHash((String) this.target, catalogItem, catalogItem2);
            default:
                int num = (Integer) first;
                kotlin.coroutines.CoroutineContext.Element thisContext = (kotlin.coroutines.CoroutineContext.Element) second;
                kotlin.coroutines.CoroutineContext.Key key = thisContext.getKey();
                // Looks up the element with the same key in the target's l context, so each step
                // compares the emitting context with the expected one by identity.
                kotlin.coroutines.CoroutineContext.Element expectedContext = ((kotlinx.coroutines.flow.internal.SafeCollector) this.target).collectContext.get(key);
                int value;
                if (key == kotlinx.coroutines.Job.Key) {
                    kotlinx.coroutines.Job expectedParent = (kotlinx.coroutines.Job) expectedContext;
                    kotlinx.coroutines.Job actualParent = (kotlinx.coroutines.Job) thisContext;
                    // Walk up through scope coroutines until the expected parent job is reached.
                    while (true) {
                        kotlinx.coroutines.Job next = null;
                        if (actualParent == null) {
                            actualParent = null;
                            break;
                        }
                        // The climb stops at the expected parent, at null, or at the first element
                        // that is not a y4.q_2; stopping anywhere but the expected parent triggers
                        // the exception below.
                        if (actualParent == expectedParent || !(actualParent instanceof kotlinx.coroutines.internal.ScopeCoroutine)) {
                            break;
                        }
                        kotlinx.coroutines.internal.ScopeCoroutine scopeCoroutine = (kotlinx.coroutines.internal.ScopeCoroutine) actualParent;
                        kotlinx.coroutines.ChildHandle handle = scopeCoroutine.getParentHandle$kotlinx_coroutines_core();
                        if (handle != null) {
                            next = handle.getParent();
                        }
                        actualParent = next;
                    }
                    if (actualParent != expectedParent) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + actualParent + ", expected child of " + expectedParent
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    value = expectedParent != null ? num + 1 : num;
                } else {
                    // For other keys a mismatch yields Integer.MIN_VALUE instead of count + 1;
                    // when every element matches, each step adds 1, so three elements folded from
                    // 0 give 3.
                    value = thisContext != expectedContext ? Integer.MIN_VALUE : num + 1;
                }
                return value;

        }
    }
}
