/*
 * Draws the notifications card unless the composer can skip it. Each pass builds the card's shape,
 * its colors, a border from one rounded corner shape, and a size modifier. It then passes these,
 * together with a remembered click handler and a ScreenLambda content block, to
 * CardContainer.render. The ScreenLambda receives this panel's notification list, navigator and
 * store, so the card body is composed from the same state the panel was built with.
 */
package app.ui.catalog;

import tv.tordanex.firetv.core.NotificationsStore;

import androidx.tv.material3.ClickableSurfaceShape;
import androidx.tv.material3.ClickableSurfaceColors;
import androidx.tv.material3.SurfaceKt;
import androidx.tv.material3.ClickableSurfaceDefaults;
import androidx.tv.material3.ClickableSurfaceScale;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.ColorKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.browse.ScreenLambda;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class NotificationsPanel implements Function2<Composer, Integer, Unit> {

    public final java.util.List notifications;
    public final CoroutineScope scope;
    public final NotificationsStore store;

    @Override
    public final Unit invoke(Composer obj, Integer obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Nothing changed and the composer can skip this group
        if (((intValue & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ClickableSurfaceScale cardShape = ClickableSurfaceDefaults.INSTANCE.scale(1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
            // The same ARGB constant fills both outer color slots of CardDefaults.colors, with
            // Color.DEFAULT in the two slots between them.
            long longValue = ColorKt.Color(4061402136L);
            long j3 = ColorKt.Color(0xFFFFFFFFL);

            ClickableSurfaceColors cardColors = Z2.e_2.b(longValue, j3, ColorKt.Color(4061402136L), j3, 0L, 0L, 0L, 0L, composer, 3510, 240);
            RoundedCornerShape cornerShape = RoundedCornerShapeKt.RoundedCornerShape(18);
            // One rounded(18) corner shape fills all five CardBorder slots, so every border
            // variant uses identical rounding.
            ClickableSurfaceShape cardBorder = new ClickableSurfaceShape(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape);
            Modifier modifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.a_2.D(Modifier.Companion, Float.NaN, 560), 0.0f, 420, 1);
            // This replace group wraps only the remembered click handler. The endGroup call below
            // must close it before the card renders, or the composer's group nesting would no
            // longer match.
            composer.startReplaceGroup(-2109622776);
            Object x3 = composer.rememberedValue();
            Object obj3 = Composer.Companion.getEmpty();
            // rememberedValue returns the EMPTY sentinel only while nothing has been stored. The
            // EmptyLambda is therefore created on the first composition, and the same instance is
            // reused on later passes.
            if (x3 == obj3) {
                x3 = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(x3);
            }
            Function0 onClick = (Function0) x3;

            composer.endReplaceGroup();
            SurfaceKt.Surface(
                    onClick,
                    modifier,
                    null,
                    false,
                    cardBorder,
                    cardColors,
                    cardShape,
                    null,
                    (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-1763314202, true, (kotlin.jvm.functions.Function3<Object, Composer, Integer, Unit>) (box, c, ch) -> { new ScreenLambda(this.notifications, scope, store, 1).invokeSurface(c, 0); return Unit.INSTANCE; }, composer, 0),
                    composer, 54, 140);
        }
        return Unit.INSTANCE;
    }

    public NotificationsPanel(java.util.List list, CoroutineScope playerNavigator, NotificationsStore notificationsStore) {
        this.notifications = list;
        this.scope = playerNavigator;
        this.store = notificationsStore;
    }
}
