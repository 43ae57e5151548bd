/*
 * Bridge (not app code): the session under its R8 name (A_2 is app.auth.AppSession) and its user
 * flow under the R8 member name G.
 */
package Z4

import app.auth.AppSession

typealias A_2 = AppSession

val AppSession.G get() = user
