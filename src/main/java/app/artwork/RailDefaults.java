/*
 * Creates, once at class load, a shared ProvidableHolder whose factory is new EmptyLambda(9).
 */
package app.artwork;

import app.lambdas.EmptyLambda;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class RailDefaults {
    public static final ProvidableCompositionLocal defaults;

    static {
        EmptyLambda factory = new EmptyLambda(9);
        defaults = CompositionLocalKt.staticCompositionLocalOf(factory);
    }
}
