/*
 * The keyboard actions of the home's text field (searchField): kinds 0 to 3 are its four IME
 * actions, and each runs the field's onSubmit.
 */
package widgets

class ImeLambda(private val onSubmit: () -> Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        onSubmit()
        return Unit
    }
}
