/*
 * Pairs a fixed boolean with a one-argument callback so that each invoke passes the opposite of
 * the stored value; built with true it always sends false, then returns Unit.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleNegatedAction implements Function0 {

    public final Function1 consumer;
    public final boolean value;

    public ToggleNegatedAction(Function1 consumer, boolean value) {
        this.consumer = consumer;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Boolean valueOf = Boolean.valueOf(!this.value);
        this.consumer.invoke(valueOf);
        return Unit.INSTANCE;
    }
}
