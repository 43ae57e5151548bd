/*
 * kind fixes the expected emission type. Kinds 0 and 1, and any value outside 0 to 3, expect a
 * List, while kinds 2 and 3 expect a Map. After the cast, the value is written into the single
 * state unchanged.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import java.util.List;
import java.util.Map;

// Copies every emitted value into the given state.
public final class StateSetterCollector implements FlowCollector {
    public final int kind;
    public final MutableState state;

    public StateSetterCollector(int kind, MutableState state0) {
        this.kind = kind;
        this.state = state0;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (kind) {
            case 0:
                // A value of the wrong type fails here with a ClassCastException before the state
                // is touched. A null passes the cast and is stored as null.
                List content = (List) object;
                SubtractOffsetFunction subtractOffsetFunction = DetailComposablesKt.emptyHolder;
                state.setValue(content);
                return unit;
            case 1:
                List content2 = (List) object;
                SubtractOffsetFunction subtractOffsetFunction2 = DetailComposablesKt.emptyHolder;
                state.setValue(content2);
                return unit;
            case 2:
                Map content3 = (Map) object;
                SubtractOffsetFunction subtractOffsetFunction3 = DetailComposablesKt.emptyHolder;
                state.setValue(content3);
                return unit;
            case 3:
                Map content4 = (Map) object;
                SubtractOffsetFunction subtractOffsetFunction4 = DetailComposablesKt.emptyHolder;
                state.setValue(content4);
                return unit;
            // This branch also covers negative kinds, which are treated as List emissions.
            default:
                List content5 = (List) object;
                state.setValue(content5);
                return unit;
        }
    }
}
