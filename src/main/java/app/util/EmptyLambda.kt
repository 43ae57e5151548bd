/*
 * A callback that does nothing, kept as one instance where a row needs a handler it never uses.
 */
package app.util

class EmptyLambda(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
