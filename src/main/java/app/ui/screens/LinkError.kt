/*
 * The error of a link the app could not open, held in a screen state while it is shown
 * (DeferredAction, mode 3: Back first clears it).
 */
package app.ui.screens

data class LinkError(val message: String)
