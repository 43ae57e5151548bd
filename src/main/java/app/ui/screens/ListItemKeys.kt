/*
 * The app's part of ListItemLambda, moved out of app/ui/screens/ListItemLambda.kt, whose other
 * kinds (12 and up: placement, animation, scroll, velocity and insets lambdas of Compose) are
 * library internals and stay out of the build. Kinds 0 to 11 treat p1 as an index into source as
 * a list and hand the element at that index to action, for lazy keys and content types.
 */
package app.ui.screens

@Suppress("UNCHECKED_CAST")
internal class ListItemLambda(
    private val action: Any,
    private val kind: Int,
    private val source: Any,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // p1 may be any Number and is truncated with toInt, so an index of 2.9 reads
                // element 2, and an index outside the list throws IndexOutOfBoundsException. The
                // action's result is dropped and the constant "brand" is returned.
                val item = (source as List<Any?>)[(p1 as Number).toInt()]
                (action as (Any?) -> Any?).invoke(item)
                "brand"
            }

            // Unlike kind 0, this returns whatever the action returns.
            1 -> (action as (Any?) -> Any?).invoke((source as List<Any?>)[(p1 as Number).toInt()])
            2 -> {
                // Same as kind 0, but the constant returned is "browse".
                val item = (source as List<Any?>)[(p1 as Number).toInt()]
                (action as (Any?) -> Any?).invoke(item)
                "browse"
            }

            3 -> (action as (Any?) -> Any?).invoke((source as List<Any?>)[(p1 as Number).toInt()])
            4 -> {
                val item = (source as List<Any?>)[(p1 as Number).toInt()]
                (action as (Any?) -> Any?).invoke(item)
                "browse"
            }

            5 -> (action as (Any?) -> Any?).invoke((source as List<Any?>)[(p1 as Number).toInt()])
            6 -> (action as SelectorLambda).invoke((source as List<Any?>)[(p1 as Number).toInt()])
            7 -> (action as (Any?) -> Any?).invoke((source as List<Any?>)[(p1 as Number).toInt()])
            8 -> {
                // The index is converted once because both it and the element are passed on.
                val index = (p1 as Number).toInt()
                (action as (Int, Any?) -> Any?).invoke(index, (source as List<Any?>)[index])
            }

            9 -> (action as SelectorLambda).invoke((source as List<Any?>)[(p1 as Number).toInt()])
            10 -> (action as SelectorLambda).invoke((source as List<Any?>)[(p1 as Number).toInt()])
            11 -> (action as SelectorLambda).invoke((source as List<Any?>)[(p1 as Number).toInt()])
            else -> throw UnsupportedOperationException("ListItemLambda kind $kind is library code")
        }
    }
}
