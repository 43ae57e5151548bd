/*
 * Holds a singleton no-argument function whose every invocation yields null.
 */
package app.lambda

/**
 * Function that always returns null.
 */
object NullLambda : () -> Any? {
    override fun invoke(): Any? = null
}
