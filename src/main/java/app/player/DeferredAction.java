/*
 * Packs one of four small behaviours into a single i4.a_2 so it can be stored and run later
 * through a(). The mode chosen at construction selects the branch, and each branch reads the three
 * Object fields by casting them. The two typed constructors fix modes 0 and 2. The four-argument
 * constructor can set any mode, including 1 and the default branch that every other value reaches.
 */
package app.player;

import app.auth.AppSession;
import app.ui.screens.LinkError;

import tv.tordanex.firetv.core.CatalogItem;
import tv.tordanex.firetv.core.CatalogKind;
import kotlin.Unit;

/**
 * A zero-argument action whose behaviour depends on {@code mode}.
 * <ul>
 *   <li><b>mode 0</b>: runs the first action, then the fallback unless the {@link Tab} consumes the event</li>
 *   <li><b>mode 1</b>: hands the item to the play callback when it is live or playable, otherwise to the browse callback</li>
 *   <li><b>mode 2</b>: passes the current text of the state to the callback, then runs the action</li>
 *   <li><b>mode 3</b>: clears a shown link error, otherwise resets the flag and clears the session's pending link state</li>
 * </ul>
 */
public final class DeferredAction implements i4.a_2 {

    public final int mode;
    public final Object source;
    public final Object payload;
    public final Object callback;

    public DeferredAction(i4.a_2 first, Tab onDismiss, i4.a_2 onSelected) {
        mode = 0;
        source = first;
        payload = onDismiss;
        callback = onSelected;
    }

    public DeferredAction(i4.c_2 observer, i4.a_2 notify, androidx.compose.runtime.MutableState query) {
        mode = 2;
        callback = observer;
        source = notify;
        payload = query;
    }

    /**
     * Arguments arrive as source, callback, payload, which is not the field order; mode 1 reads
     * source as the item, callback as the live-or-playable target and payload as the other target.
     */
    public DeferredAction(Object source, Object callback, Object payload, int mode) {
        this.mode = mode;
        this.source = source;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public Object a() {
        switch (mode) {
            case 0: {
                var first = (i4.a_2) source;
                var onSelected = (i4.a_2) callback;
                first.a();
                Tab dimension = (Tab) payload;
                // consume() is asked only after first.a() has run, so its answer never stops the
                // first action; the fallback runs only when it returns false.
                if (!dimension.consume()) {
                    onSelected.a();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                var item = (CatalogItem) source;
                if (item.getKind() == CatalogKind.LIVE || item.isPlayable()) {
                    ((i4.c_2) callback).invoke(item);
                } else {
                    ((i4.c_2) payload).invoke(item);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // The state's value is cast to String, so any other non-null type fails here
                // before either call runs; the callback sees the text before the action runs.
                String mask = (String) ((androidx.compose.runtime.MutableState) payload).getValue();
                ((i4.c_2) callback).invoke(mask);
                ((i4.a_2) source).a();
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.MutableState lastError = (androidx.compose.runtime.MutableState) callback;
                if ((LinkError) lastError.getValue() != null) {
                    lastError.setValue(null);
                } else {
                    ((androidx.compose.runtime.MutableState) payload).setValue(Boolean.FALSE);
                    ((AppSession) source).get_pendingLink$firetv().setValue(null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
