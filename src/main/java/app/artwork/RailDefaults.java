/*
 * Creates, once at class load, a shared ProvidableHolder whose factory is new EmptyLambda(9).
 */
package app.artwork;

import app.lambdas.EmptyLambda;
import app.runtime.ProvidableHolder;

public abstract class RailDefaults {
    public static final ProvidableHolder defaults;

    static {
        EmptyLambda factory = new EmptyLambda(9);
        defaults = new ProvidableHolder(factory);
    }
}
