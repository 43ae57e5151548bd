/*
 * Draws the notifications card unless the composer can skip it. Each pass builds the card's shape,
 * its colors, a border from one rounded corner shape, and a size modifier. It then passes these,
 * together with a remembered click handler and a ScreenLambda content block, to
 * CardContainer.render. The ScreenLambda receives this panel's notification list, navigator and
 * store, so the card body is composed from the same state the panel was built with.
 */
package app.ui.catalog;

import tv.tordanex.firetv.core.NotificationsStore;

import material.CardBorder;
import material.CardColors;
import material.CardContainer;
import material.CardDefaults;
import material.CardShape;
import shapes.CornerFactory;
import shapes.CornerShape;
import ui.Modifier;
import ui.ModifierCompanion;
import callbacks.EmptyLambda;
import runtime.Composer;
import runtime.ComposerEmpty;
import graphics.Color;
import graphics.Colors;
import functions.ContentLambda;
import functions.UnitAction;
import composable.ComposableLambdaFactory;
import app.browse.ScreenLambda;
import base.Unit;
import navigation.PlayerNavigator;

public final class NotificationsPanel implements ContentLambda {

    public final java.util.List notifications;
    public final PlayerNavigator scope;
    public final NotificationsStore store;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Nothing changed and the composer can skip this group
        if (((intValue & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            CardShape cardShape = CardDefaults.shape(29, 1.0f);
            // The same ARGB constant fills both outer color slots of CardDefaults.colors, with
            // Color.DEFAULT in the two slots between them.
            long longValue = Colors.fromArgb(4061402136L);
            long j3 = Color.DEFAULT;

            CardColors cardColors = CardDefaults.colors(longValue, j3, Colors.fromArgb(4061402136L), j3, 0L, 0L, 0L, 0L, composer, 3510, 240);
            CornerShape cornerShape = CornerFactory.rounded(18);
            // One rounded(18) corner shape fills all five CardBorder slots, so every border
            // variant uses identical rounding.
            CardBorder cardBorder = new CardBorder(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape);
            Modifier modifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.a_2.D(ModifierCompanion.INSTANCE, Float.NaN, 560), 0.0f, 420, 1);
            // This replace group wraps only the remembered click handler. The endGroup call below
            // must close it before the card renders, or the composer's group nesting would no
            // longer match.
            composer.startReplaceGroup(-2109622776);
            Object x3 = composer.rememberedValue();
            Object obj3 = ComposerEmpty.EMPTY;
            // rememberedValue returns the EMPTY sentinel only while nothing has been stored. The
            // EmptyLambda is therefore created on the first composition, and the same instance is
            // reused on later passes.
            if (x3 == obj3) {
                x3 = new EmptyLambda(5);
                composer.updateRememberedValue(x3);
            }
            UnitAction onClick = (UnitAction) x3;

            composer.endGroup(false);
            CardContainer.render(
                    onClick,
                    modifier,
                    null,
                    false,
                    0.0f,
                    cardBorder,
                    cardColors,
                    cardShape,
                    null,
                    null,
                    null,
                    ComposableLambdaFactory.create(-1763314202, composer, new ScreenLambda(this.notifications, scope, store, 1)),
                    composer, 54, 48, 1820);
        }
        return Unit.INSTANCE;
    }

    public NotificationsPanel(java.util.List list, PlayerNavigator playerNavigator, NotificationsStore notificationsStore) {
        this.notifications = list;
        this.scope = playerNavigator;
        this.store = notificationsStore;
    }
}
