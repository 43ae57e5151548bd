/*
 * Captures a notification list, its NotificationsStore and a Modifier, and draws them again
 * through CatalogAppScreens.NotificationList whenever it is invoked with a Composer.
 */
package app.ui.catalog;

import tv.tordanex.firetv.core.NotificationsStore;

import Y.CatalogAppScreens;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;

public final class NotificationListBlock implements Function2 {

    public final int mode;
    public final java.util.List notifications;
    public final NotificationsStore store;
    public final Modifier modifier;
    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i3 = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The switch has only case 0 merged with default, so every mode value, for example 0, 3 or
        // -1, takes the same single path.
        switch (i3) {

            case 0:
            default:
                // changedFlags gets bit 0 set and goes through updateChangedFlags. The result is
                // the last argument to NotificationList, after the composer.
                int i5 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                NotificationsStore store = this.store;
                Modifier modifier = this.modifier;
                CatalogAppScreens.NotificationList(notifications, store, modifier, composer, i5);
                return Unit.INSTANCE;
        }
    }

    public NotificationListBlock(java.util.List list, NotificationsStore notificationsStore, Modifier modifier, int changedFlags2, int mode) {
        this.mode = mode;
        this.notifications = list;
        this.store = notificationsStore;
        this.modifier = modifier;
        this.changedFlags = changedFlags2;
    }
}
