/*
 * Bridge: the R8 name androidx.mediarouter.app.b_2 hands on to mediarouter's MediaRouteButton.
 */
package androidx.mediarouter.app

typealias b_2 = MediaRouteButton
