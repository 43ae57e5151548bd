/*
 * Action that returns whatever open() yields on the subscription reached through the owner's
 * subscriptions field.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;
import subscriptions.SubscriptionOwner;

public final class SubscriptionAction implements Function0 {
    public final int mode;
    public final SubscriptionOwner state;

    public SubscriptionAction(SubscriptionOwner state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both modes make the same call, so mode does not change the result. A null anywhere along
        // the field chain throws NullPointerException.
        switch (this.mode) {
            case 0:
                return this.state.subscriptions.subscription.open();
            default:
                return this.state.subscriptions.subscription.open();
        }
    }
}
