/*
 * The detail header's Trailer action, ContextAction(context, 8, trailer), is DispatchAction's
 * trailer launch (its kind 8 falls through to it).
 */
package app.ui.actions

typealias ContextAction = app.serial.floats.DispatchAction
