/*
 * Wraps receiver.a() as a no-argument function that returns its result, whatever case holds.
 */
package app.image

class ProviderLambda(val receiver: A0.n_2, val case: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (case) {
            0 -> receiver.a()
            else -> receiver.a()
        }
    }
}
