/*
 * Exception subclass that carries only a message, with no cause.
 */
package tv.tordanex.firetv.core

class XtreamException(message: String) : Exception(message)
