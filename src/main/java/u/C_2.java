/*
 * Keeps three flags y, z and A and, in d, draws one overlay with a 0.3F or 0.1F value chosen by
 * them; A0 passes a new B_2 to t4.A_2.t.
 */
package u;

public final class C_2 extends b0.n_2 implements A0.o_2 {
    public boolean A;
    public boolean y;
    public boolean z;
    public final y.i_2 x;

    public C_2(y.i_2 x) {
        this.x = x;
    }

    @Override
    public final void A0() {
        t4.A_2.t(w0(), null, null, new B_2(this, null), 3);
    }

    @Override
    public final void d(A0.L scope) {
        scope.a();
        boolean highlighted = y;
        k0.d_2 canvasScope = scope.k;
        // y wins over z and A; with all three false nothing beyond scope.a() is drawn.
        if (highlighted) {
            k0.d_2.o0(scope, i0.u_2.b(0.3F, i0.u_2.b), 0L, canvasScope.e(), 122);
        } else if (z || A) {
            k0.d_2.o0(scope, i0.u_2.b(0.1F, i0.u_2.b), 0L, canvasScope.e(), 122);
        }
    }
}
