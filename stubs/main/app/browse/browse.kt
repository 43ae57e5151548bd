/*
 * Bridge (not app code): Compose foundation's lazy-list lambdas under the app package R8 filed
 * them in. G_2(list, 3) is the content type of items(list) with no contentType given (null).
 */
package app.browse

class G_2(val items: List<*>, val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
