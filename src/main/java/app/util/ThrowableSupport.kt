/*
 * Finds Throwable's public one-argument addSuppressed(Throwable) once, at object initialization,
 * and exposes it as a static field that stays null when no match exists.
 */
package app.util

import java.lang.reflect.Method

/**
 * Reflective handle on [Throwable.addSuppressed], or null when the runtime does not provide it.
 */
object ThrowableSupport {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        addSuppressedMethod = methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
        methods.firstOrNull { it.name == "getSuppressed" }
    }
}
