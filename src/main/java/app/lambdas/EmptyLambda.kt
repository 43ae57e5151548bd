/*
 * The no-op callback the decompiled code builds by kind (RailDefaults' CompositionLocal default):
 * every kind does nothing.
 */
package app.lambdas

class EmptyLambda(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
