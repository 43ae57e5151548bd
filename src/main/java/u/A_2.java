/*
 * Extends j_2 with a string Q and two optional i4.a_2 values R and S, whose presence decides what
 * L0 and M0 set up.
 */
package u;

import w.P0_2;
import w.R0_2;
import kotlin.Unit;

public final class A_2 extends j_2 {
    public String Q;
    public i4.a_2 R;
    public i4.a_2 S;

    @Override
    public final void L0(H0.i_2 semantics) {
        // Nothing is added while R is null, even when Q is set.
        if (R != null) {
            String label = Q;
            o0.I_2 action = new o0.I_2(7, this);
            o4.h_2[] properties = H0.s_2.a;
            semantics.e(H0.h_2.c, new H0.a_2(label, action));
        }
    }

    @Override
    public final Object M0(u0.B_2 scope, i_2 continuation) {
        boolean active = D;
        // S and R each get a handler only when D is true and they are non-null; otherwise null
        // fills their slot in P0_2.
        z_2 secondaryHandler = active && S != null ? new z_2(this, 0) : null;
        z_2 primaryHandler = active && R != null ? new z_2(this, 1) : null;
        v_2 pressHandler = new v_2(this, null, 1);
        z_2 tapHandler = new z_2(this, 2);
        w.L pressDefault = R0_2.a;
        Object result = t4.A_2.g(new P0_2(scope, pressHandler, primaryHandler, secondaryHandler, tapHandler, null), continuation);
        a4.a_2 suspended = a4.a_2.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Any result that is not the suspension marker becomes the unit value, so M0 returns only
        // one of those two.
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }

    public A_2(y.i_2 host, D_2 descriptor, boolean active, String route, H0.f_2 modifiers, i4.a_2 loading) {
        super(host, descriptor, active, route, modifiers, loading);
    }
}
