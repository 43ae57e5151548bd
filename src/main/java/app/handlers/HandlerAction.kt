/*
 * The constant selected-state lambda a rail tile gets when nothing tracks its selection: kind 8
 * reports not selected.
 */
package app.handlers

class HandlerAction(val kind: Int) : () -> Any {
    override fun invoke(): Any = false
}
